// Stand-in for the download engine's notification listener base com.ss.android.socialbase.downloader.ipc.CrashReporter
// (not in the sources): a task listener that keeps the notification entry its subclass creates and moves it along
// the task's life: prepared (1), started (2), progress (4), paused (-2), finished (-3), failed (-1).
package com.ss.android.socialbase.downloader.ipc;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.error.DownloadException;
import com.ss.android.socialbase.downloader.notification.NotificationEntry;

public abstract class CrashReporter implements IDownloadListener {
    private NotificationEntry entry;

    public abstract NotificationEntry createNotification();

    private NotificationEntry entryFor(DownloadInfo info) {
        if (entry == null) {
            entry = createNotification();
            if (entry != null) {
                entry.bindTask(info);
            }
        }
        return entry;
    }

    private void update(DownloadInfo info, int status, DownloadException error) {
        NotificationEntry current = entryFor(info);
        if (current != null) {
            current.setCurrentBytes(info.getCurBytes());
            current.setTotalBytes(info.getTotalBytes());
            current.updateStatus(status, error, false);
        }
    }

    public void onPrepare(DownloadInfo info) {
        update(info, 1, null);
    }

    public void onStart(DownloadInfo info) {
        update(info, 2, null);
    }

    public void onProgress(DownloadInfo info) {
        NotificationEntry current = entryFor(info);
        if (current != null) {
            current.setProgress(info.getCurBytes(), info.getTotalBytes());
        }
    }

    public void onPause(DownloadInfo info) {
        update(info, -2, null);
    }

    public void onSuccessful(DownloadInfo info) {
        update(info, -3, null);
    }

    public void onFailed(DownloadInfo info, DownloadException error) {
        update(info, -1, error);
    }

    @Override public void onTaskCreated(DownloadInfo info) { onPrepare(info); }
    @Override public void onTaskStarted(DownloadInfo info) { onStart(info); }
    @Override public void onTaskResumed(DownloadInfo info) { onProgress(info); }
    @Override public void onTaskRetried(DownloadInfo info) { onStart(info); }
    @Override public void onTaskRetried(DownloadInfo info, DownloadException error) { onStart(info); }
    @Override public void onTaskPaused(DownloadInfo info) { onPause(info); }
    @Override public void onTaskCompleted(DownloadInfo info) { onSuccessful(info); }
    @Override public void onTaskCompleted(DownloadInfo info, DownloadException error) { onSuccessful(info); }
    @Override public void onTaskFailed(DownloadInfo info) { onFailed(info, null); }
    @Override public void onTaskCanceled(DownloadInfo info) { onFailed(info, null); }
    @Override public void onTaskCanceled(DownloadInfo info, DownloadException error) { onFailed(info, error); }
}
