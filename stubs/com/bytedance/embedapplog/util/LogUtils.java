package com.bytedance.embedapplog.util;

import android.util.Log;

/** Stand-in for the event-log SDK logger: writes to the Android log while logging is switched on. */
public class LogUtils {

    private static final String TAG = "AppLog";

    public static final boolean DEBUG = false;
    public static boolean debugEnabled = false;
    public static boolean sLogEnabled = false;
    public static boolean verbose = false;

    public static void d(String msg, Throwable t) {
        if (sLogEnabled || verbose) {
            Log.d(TAG, msg, t);
        }
    }

    public static void debug(String msg, Throwable t) {
        if (debugEnabled || verbose) {
            Log.d(TAG, msg, t);
        }
    }

    public static void info(String msg, Throwable t) {
        Log.i(TAG, msg, t);
    }

    public static void warn(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void logError(Throwable t) {
        Log.e(TAG, "", t);
    }

    public static void logException(Throwable t) {
        Log.w(TAG, "", t);
    }
}
