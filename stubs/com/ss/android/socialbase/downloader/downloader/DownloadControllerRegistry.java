// Stand-in for the download engine's com.ss.android.socialbase.downloader.downloader.DownloadControllerRegistry (not in
// the sources): the controllers tasks registered; no task registers one here.
package com.ss.android.socialbase.downloader.downloader;

public final class DownloadControllerRegistry {
    private static final DownloadControllerRegistry INSTANCE = new DownloadControllerRegistry();

    public static DownloadControllerRegistry getInstance() {
        return INSTANCE;
    }

    public DownloadController getDownloadController(int id) {
        return null;
    }
}
