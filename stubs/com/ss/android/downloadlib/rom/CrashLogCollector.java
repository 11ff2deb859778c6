// Stand-in for the download library's logger com.ss.android.downloadlib.rom.CrashLogCollector (so named in the
// sources, not in them): writes to the Android log.
package com.ss.android.downloadlib.rom;

import android.util.Log;

public final class CrashLogCollector {
    private CrashLogCollector() {
    }

    public static void log(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void info(String tag, String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
