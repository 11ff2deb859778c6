package com.tencent.smtt.utils;

import android.content.Context;

/**
 * Stand-in for the Tencent X5 SDK server address set. The vendor's addresses are not part of this build, so
 * every address is empty and an upload ends in its own error path.
 */
public class n {

    private static n instance;

    public static synchronized n a() {
        if (instance == null) {
            instance = new n();
        }
        return instance;
    }

    public static n a(Context context) {
        return a();
    }

    /** Statistics upload address for the built-in key. */
    public String b() {
        return "";
    }

    /** Statistics upload address for a key the server sent. */
    public String f() {
        return "";
    }
}
