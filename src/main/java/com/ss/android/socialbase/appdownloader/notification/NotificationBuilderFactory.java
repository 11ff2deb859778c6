/*
 * Creates a NotificationCompat.Builder for the given Context and notification channel ID.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

public interface NotificationBuilderFactory {
    NotificationCompat.Builder createNotificationBuilder(Context context, String channelId);
}
