/*
 * Declares lifecycle callbacks for one download task: created, started, paused, resumed, retried,
 * canceled, completed and failed, each receiving the task's DownloadInfo.
 */
package com.ss.android.socialbase.downloader.ipc;

import com.ss.android.socialbase.downloader.error.DownloadException;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;

public interface IDownloadListener {
    void onTaskCanceled(DownloadInfo info);

    /**
     * The overloads for cancel, complete and retry also take a DownloadException, so an error can
     * be passed alongside the task info.
     */
    void onTaskCanceled(DownloadInfo info, DownloadException error);

    void onTaskCompleted(DownloadInfo info);

    void onTaskCompleted(DownloadInfo info, DownloadException error);

    void onTaskCreated(DownloadInfo info);

    void onTaskFailed(DownloadInfo info);

    void onTaskPaused(DownloadInfo info);

    void onTaskResumed(DownloadInfo info);

    void onTaskRetried(DownloadInfo info);

    void onTaskRetried(DownloadInfo info, DownloadException error);

    void onTaskStarted(DownloadInfo info);
}
