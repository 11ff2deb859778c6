package com.ss.android.socialbase.downloader.ipc;

import com.ss.android.socialbase.downloader.error.a;
import com.ss.android.socialbase.downloader.chunk.c;

public interface IDownloadListener {
    void onTaskCanceled(c info);

    void onTaskCanceled(c info, a error);

    void onTaskCompleted(c info);

    void onTaskCompleted(c info, a error);

    void onTaskCreated(c info);

    void onTaskFailed(c info);

    void onTaskPaused(c info);

    void onTaskResumed(c info);

    void onTaskRetried(c info);

    void onTaskRetried(c info, a error);

    void onTaskStarted(c info);
}
