// Stand-in for the ad SDK's user-agent holder core.h (named h_2 by the callers): the value the tracking
// urls' macros are filled with.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.utils.AdUtils;

public class h_2 {
    public static String a(Context context) {
        return AdUtils.getUserAgent();
    }
}
