/*
 * Contract that DownloadService delegates to. The service hands it a weak reference to itself in
 * onCreate and forwards bind and start commands to handleBind and handleStartCommand. It calls
 * destroyHandler from onDestroy. T bounds the referenced service type.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.content.Intent;
import android.os.IBinder;

import com.ss.android.socialbase.downloader.chunk.DownloadConfig;

import java.lang.ref.WeakReference;

public interface DownloadServiceHandler<T extends DownloadService> {
  void initialize();

  void setDownloaderCallback(DownloadConfig config);

  void setAutoStop(boolean autoStop);

  void setServiceReference(WeakReference<T> serviceReference);

  void onEvent(DownloadServiceCallback callback);

  void handleStartCommand(Intent intent, int flags, int startId);

  void bindDownloader(DownloadConfig config);

  void startForeground2(int id, Notification notification);

  void stopSelfById(int id);

  void destroyHandler();

  IBinder handleBind(Intent intent);
}
