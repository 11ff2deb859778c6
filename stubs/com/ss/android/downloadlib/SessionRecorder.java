// Stand-in for the download library's session record com.ss.android.downloadlib.SessionRecorder (not in the sources):
// when this app session started, and whether its install dialog was shown.
package com.ss.android.downloadlib;

import android.content.Context;

public final class SessionRecorder {
    private static volatile SessionRecorder instance;
    private final long sessionStart = System.currentTimeMillis();
    private boolean dialogShown;

    private SessionRecorder() {
    }

    public static SessionRecorder getInstance(Context context) {
        if (instance == null) {
            synchronized (SessionRecorder.class) {
                if (instance == null) {
                    instance = new SessionRecorder();
                }
            }
        }
        return instance;
    }

    public long getSessionStart() {
        return sessionStart;
    }

    public void markDialogShown() {
        dialogShown = true;
    }
}
