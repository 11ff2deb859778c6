/*
 * Builds and posts download notifications that share one custom layout, and cancels them by ID.
 * Each show method fills that layout's title and content, hides its operation button, and gets a
 * builder from createBuilder, which registers the notification channel on API 26 and later. After
 * building, each method sets the click action on the Notification itself and then posts it.
 * Success notices are keyed by the download's id, so there is one per download, while the
 * in-progress and failure summaries use fixed IDs 9001 and 9002, so a new call replaces the
 * earlier one.
 */
package com.welnetec.clearpro.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanNotifyDownLoadActivity;
import com.welnetec.clearpro.activity.DownloadTaskActivity;

public class NotificationHelper {

    /**
     * Posts a "downloaded" notice for one download, keyed by its id. Tapping it opens
     * CleanNotifyDownLoadActivity with the download's fields as extras.
     */
    @SuppressLint({"WrongConstant", "StringFormatInvalid"})
    public static void showDownloadSuccess(Context context, com.welnetec.clearpro.download.DownloadInfo info) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(""));

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.clean_com_notification_layout);
        remoteViews.setTextViewText(R.id.notify_content, context.getString(R.string.clean_notity_click_look));
        remoteViews.setViewVisibility(R.id.btn_op, View.GONE);

        // This broadcast intent is given to the builder, but the contentIntent assigned after
        // build() replaces it, so showIntent is what a tap actually fires.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                new Intent(),
                PendingIntent.FLAG_UPDATE_CURRENT);

        Intent pendingIntent2 = new Intent(context, CleanNotifyDownLoadActivity.class);
        pendingIntent2.putExtra(StringDecoder.decode(""), info.getId());
        pendingIntent2.putExtra(StringDecoder.decode(""), info.getDownUrl());
        pendingIntent2.putExtra(StringDecoder.decode(""), info.getApkName());
        pendingIntent2.putExtra(StringDecoder.decode(""), info.getPackageName());
        pendingIntent2.putExtra(StringDecoder.decode(""), info.getIconUrl());
        pendingIntent2.putExtra(StringDecoder.decode(""), info.getVerName());
        pendingIntent2.putExtra(StringDecoder.decode(""), info.getVerCode());
        pendingIntent2.putExtra(StringDecoder.decode(""), info.getClassCode());
        pendingIntent2.putExtra(StringDecoder.decode(""), info.getSource());
        pendingIntent2.putExtra(StringDecoder.decode(""), info.getSize());
        pendingIntent2.putExtra(StringDecoder.decode(""), info.getFileSavePath());
        pendingIntent2.putExtra(StringDecoder.decode(""), info.getMd5());
        // The last extra is a boolean true, set after all the download fields.
        pendingIntent2.putExtra(StringDecoder.decode(""), true);

        pendingIntent2.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        // Using the id as the request code keeps a separate PendingIntent per download.
        // FLAG_UPDATE_CURRENT makes a repeat for the same id refresh the stored extras.
        PendingIntent showIntent = PendingIntent.getActivity(context, (int) info.getId(), pendingIntent2, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = createBuilder(context);

        mBuilder.setContentText(context.getString(R.string.clean_notity_click_look));
        mBuilder.setContentTitle(context.getString(R.string.clean_notity_downsuccess, info.getAppName()));

        remoteViews.setTextViewText(R.id.notify_title, context.getString(R.string.clean_notity_downsuccess, info.getAppName()));
        NotificationChannels.getInstance(CleanAppApplication.getAppInstance()).applyTitleStyle(remoteViews, R.id.notify_title);

        mBuilder.setContentIntent(pendingIntent);

        mBuilder.setContent(remoteViews);
        mBuilder.setSmallIcon(R.drawable.logo_notify);


        Notification mNotification = mBuilder.build();
        // The |= keeps any flags build() already set and adds auto-cancel, unlike the plain
        // assignment in the other two show methods.
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        mNotification.contentIntent = showIntent;
        // Posting with the same id as an earlier notice replaces that notice instead of adding a
        // second one.
        notificationManager.notify((int) info.getId(), mNotification);
    }

    /**
     * Shows or refreshes the single in-progress summary, choosing the title from the count. For
     * example, count 1 with a name uses the one-app text, count 1 with no name or count 3 uses the
     * count text, and count 0 or less returns without posting or clearing anything.
     */
    public static void showDownloadingNotify(Context context, String unInstallAppName, int downloadingSize) {
        int VIEW_NOTIFY_ID = 9001;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(
                ""));
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.clean_com_notification_layout);
        remoteViews.setTextViewText(R.id.notify_content, context.getString(R.string.clean_notity_click_look));
        remoteViews.setViewVisibility(R.id.btn_op, View.GONE);

        Intent intent = new Intent(context, DownloadTaskActivity.class);
        // The value 668 is also sent by showFailCountNotify to the same activity.
        intent.putExtra(StringDecoder.decode(
                ""), 668);
        // Request code 0 with FLAG_ONE_SHOT gives a PendingIntent that can be sent only once, and
        // this method shares that request code with showFailCountNotify.
        PendingIntent showIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder mBuilder = createBuilder(context);
        mBuilder.setContentText(context.getString(R.string.clean_notity_click_look));

        NotificationChannels.getInstance(CleanAppApplication.getAppInstance()).applyTitleStyle(remoteViews, R.id.notify_title);

        // The builder title and the custom-layout title get the same text in each branch, so both
        // views agree.
        if (downloadingSize == 1) {
            if (TextUtils.isEmpty(unInstallAppName)) {
                mBuilder.setContentTitle(context.getString(R.string.clean_notify_onloading_count, downloadingSize));
                remoteViews.setTextViewText(R.id.notify_title, context.getString(R.string.clean_notify_onloading_count, downloadingSize));
            } else {
                mBuilder.setContentTitle(context.getString(R.string.clean_notity_onloading_one, unInstallAppName));
                remoteViews.setTextViewText(R.id.notify_title, context.getString(R.string.clean_notity_onloading_one, unInstallAppName));
            }
        } else if (downloadingSize > 1) {
            mBuilder.setContentTitle(context.getString(R.string.clean_notify_onloading_count, downloadingSize));
            remoteViews.setTextViewText(R.id.notify_title, context.getString(R.string.clean_notify_onloading_count, downloadingSize));
        } else {
            return;
        }

        mBuilder.setContent(remoteViews);
        mBuilder.setSmallIcon(R.drawable.logo_notify);
        Notification mNotification = mBuilder.build();
        // Plain assignment drops whatever flags build() set, leaving only auto-cancel.
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;

        mNotification.contentIntent = showIntent;

        notificationManager.notify(VIEW_NOTIFY_ID, mNotification);
    }

    /**
     * Posts a summary of failed downloads under fixed ID 9002. A count of zero or less posts
     * nothing.
     */
    public static void showFailCountNotify(Context context, int clickDownFailCount) {
        int VIEW_NOTIFY_ID = 9002;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(
                ""));
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.clean_com_notification_layout);

        if (clickDownFailCount > 0) {
            remoteViews.setTextViewText(R.id.notify_title, context.getString(R.string.clean_notify_fail_count, clickDownFailCount));
            NotificationChannels.getInstance(CleanAppApplication.getAppInstance()).applyTitleStyle(remoteViews, R.id.notify_title);

            remoteViews.setTextViewText(R.id.notify_content, context.getString(R.string.clean_notity_click_look));
            remoteViews.setViewVisibility(R.id.btn_op, View.GONE);

            Intent intent = new Intent(context, DownloadTaskActivity.class);
            intent.putExtra(StringDecoder.decode(""), 668);
            PendingIntent showIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            NotificationCompat.Builder mBuilder = createBuilder(context);


            // Here the builder's text is the failure count and its title is the "click to look"
            // text, the reverse of the custom layout, whose title shows the count.
            mBuilder.setContentText(context.getString(R.string.clean_notify_fail_count, clickDownFailCount));
            mBuilder.setContentTitle(context.getString(R.string.clean_notity_click_look));

            mBuilder.setContent(remoteViews);
            mBuilder.setSmallIcon(R.drawable.logo_notify);
            Notification mNotification = mBuilder.build();
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;

            mNotification.contentIntent = showIntent;
            notificationManager.notify(VIEW_NOTIFY_ID, mNotification);

        }
    }

    /**
     * Removes the notification with the given ID. Any exception, including a failed service lookup
     * or cast, is caught and printed, so callers never see an error.
     */
    public static void cancelNotify(Context context, int notifyID) {
        try {
            NotificationManager nMgr = (
                    NotificationManager) context.getSystemService(
                    StringDecoder.decode(""));
            nMgr.cancel(notifyID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a builder that callers still have to fill. On API 26 and later, createChannel runs
     * on every call before the builder is made, so the channel named by the
     * notification_channel_id string exists before any notification uses it. Older versions use
     * the constructor without a channel.
     */
    public static NotificationCompat.Builder createBuilder(Context context) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT < 26) {
            builder = new NotificationCompat.Builder(context);
        } else {
            NotificationChannels.createChannel(context);
            builder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id));
        }
        return builder;
    }
}
