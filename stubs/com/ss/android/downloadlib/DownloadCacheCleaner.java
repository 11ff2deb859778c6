// Stand-in for the download library's background runner com.ss.android.downloadlib.DownloadCacheCleaner (not in the
// sources): runs submitted work one job at a time off the main thread.
package com.ss.android.downloadlib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DownloadCacheCleaner {
    private static final DownloadCacheCleaner INSTANCE = new DownloadCacheCleaner();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DownloadCacheCleaner() {
    }

    public static DownloadCacheCleaner getInstance() {
        return INSTANCE;
    }

    public void submit(Runnable runnable) {
        executor.execute(runnable);
    }
}
