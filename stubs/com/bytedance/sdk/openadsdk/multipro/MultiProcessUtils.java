// Stand-in for the ad SDK's multi-process switch multipro.MultiProcessUtils: whether the SDK was set up
// (TTAdConfig.supportMultiProcess at TTAdSdk.init) to share its data between processes.
package com.bytedance.sdk.openadsdk.multipro;

public final class MultiProcessUtils {
    private static volatile boolean multiProcess;

    private MultiProcessUtils() {
    }

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }

    public static boolean isMultiProcess() {
        return multiProcess;
    }
}
