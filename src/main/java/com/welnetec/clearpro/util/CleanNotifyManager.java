/*
 * Builds and posts a custom status-bar notification that reports the count in
 * NotifyCleanService.counts. Tapping its content or its finish button opens CleanAgencyActivity
 * with different extras. The notification is only shown on API 18 and above, and only while
 * NotifyCleanService has a non-null list and a positive count. Otherwise the notification is
 * cancelled under the same id. The builder gets a channel on Android O and above, and posting
 * always happens on the main thread through a lazily fetched NotificationManager.
 */
package com.welnetec.clearpro.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.widget.RemoteViews;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAgencyActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.service.NotifyCleanService;

/**
 * 状态栏通知管理类
 */
public class CleanNotifyManager {

    /**
     * Cached on first post inside the main-thread runnable and reused by later posts, since the
     * singleton lives for the whole process.
     */
    NotificationManager notificationManager;

    //单例模式
    private CleanNotifyManager() {
    }

    /**
     * Holder idiom: the JVM creates the instance only when getInstance first touches this class,
     * and class initialization makes that creation thread-safe without locking.
     */
    static class SingletonHolder {
        private static CleanNotifyManager instance = new CleanNotifyManager();

        static CleanNotifyManager getInstance() {
            return instance;
        }
    }

    public static CleanNotifyManager getInstance() {
        return CleanNotifyManager.SingletonHolder.getInstance();
    }

    private static final int[] memoryIcons = {
            R.drawable.clean_memory_notify_resource1,
            R.drawable.clean_memory_notify_resource2,
            R.drawable.clean_memory_notify_resource3
    };
    private static final int[] garbageIcons = {
            R.drawable.clean_garbage_notify_resource1,
            R.drawable.clean_garbage_notify_resource2,
            R.drawable.clean_garbage_notify_resource3
    };
    private static final int[] cleanBtnIcons = {
            R.drawable.clean_notify_btn_d363f8,
            R.drawable.clean_notify_btn_3f84fe,
            R.drawable.clean_notify_btn_ff9900
    };
    private static final int[] finishBtnIcons = {
            R.drawable.clean_notify_btn_fd6464,
            R.drawable.clean_notify_btn_32bd7b,
            R.drawable.clean_notify_btn_ff9900
    };

    private static final String[] memoryTexts = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    private static final String[] garbageTexts = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };
    private static final String[] cleanBtnTexts = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };
    private static final String[] memoryBtnTexts = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };
    private static final String[] finishBtnTexts = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };
    private static final String[] finishBtnTexts2 = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    /**
     * The service's list and count are static fields read directly here, so they must be set
     * before this is called for the notification to appear.
     */
    @SuppressLint("WrongConstant")
    public void showCleanNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + NotifyCleanService.counts);
            // A count of 0, or a null list, takes the else branch, which removes any notification
            // left over from an earlier positive count.
            if (NotifyCleanService.lists != null && NotifyCleanService.counts > 0) {
                RemoteViews cleanNotifyView = new RemoteViews(CleanAppApplication.getAppInstance().getPackageName(), R.layout.clean_notify_clean_manager);

                NotificationChannels.getInstance(CleanAppApplication.getAppInstance())
                        .applyTitleStyle(cleanNotifyView, R.id.tv_clean_garbage_title);
                // The count is wrapped between decoded fragments and parsed as HTML, so markup in
                // those fragments styles the title text.
                cleanNotifyView.setTextViewText(R.id.tv_clean_garbage_title, Html.fromHtml(StringDecoder.decode("") + NotifyCleanService.counts + StringDecoder.decode("")));

                NotificationCompat.Builder builder = createBuilder(CleanAppApplication.getAppInstance());
                Notification notification = builder
                        .setContent(cleanNotifyView)
                        .setOngoing(false)
                        .setTicker("")
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSmallIcon(R.drawable.logo_notify, 0)
                        .build();
                // The flags are applied after build(), so the posted notification ends up ongoing
                // and cannot be cleared by the user, whatever setOngoing was given.
                notification.flags |= Notification.FLAG_ONGOING_EVENT;
                notification.flags |= Notification.FLAG_NO_CLEAR;

                Intent intent = new Intent(context, CleanAgencyActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Both intents target the same activity, and PendingIntent matching ignores
                // extras. The distinct request codes 2017008 and 2017009 therefore keep the two
                // click targets apart, and FLAG_UPDATE_CURRENT refreshes their extras on each
                // repost.
                cleanNotifyView.setOnClickPendingIntent(R.id.ll_notify_content,
                        PendingIntent.getActivity(context, 2017008, intent, PendingIntent.FLAG_UPDATE_CURRENT));

                Intent intent2 = new Intent(context, CleanAgencyActivity.class);
                intent2.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent2.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent2.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                cleanNotifyView.setOnClickPendingIntent(R.id.clean_finish_tv,
                        PendingIntent.getActivity(context, 2017009, intent2, PendingIntent.FLAG_UPDATE_CURRENT));

                // This is always true inside the API 18 guard above, so the custom view is set as
                // the expanded layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    notification.bigContentView = cleanNotifyView;
                } else {
                    notification.contentView = cleanNotifyView;
                }
                // Id 2017101 is the same one the else branch cancels, so reposting replaces the
                // existing notification rather than adding another.
                notifyOnMainThread(2017101, notification);
            } else {
                NotificationHelper.cancelNotify(context, 2017101);
            }
        }
    }

    /**
     * Below Android O, the builder is created without a channel. From O on, the channel is created
     * first, because a notification posted to a channel id that does not exist is not shown.
     */
    private NotificationCompat.Builder createBuilder(Context context) {
        NotificationCompat.Builder builder = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            NotificationChannels.createChannel(context);
            builder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id));
        }
        return builder;
    }

    /**
     * Posting to the main looper lets callers on any thread use this. It also means the
     * notificationManager field is only read and written on one thread.
     */
    private void notifyOnMainThread(final int notificationManagerId, final Notification notification) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (notificationManager == null) {
                    notificationManager = (NotificationManager) CleanAppApplication.getAppInstance().getSystemService(StringDecoder.decode(""));
                }
                // Guards against the system service lookup returning null, in which case nothing
                // is posted and the next call retries the lookup.
                if (notificationManager != null) {
                    notificationManager.notify(notificationManagerId, notification);
                }

            }
        });
    }
}
