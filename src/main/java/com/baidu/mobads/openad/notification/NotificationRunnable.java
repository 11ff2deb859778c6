/*
 * Runs on the main looper to apply a notifier's current command state to the status bar. A
 * cancelled command's notification is removed; any other state posts one built by
 * DownloadNotifier.buildNotification under the command's notification id. It also logs on error
 * and shows a toast on the first INITING update, and it catches any exception so that a failed
 * post does not propagate into the main looper.
 */
package com.baidu.mobads.openad.notification;

import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader.DownloadStatus;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.longbo.wsclean.StringDecoder;

class NotificationRunnable implements Runnable {
    final DownloadNotifier notifier;
    final IOAdDownloader downloader;

    NotificationRunnable(DownloadNotifier notifier, IOAdDownloader downloader) {
        this.notifier = notifier;
        this.downloader = downloader;
    }

    @Override
    public void run() {
        try {
            // The state is read when the runnable runs, not when it was queued.
            if (this.notifier.task.state == DownloadStatus.CANCELLED) {
                DownloadNotifier.notificationManager.cancel(notifier.task.notificationId);
            } else {
                DownloadNotifier.notificationManager.notify(notifier.task.notificationId,
                        notifier.buildNotification(downloader));
                if (notifier.task.state == DownloadStatus.ERROR) {
                    XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                } else if (notifier.task.state == DownloadStatus.INITING && notifier.task.initCount == 1) {
                    notifier.showToast(StringDecoder.decode("") + notifier.task.appName);
                }
            }
        } catch (Exception e) {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(StringDecoder.decode(""), e);
        }
    }
}
