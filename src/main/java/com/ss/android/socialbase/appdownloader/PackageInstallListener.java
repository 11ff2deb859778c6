/*
 * A download-event listener built on CrashReporter that hands prepare, start, progress, pause,
 * success and failure events to the superclass only when the task's notification visibility allows
 * it. The first constructor keeps the values used to build a DownloadProgressNotification. The
 * second holds a ready NotificationEntry, which createNotification returns instead. On success it
 * may start an install through AppInstallUtils and then, on the background executor, reads the
 * package name from the saved archive for the notifier and the task's listener. Two failure codes
 * open DownloadSizeLimitActivity for the task.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.appdownloader.notification.NotificationController;
import com.ss.android.socialbase.appdownloader.view.DownloadSizeLimitActivity;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerHolder;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.error.DownloadException;
import com.ss.android.socialbase.downloader.ipc.CrashReporter;
import com.ss.android.socialbase.downloader.listener.TaskEventListener;
import com.ss.android.socialbase.downloader.notification.NotificationEntry;

import java.io.File;

public class PackageInstallListener extends CrashReporter {

  private int mode;
  private String appName;
  private String downloadUrl;
  private String savePath;
  private String fileName;
  private Context context;
  private NotificationEntry handler;

  public PackageInstallListener(Context context,
      int mode,
      String appName,
      String downloadUrl,
      String savePath,
      String fileName) {
    // Keeps the application context rather than the caller's, so the listener does not hold a
    // short-lived context; a null argument falls back to the shared context from DownloadServices.
    if (context != null) {
      this.context = context.getApplicationContext();
    } else {
      this.context = DownloadServices.getContext();
    }

    this.mode = mode;
    this.appName = appName;
    this.downloadUrl = downloadUrl;
    this.savePath = savePath;
    this.fileName = fileName;
  }

  /**
   * Leaves mode, names, URL and paths unset, so this listener relies on the given handler for its
   * notification.
   */
  public PackageInstallListener(NotificationEntry handler) {
    this.context = DownloadServices.getContext();
    this.handler = handler;
  }

  @Override
  public NotificationEntry createNotification() {
    // A supplied handler wins; otherwise a progress notification is built from the constructor
    // fields, and null comes back when handler and context are both null.
    return handler == null && context != null
        ? new DownloadProgressNotification(context, mode, appName, downloadUrl, savePath,
            fileName)
        : handler;
  }

  @Override
  public void onPrepare(DownloadInfo downloadInfo) {
    if (downloadInfo == null) {
      return;
    }
    // Tasks whose visibility marks the notification hidden skip the superclass handling entirely;
    // the same check guards start, progress and pause.
    if (AppInstallUtils.isNotificationHidden(downloadInfo.getNotificationVisibility())) {
      return;
    }
    super.onPrepare(downloadInfo);
  }

  @Override
  public void onStart(DownloadInfo downloadInfo) {
    if (downloadInfo == null) {
      return;
    }
    if (AppInstallUtils.isNotificationHidden(downloadInfo.getNotificationVisibility())) {
      return;
    }
    super.onStart(downloadInfo);
  }

  @Override
  public void onProgress(DownloadInfo downloadInfo) {
    if (downloadInfo == null) {
      return;
    }
    if (AppInstallUtils.isNotificationHidden(downloadInfo.getNotificationVisibility())) {
      return;
    }
    super.onProgress(downloadInfo);
  }

  @Override
  public void onPause(DownloadInfo downloadInfo) {
    if (downloadInfo == null) {
      return;
    }
    if (AppInstallUtils.isNotificationHidden(downloadInfo.getNotificationVisibility())) {
      return;
    }
    super.onPause(downloadInfo);
  }

  @Override
  public void onSuccessful(final DownloadInfo downloadInfo) {
    if (downloadInfo == null || context == null) {
      return;
    }
    // The superclass success handling needs notifications enabled and not hidden, but the install
    // steps below run either way.
    if (downloadInfo.isNotificationEnabled()
        && !AppInstallUtils.isNotificationHidden(downloadInfo.getNotificationVisibility())) {
      super.onSuccessful(downloadInfo);
    }
    // A task with install disabled stops here unless it is also marked force-install.
    if (downloadInfo.isInstallDisabled()) {
      if (!downloadInfo.isForceInstall()) {
        return;
      }
    }
    if (AppInstallUtils.isInstallNotificationHidden(downloadInfo.getNotificationVisibility())) {
      return;
    }
    // Only a MIME type equal to the decoded constant reaches the install attempt; the empty check
    // comes first, which also keeps equals from running on null.
    if (TextUtils.isEmpty(downloadInfo.getMimeType())) {
      return;
    }
    if (!downloadInfo.getMimeType()
        .equals(StringDecoder.decode(""))) {
      return;
    }
    // The runnable below captures this result: when it is not 1 and the task records a package
    // name, that name replaces the one read from the archive.
    int result = (
        AppInstallUtils.tryLaunchInstall(context, downloadInfo.getId(), false));

    // Reports the downloaded package's name to the notifier and the install callback.
    DownloadServices.getBackgroundExecutor()
        .execute(new Runnable() {
          @Override
          public void run() {
            NotificationController notificationController =
                AppDownloadHelper.getInstance()
                    .getNotifier();
            TaskEventListener callback =
                DownloadManagerHolder.getInstance(context)
                    .getDownloader(downloadInfo.getId());
            // The archive is parsed only if at least one receiver exists to be told about it.
            if (notificationController != null || callback != null) {
              File file = new File(downloadInfo.getSavePath(),
                  downloadInfo.getName());
              if (file.exists()) {
                try {
                  // getPackageArchiveInfo returns null for a file it cannot parse, and then
                  // neither receiver is called.
                  PackageInfo packageInfo = context.getPackageManager()
                      .getPackageArchiveInfo(file.getAbsolutePath(),
                          AppInstallUtils.getActivityFlags());
                  if (packageInfo != null) {
                    String packageName = packageInfo.packageName;
                    if (result != 1 && !TextUtils.isEmpty(
                        downloadInfo.getPackageName())) {
                      packageName = downloadInfo.getPackageName();
                    }
                    if (notificationController != null) {
                      notificationController.updateNotification(
                          downloadInfo.getId(), 1, packageName,
                          -3, downloadInfo.getCurBytes());
                    }
                    if (callback != null) {
                      callback.onTaskEvent(1, downloadInfo, packageName, "");
                    }
                  }
                } catch (Exception e) {
                  // Errors are printed, not rethrown, so a bad archive only skips the reports and
                  // does not stop the executor thread.
                  e.printStackTrace();
                }
              }
            }
          }
        });
  }

  @Override
  public void onFailed(
      DownloadInfo downloadInfo, DownloadException baseException) {
    if (downloadInfo == null || context == null) {
      return;
    }
    // With notifications disabled the method does nothing, not even the size-limit screen below.
    if (downloadInfo.isNotificationEnabled()) {
      if (AppInstallUtils.isNotificationHidden(downloadInfo.getNotificationVisibility())) {
        return;
      }
      super.onFailed(downloadInfo, baseException);
      // Only these two codes open the size-limit activity. The intent carries the task id under a
      // decoded key and names the activity inside this app. It uses FLAG_ACTIVITY_NEW_TASK because
      // the context held here need not be an activity.
      if (baseException != null && (baseException.getCode() == 1013
          || baseException.getCode() == 1024)) {
        Intent intent = new Intent(StringDecoder.decode(""));
        String key = StringDecoder.decode("");
        intent.putExtra(key, downloadInfo.getId());
        intent.setClassName(context.getPackageName(),
            DownloadSizeLimitActivity.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
    }
  }
}
