/*
 * Controls download notifications keyed by an int id: it updates progress, shows completion text,
 * toggles visibility and cancels by tag. onTaskUpdated passes in fresh DownloadInfo.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.content.Context;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;

public interface NotificationController {
    void cancelNotification(Context context, String tag);

    boolean isShowing();

    void onTaskUpdated(DownloadInfo downloadInfo);

    boolean setVisible(int id, boolean visible);

    void showCompletion(int id, int status, String title, String message, String extra);

    void updateNotification(int id, int status, String title, int progress, long totalBytes);
}
