// Stand-in for the ad SDK's duration-stats uploader core.c.c. The stats go to the ad server, which is not
// part of this build: nothing is sent.
package com.bytedance.sdk.openadsdk.core.c;

import android.content.Context;

public class c {
    public static void a(Context context, String eventType, long duration) {
    }
}
