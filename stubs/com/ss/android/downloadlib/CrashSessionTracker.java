// Stand-in for the download library's download record log com.ss.android.downloadlib.CrashSessionTracker (so named in
// the sources, not in them): appends a line per finished or failed download to the Android log.
package com.ss.android.downloadlib;

import android.util.Log;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.error.DownloadException;

public final class CrashSessionTracker {
    private static final CrashSessionTracker INSTANCE = new CrashSessionTracker();

    public static CrashSessionTracker getInstance() {
        return INSTANCE;
    }

    public void appendInfo(DownloadInfo info, DownloadException error, String extra) {
        Log.i("DownloadRecord", info.getUrl() + " failed " + (error == null ? "" : error.getCode()) + " " + extra);
    }

    public void appendInfo(DownloadInfo info, String extra) {
        Log.i("DownloadRecord", info.getUrl() + " finished " + extra);
    }
}
