package com.qq.e.comm.util;

import android.util.Log;

/** Stand-in for the GDT SDK logger: writes to the Android log. */
public class GDTLogger {

    private static final String TAG = "gdt_ad_mob";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void report(String msg) {
        Log.e(TAG, msg);
    }
}
