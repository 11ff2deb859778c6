/*
 * Broadcast receiver that passes selected actions on to DownloadNotificationService. The intent's
 * action is compared with decoded constants: one match logs when logging is on and starts the
 * service, while four others go through restartNotificationService. Both paths start the service
 * with the received action copied onto the new intent, so the service can tell which broadcast
 * fired. Empty or unmatched actions are ignored.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.log.DebugLog;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationService;

public class DownloadReceiver extends BroadcastReceiver {
    private static final String TAG = DownloadReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // There is nothing to forward without both a context and an intent, so the receiver
        // returns quietly.
        if (context == null || intent == null) {
            return;
        }

        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(StringDecoder.decode(""))) {

                if (DebugLog.isLoggable()) {
                    DebugLog.logVerbose(TAG, StringDecoder.decode(""));
                }
                startNotificationService(context, action);
            } else if (action.equals(StringDecoder.decode(""))
                || action.equals(StringDecoder.decode(""))
                || action.equals(StringDecoder.decode(""))
                || action.equals(StringDecoder.decode(""))) {
                restartNotificationService(context, action);
            }
        }

    }

    private void startNotificationService(Context context, String action) {
        try {
            Intent serviceIntent = new Intent(context, DownloadNotificationService.class);
            serviceIntent.setAction(action);
            context.startService(serviceIntent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void restartNotificationService(Context context, String action) {
        try {
            Intent serviceIntent = new Intent(context, DownloadNotificationService.class);
            serviceIntent.setAction(action);
            context.startService(serviceIntent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
