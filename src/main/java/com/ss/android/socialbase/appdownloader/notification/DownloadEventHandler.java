package com.ss.android.socialbase.appdownloader.notification;

import android.content.Context;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;

public interface DownloadEventHandler {
    String getTag();

    void onTaskChanged(DownloadInfo downloadInfo);

    boolean setEnabledState(boolean enabled);

    void showNotification(int id, String title, String message, String extra);

    void updateProgress(int id, String name, int progress, long totalBytes);

    void openInstaller(Context context, String path);
}
