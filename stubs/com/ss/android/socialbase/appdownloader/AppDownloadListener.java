// Stand-in for the app downloader's listener com.ss.android.socialbase.appdownloader.AppDownloadListener (not in the
// sources): hands each change of a task to a notification controller, the given one or else AppDownloadHelper's.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.appdownloader.notification.NotificationController;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.error.DownloadException;
import com.ss.android.socialbase.downloader.ipc.IDownloadListener;

public class AppDownloadListener implements IDownloadListener {
    private final NotificationController notification;

    public AppDownloadListener(NotificationController notification) {
        this.notification = notification;
    }

    public AppDownloadListener(Context context, int downloadId, String title, String savePath, String fileName,
                               String extra) {
        this.notification = null;
    }

    private void update(DownloadInfo info) {
        NotificationController controller = notification != null ? notification
                : AppDownloadHelper.getInstance().getNotifier();
        if (controller != null && info != null) {
            controller.onTaskUpdated(info);
        }
    }

    @Override public void onTaskCanceled(DownloadInfo info) { update(info); }
    @Override public void onTaskCanceled(DownloadInfo info, DownloadException error) { update(info); }
    @Override public void onTaskCompleted(DownloadInfo info) { update(info); }
    @Override public void onTaskCompleted(DownloadInfo info, DownloadException error) { update(info); }
    @Override public void onTaskCreated(DownloadInfo info) { update(info); }
    @Override public void onTaskFailed(DownloadInfo info) { update(info); }
    @Override public void onTaskPaused(DownloadInfo info) { update(info); }
    @Override public void onTaskResumed(DownloadInfo info) { update(info); }
    @Override public void onTaskRetried(DownloadInfo info) { update(info); }
    @Override public void onTaskRetried(DownloadInfo info, DownloadException error) { update(info); }
    @Override public void onTaskStarted(DownloadInfo info) { update(info); }
}
