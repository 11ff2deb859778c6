// Stand-in for the download library's ad event queue com.ss.android.downloadlib.AdEventCache (not in the sources):
// with no ad event server here, each event goes to the Android log.
package com.ss.android.downloadlib;

import android.util.Log;

import com.ss.android.downloadlib.a.model.DownloadEventRecord;
import com.ss.android.downloadlib.a.model.SegmentInfo;

public final class AdEventCache {
    private static final AdEventCache INSTANCE = new AdEventCache();

    public static AdEventCache getInstance() {
        return INSTANCE;
    }

    public void sendEvent(SegmentInfo info, String tag, String label) {
        Log.i("AdEvent", tag + " " + label + " " + info.getOffset());
    }

    public void sendPendingDownloadEvent(DownloadEventRecord record) {
        Log.i("AdEvent", "pending " + record.jobId + " " + record.sourceUrl);
    }
}
