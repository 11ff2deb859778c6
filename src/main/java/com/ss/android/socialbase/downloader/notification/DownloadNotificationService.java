/*
 * An Android service that turns incoming intents into notification posts and cancels, connection
 * requests and a service restart for the download manager. Each start command goes to
 * handleIntent, which drops intents with no action and runs the rest on the priority executor from
 * DownloadServices. The executor task picks a branch by comparing the action with decoded
 * constants. onCreate must run first so DownloadServices holds a context, which the posting branch
 * reads back. Removing the app's task cancels all of this app's notifications.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerHolder;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.util.DownloadSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class DownloadNotificationService extends Service {

    private static final String TAG = DownloadNotificationService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers this service as the shared context that DownloadServices.getContext() returns
        // inside the executor task.
        DownloadServices.setContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // START_NOT_STICKY keeps the system from recreating the service after a kill unless new
        // intents are pending.
        return START_NOT_STICKY;
    }

    private void handleIntent(final Intent intent) {
        if(intent == null) return;

        final String action = intent.getAction();
        if(TextUtils.isEmpty(action)) return;

        // Without an executor the intent is dropped and nothing is posted.
        ExecutorService executorService = DownloadServices.getPriorityExecutor();
        if(executorService == null) return;

        // Work runs off the calling thread, so intent and action are captured as finals for the
        // runnable.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                final NotificationManager nm =
                        (NotificationManager) getSystemService(StringDecoder.decode(""));
                // An id of 0, the default when the extra is missing, blocks posting and
                // cancelling.
                final int id = intent.getIntExtra(StringDecoder.decode(""), 0);
                if(action.equals(StringDecoder.decode(""))) {
                    final Notification notification = intent.getParcelableExtra(StringDecoder.decode(""));
                    final int progress = intent.getIntExtra(StringDecoder.decode(""), 0);
                    if(id != 0 && notification != null && nm != null) {
                        // For progress 4, posting needs a known task whose DownloadInfo allows it,
                        // and markNotified records the post afterwards.
                        if(progress == 4) {
                            if(DownloadManagerHolder.getInstance(DownloadServices.getContext()).hasTask(id)) {
                                DownloadInfo info = DownloadManagerHolder.getInstance(DownloadServices.getContext()).getDownloadInfo(id);
                                if(!info.canNotify()) {
                                    return;
                                }

                                nm.notify(id, notification);
                                info.markNotified();
                            }
                        }else if(progress == -2 || progress == -3) {
                            // Progress -2 is posted after 50 ms and -3 after 100 ms on the main
                            // looper, while the executor task returns at once.
                            long delay = 100;
                            if(progress == -2) {
                                delay = 50;
                            }
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    nm.notify(id, notification);
                                }
                            }, delay);
                        }else {
                            // Any other progress value with a valid id and notification is posted
                            // straight away.
                            nm.notify(id, notification);
                        }
                    }
                }else if(action.equals(StringDecoder.decode(""))) {
                    if(id != 0) {
                        nm.cancel(id);
                    }
                }else if(action.equals(StringDecoder.decode(""))) {
                    try {
                        // The connection request needs the checked permission and an active,
                        // connected network.
                        if(DownloadSettings.checkPermission(DownloadNotificationService.this, StringDecoder.decode(""))) {
                            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(StringDecoder.decode(""));
                            if(connectivityManager != null) {
                                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                                if(info != null && info.isConnected()) {
                                    // Both decoded entries go to requestConnections together in
                                    // one list.
                                    List<String> entries = new ArrayList<String>();
                                    entries.add(StringDecoder.decode(""));
                                    entries.add(StringDecoder.decode(""));
                                    Context context = getApplicationContext();
                                    if(context != null) {
                                        DownloadManagerHolder.getInstance(context).requestConnections(entries);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Failures here are printed and swallowed, so the executor task ends
                        // normally.
                        e.printStackTrace();
                    }
                }else if(action.equals(StringDecoder.decode("") )
                || action.equals(StringDecoder.decode("") )
                || action.equals(StringDecoder.decode(""))
                || action.equals(StringDecoder.decode(""))) {
                    try {
                        // Each of the four actions restarts work through startService2, and any
                        // exception is printed.
                        DownloadManagerHolder.getInstance(DownloadNotificationService.this).startService2();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only by start
        // intents.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        NotificationManager nm =
                (NotificationManager) getSystemService(StringDecoder.decode(""));
        if(nm != null) {
            // cancelAll clears every notification this app has shown, not just those with known
            // task ids.
            nm.cancelAll();
        }
    }
}
