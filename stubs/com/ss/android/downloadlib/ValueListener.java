// Stand-in for the download library's ad download event reporter com.ss.android.downloadlib.ValueListener (so named
// in the sources, not in them): keeps each ad's finished download and its last failure; with no ad event server here,
// nothing is sent.
package com.ss.android.downloadlib;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ValueListener {
    private static final ValueListener INSTANCE = new ValueListener();
    private static final Map<Long, DownloadInfo> finished = new ConcurrentHashMap<>();
    private final Map<Long, String> failures = new ConcurrentHashMap<>();

    public static ValueListener getInstance() {
        return INSTANCE;
    }

    public static void saveDownloadInfo(DownloadInfo info, long adId) {
        if (info != null) {
            finished.put(adId, info);
        }
    }

    public void reportDownloadFinish(long adId, int errorCode, String message, int downloadId, DownloadInfo info) {
        failures.put(adId, errorCode + ":" + message);
    }

    public void resendEvent(long adId) {
    }
}
