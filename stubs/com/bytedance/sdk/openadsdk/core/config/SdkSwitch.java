// Stand-in for the Pangle SDK's master switch com.bytedance.sdk.openadsdk.core.config.SdkSwitch: on unless turned off.
package com.bytedance.sdk.openadsdk.core.config;

public final class SdkSwitch {
    private static volatile boolean enabled = true;

    private SdkSwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
