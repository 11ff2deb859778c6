/*
 * Handles broadcasts by action: two actions are forwarded unchanged to DownloadHandlerService, the
 * first only when no dialog factory is set or the factory reports support. Two more actions are
 * handled on the priority executor. There the package name from the intent data has its
 * notification cancelled, stored downloads are searched for that package, and an event is sent for
 * the first match if its sender has events enabled. Any other action is ignored.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.appdownloader.notification.DialogFactory;
import com.ss.android.socialbase.appdownloader.notification.NotificationController;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerHolder;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.event.DownloadEventSender;
import com.ss.android.socialbase.downloader.log.DebugLog;
import com.ss.android.socialbase.downloader.utils.EventTypeUtils;

import java.util.List;

public class DownloadReceiver extends BroadcastReceiver {
    private static final String TAG = DownloadReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null context or intent, or an empty action, ends handling with no effect.
        if (context == null || intent == null)
            return;
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action))
            return;

        DialogFactory dialogFactory = AppDownloadHelper.getInstance().getDialogFactory();

        // If the action matches but the factory reports no support, the action falls through to
        // the remaining comparisons.
        if (action.equals(StringDecoder.decode("")) && (dialogFactory == null || dialogFactory.isSupported())) {

            if (DebugLog.isLoggable()) {
                DebugLog.logVerbose(TAG, StringDecoder.decode(""));
            }

            startDownloadService(context, action);

        } else if (action.equals(StringDecoder.decode(""))) {

            if (DebugLog.isLoggable()) {
                DebugLog.logVerbose(TAG, StringDecoder.decode(""));
            }

            startDownloadService(context, action);

        } else if (action.equals(StringDecoder.decode("")) || action.equals(StringDecoder.decode(""))) {

            // The lookup and event work run off the receiver's thread, so onReceive returns at
            // once.
            DownloadServices.getPriorityExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Uri data = intent.getData();
                    if (data == null) return;
                    // The scheme-specific part of the data URI is used as the package name for the
                    // notification and the match.
                    String pkgName = data.getSchemeSpecificPart();
                    NotificationController notifier = AppDownloadHelper.getInstance().getNotifier();
                    if (notifier != null) {
                        notifier.cancelNotification(context, pkgName);
                    }
                    List<DownloadInfo> downloadInfoList = DownloadManagerHolder.getDownloadManager(context).
                            getDownloadInfoList(StringDecoder.decode(""));
                    if (downloadInfoList != null) {
                        // Only the first matching download is handled
                        for (DownloadInfo info : downloadInfoList) {
                            // Null entries and downloads whose package does not match are skipped
                            // without ending the loop.
                            if (info == null || !AppInstallUtils.isPackageMatch(info, pkgName)) continue;
                            DownloadEventSender sender = DownloadManagerHolder.getDownloadManager(context).getEventSender(info.getId());
                            if (sender != null && EventTypeUtils.isEventEnabled(sender.getEventType())) {
                                // Event type 9 is sent with the package name and an empty extra
                                // string.
                                sender.sendEvent(9, info, pkgName, "");
                            }
                            break;
                        }
                    }
                }
            });
        }
    }

    private void startDownloadService(Context context, String action) {
        // Failures from startService are printed and dropped, so a refused start does not crash
        // the receiver.
        try {
            Intent i = new Intent(context, DownloadHandlerService.class);
            i.setAction(action);
            context.startService(i);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

}
