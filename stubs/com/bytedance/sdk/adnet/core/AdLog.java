// Stand-in for the ad SDK network stack's logger com.bytedance.sdk.adnet.core.AdLog (not in the sources): android.util.Log.
package com.bytedance.sdk.adnet.core;

import android.util.Log;

public final class AdLog {
    private static final String TAG = "AdNet";

    private AdLog() {
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(java.util.Locale.US, format, args);
    }

    public static void verbose(String format, Object... args) {
        Log.v(TAG, format(format, args));
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    public static void error(Throwable tr, String format, Object... args) {
        Log.e(TAG, format(format, args), tr);
    }

    public static void e(Throwable tr, String format, Object... args) {
        Log.e(TAG, format(format, args), tr);
    }
}
