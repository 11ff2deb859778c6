/*
 * Routes start commands that name a download task and an action to the shared download controller.
 * onCreate gives DownloadServices this service as its context; each command then cancels the task
 * on the priority executor, pauses it directly or starts the download service.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.downloader.DownloadController;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;

public class DownloadHandleService extends Service {
    private static final String TAG = DownloadHandleService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any command is handled, so the DownloadServices calls below have a context.
        DownloadServices.setContext(this);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        handleIntent(intent);
        // If the process is killed, the system does not recreate this service until another start
        // command arrives.
        return START_NOT_STICKY;
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                final int taskId = intent.getIntExtra(StringDecoder.decode(""), 0);
                // A missing task id extra reads as 0, and an id of 0 drops the intent without any
                // action.
                if (taskId != 0) {
                    if (action.equals(StringDecoder.decode(""))) {
                        // Cancelling runs on the priority executor, off the calling thread; any
                        // exception is printed and swallowed.
                        DownloadServices.getPriorityExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    DownloadController.getInstance().cancelDownload(taskId);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else if (action.equals(StringDecoder.decode(""))) {
                        DownloadController.getInstance().pauseDownload(taskId);
                    } else if (action.equals(StringDecoder.decode(""))) {
                        DownloadServices.startDownloadService();
                    }
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
