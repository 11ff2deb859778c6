// Stand-in for the download library's path record com.ss.android.downloadlib.record.DownloadPathRecorder (not in the
// sources): the file path each ad's download ended at.
package com.ss.android.downloadlib.record;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadPathRecorder {
    private static final DownloadPathRecorder INSTANCE = new DownloadPathRecorder();
    private final Map<Long, String> paths = new ConcurrentHashMap<>();

    public static DownloadPathRecorder getInstance() {
        return INSTANCE;
    }

    public void updatePath(Long adId, String path) {
        paths.put(adId, path);
    }
}
