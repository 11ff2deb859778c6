/*
 * Takes task changes as DownloadInfo and handles notifications: showing them, updating them with
 * status and byte counts, and cancelling them by app name. getTag names the handler, and
 * isBlocking answers for the given paused flag.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.content.Context;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;

public interface DownloadEventHandler {
    String getTag();

    void onTaskChanged(DownloadInfo downloadInfo);

    boolean isBlocking(boolean paused);

    void updateNotification(int status, long currentBytes, String appName, String path);

    void showNotification(int status, String appName, long totalBytes, int progress);

    void cancelNotification(Context context, String appName);
}
