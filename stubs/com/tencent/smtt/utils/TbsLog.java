package com.tencent.smtt.utils;

import android.util.Log;

/** Stand-in for the Tencent X5 SDK logger: hands on to the Android log. */
public class TbsLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
