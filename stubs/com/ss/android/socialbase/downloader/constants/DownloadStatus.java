// Stand-in for the download engine's com.ss.android.socialbase.downloader.constants.DownloadStatus (not in the
// sources): statuses 1 to 5 are those of a running task, the ones a notification click pauses.
package com.ss.android.socialbase.downloader.constants;

public final class DownloadStatus {
    private DownloadStatus() {
    }

    public static boolean isDownloading(int status) {
        return status >= 1 && status <= 5;
    }
}
