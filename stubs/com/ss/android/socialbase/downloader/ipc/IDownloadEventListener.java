// Stand-in for the download engine's listener com.ss.android.socialbase.downloader.ipc.IDownloadEventListener (not in
// the sources): told each status change of a task, with the app name and the file path.
package com.ss.android.socialbase.downloader.ipc;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;

public interface IDownloadEventListener {
    void onStatusChanged(int status, DownloadInfo downloadInfo, String appName, String path);

    boolean isBlocking(boolean paused);

    String getTag();
}
