package com.qq.e.comm.pi;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

/** Stand-in for the GDT plugin's download-service delegate that {@code DownloadService} hands its calls to. */
public interface SVSD {
    void onCreate();

    IBinder onBind(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();

    void onLowMemory();

    void onRebind(Intent intent);

    int onStartCommand(Intent intent, int flags, int startId);

    void onTaskRemoved(Intent rootIntent);

    void onTrimMemory(int level);

    boolean onUnbind(Intent intent);
}
