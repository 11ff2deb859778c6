/*
 * Watches a path with FileObserver and, when a file is closed after writing and its name contains
 * a decoded marker, asks the collector to collect and report with code 200 and a decoded prefix
 * joined to that name.
 */
package com.ss.android.crash.log;

import android.os.FileObserver;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;

public class FileEventObserver extends FileObserver {
    private final AnrTraceCollector callback;

    public FileEventObserver(final AnrTraceCollector callback, String path, int mask) {
        super(path, mask);
        // This check runs only after the base observer is built, since super must come first.
        if (callback == null || TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.callback = callback;
    }

    @Override
    public void onEvent(int event, String path) {
        if (event != FileObserver.CLOSE_WRITE) {
            return;
        }

        if (!TextUtils.isEmpty(path) && path.contains(StringDecoder.decode("")) && callback != null) {
            callback.collectAndReport(200, StringDecoder.decode("") + path);
        }
    }
}
