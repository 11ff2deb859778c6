package com.bytedance.applog.util;

import android.util.Log;

/** Stand-in for the event-log SDK logger (applog build): writes to the Android log while switched on. */
public class Logger {

    private static final String TAG = "AppLog";

    public static final boolean DEBUG = false;
    public static boolean debug = false;
    public static boolean debugEnabled = false;
    public static boolean isDebug = false;
    public static boolean enabled = false;

    public static void debug(String msg, Throwable t) {
        if (debug || debugEnabled || isDebug || enabled) {
            Log.d(TAG, msg, t);
        }
    }

    public static void d(String msg, Throwable t) {
        debug(msg, t);
    }

    public static void info(String msg, Throwable t) {
        Log.i(TAG, msg, t);
    }

    public static void warn(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }

    public static void w(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void log(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }

    public static void log(Throwable t) {
        Log.w(TAG, "", t);
    }

    public static void error(Throwable t) {
        Log.e(TAG, "", t);
    }

    public static void printException(Throwable t) {
        Log.e(TAG, "", t);
    }
}
