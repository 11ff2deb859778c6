/*
 * Single callback that receives a task's DownloadInfo, its status code and any DownloadException
 * tied to that change.
 */
package com.ss.android.socialbase.appdownloader.notification;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.error.DownloadException;

public interface TaskResultHandler {
    void onStatusChanged(DownloadInfo downloadInfo, DownloadException downloadException, int status);
}
