/*
 * Holds one lazily built instance that caches the title colour, resolved once at construction, and
 * applies it to RemoteViews text. createChannel is static and independent of that instance.
 */
package com.welnetec.clearpro.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import com.longbo.wsclean.R;

/**
 * The app's notification channel, and the system's notification title colour for the app's own
 * notification layouts.
 */
public class NotificationChannels {

    private static NotificationChannels instance;

    private final int titleColor;

    private NotificationChannels(Context context) {
        TypedArray array = context.obtainStyledAttributes(android.R.style.TextAppearance_Material_Notification_Title,
                new int[]{android.R.attr.textColor});
        // Falls back to black when the style defines no text colour; recycle releases the
        // TypedArray right after reading.
        titleColor = array.getColor(0, Color.BLACK);
        array.recycle();
    }

    public static synchronized NotificationChannels getInstance(Context context) {
        if (instance == null) {
            // Later calls ignore their context, so the colour reflects the configuration at first
            // use.
            instance = new NotificationChannels(context.getApplicationContext());
        }
        return instance;
    }

    public void applyTitleStyle(RemoteViews remoteViews, int viewId) {
        remoteViews.setTextColor(viewId, titleColor);
    }

    public static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = context.getString(R.string.notification_channel_id);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Only an absent channel is created, named after the app with low importance; below
            // Android 8.0 nothing happens.
            if (manager != null && manager.getNotificationChannel(id) == null) {
                manager.createNotificationChannel(new NotificationChannel(id, context.getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_LOW));
            }
        }
    }
}
