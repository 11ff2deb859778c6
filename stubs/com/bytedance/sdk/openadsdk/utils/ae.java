// Stand-in for the ad SDK's ad utilities utils.ae: g() reads the send time (seconds) an ad's ext string
// carries; an ext that carries none gives 0.
package com.bytedance.sdk.openadsdk.utils;

public class ae {
    public static long g(String ext) {
        try {
            return Long.parseLong(ext);
        } catch (Exception e) {
            return 0;
        }
    }
}
