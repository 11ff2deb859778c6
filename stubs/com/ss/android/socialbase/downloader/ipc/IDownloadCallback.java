// Stand-in for the download engine's callback com.ss.android.socialbase.downloader.ipc.IDownloadCallback (not in the
// sources): told the result of a task.
package com.ss.android.socialbase.downloader.ipc;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.error.DownloadException;

public interface IDownloadCallback {
    void onTaskResult(DownloadInfo downloadInfo, DownloadException exception, int statusCode);
}
