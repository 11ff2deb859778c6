// Stand-in for the download library's event logger com.ss.android.downloadlib.rom.CrashUploader (not in the
// sources): writes the event to the Android log.
package com.ss.android.downloadlib.rom;

import android.util.Log;

public final class CrashUploader {
    private CrashUploader() {
    }

    public static void report(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
