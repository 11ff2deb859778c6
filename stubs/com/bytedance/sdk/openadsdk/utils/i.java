// Stand-in for the ad SDK's network-type helper utils.i: d() gives the current network type.
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;

public class i {
    public static String d(Context context) {
        return String.valueOf(NetworkUtils.getNetworkType(context));
    }
}
