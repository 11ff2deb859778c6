/*
 * Android service that hosts a DownloadServiceHandler and passes its lifecycle on to it. onCreate
 * registers the service as the shared context, fetches the handler and gives it a weak reference
 * back, so the handler does not keep the service alive. Bind and start calls go to the handler,
 * and onDestroy tears it down and clears the field.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.log.DebugLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

public class DownloadService extends Service {
    private static final String TAG = DownloadService.class.getSimpleName();
    protected DownloadServiceHandler serviceHandler;

    public DownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadServices.setContext(this);
        this.serviceHandler = DownloadServices.getFileStore();
        this.serviceHandler.setServiceReference(new WeakReference(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.logDebug(TAG, StringDecoder.decode("") + (this.serviceHandler != null));
        return this.serviceHandler != null ? this.serviceHandler.handleBind(intent) : null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {

        if (DebugLog.isLoggable()) {
            DebugLog.logDebug(TAG, StringDecoder.decode(""));
        }

        ExecutorService executorService = DownloadServices.getDownloadExecutor();
        if (executorService != null) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Checked when the task runs, because onDestroy may clear the handler while
                    // the task waits in the queue. If the executor is null, the intent is never
                    // handled.
                    if (DownloadService.this.serviceHandler != null) {
                        DownloadService.this.serviceHandler.handleStartCommand(intent, flags, startId);
                    }

                }
            });
        }

        // With START_REDELIVER_INTENT, the system restarts the service and resends the last intent
        // if the process is killed before the service stops.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        if (DebugLog.isLoggable()) {
            DebugLog.logDebug(TAG, StringDecoder.decode(""));
        }

        if (this.serviceHandler != null) {
            this.serviceHandler.destroyHandler();
            // Clearing the field makes start tasks still in the queue skip their work.
            this.serviceHandler = null;
        }

        super.onDestroy();
    }
}
