// Stand-in for the download engine's task com.ss.android.socialbase.downloader.chunk.DownloadConfig (not in the
// sources): one download handed to the engine, that is its DownloadInfo record.
package com.ss.android.socialbase.downloader.chunk;

public class DownloadConfig {
    private final DownloadInfo downloadInfo;

    public DownloadConfig(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public int getId() {
        return downloadInfo == null ? 0 : downloadInfo.getId();
    }

    public int getTaskId() {
        return getId();
    }
}
