// Stand-in for the ad SDK's video-cache settings cache.e (named e_2 by the callers): c_3 switches on the
// proxy's debug log; off unless set.
package com.bytedance.sdk.openadsdk.cache;

public class e_2 {
    public static volatile boolean c_3;
}
