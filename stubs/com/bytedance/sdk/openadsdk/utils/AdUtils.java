// Stand-in for the Pangle SDK's helper com.bytedance.sdk.openadsdk.utils.AdUtils: only the members compiled sources call.
package com.bytedance.sdk.openadsdk.utils;

public final class AdUtils {
    private AdUtils() {
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }
}
