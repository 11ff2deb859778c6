/*
 * Makes sure the channel exists on every call before returning its id from resources, so callers
 * can post to the id directly.
 */
package com.welnetec.clearpro.util;

import android.content.Context;

import com.longbo.wsclean.R;

/**
 * The id of the app's notification channel, created when missing.
 */
public class NotificationChannelHelper {

    public static String getChannelId(Context context) {
        NotificationChannels.createChannel(context);
        return context.getString(R.string.notification_channel_id);
    }
}
