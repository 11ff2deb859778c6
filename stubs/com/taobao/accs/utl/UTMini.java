package com.taobao.accs.utl;

import android.util.Log;

/** Stand-in for the ACCS user-tracking client: events are written to the Android log. */
public class UTMini {

    private static final UTMini instance = new UTMini();

    public static UTMini getInstance() {
        return instance;
    }

    public void commitEvent(int eventId, String page, Object arg) {
        Log.d("UTMini", eventId + " " + page + " " + arg);
    }
}
