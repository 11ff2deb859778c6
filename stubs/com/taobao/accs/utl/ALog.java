package com.taobao.accs.utl;

import android.util.Log;

/** Stand-in for the ACCS logger: a message followed by key/value pairs, written to the Android log. */
public class ALog {

    private static String format(String msg, Object... kv) {
        StringBuilder sb = new StringBuilder(msg == null ? "" : msg);
        if (kv != null) {
            for (Object o : kv) {
                sb.append(' ').append(o);
            }
        }
        return sb.toString();
    }

    public static void d(String tag, String msg, Object... kv) {
        Log.d(tag, format(msg, kv));
    }

    public static void i(String tag, String msg, Object... kv) {
        Log.i(tag, format(msg, kv));
    }

    public static void w(String tag, String msg, Object... kv) {
        Log.w(tag, format(msg, kv));
    }

    public static void e(String tag, String msg, Object... kv) {
        Log.e(tag, format(msg, kv));
    }

    public static void e(String tag, String msg, Throwable t, Object... kv) {
        Log.e(tag, format(msg, kv), t);
    }
}
