package com.bytedance.embedapplog.util;

import android.content.Context;

import com.bytedance.embedapplog.collector.SettingsStore;

/**
 * Stand-in for the event-log SDK's Google advertising-id lookup. Play services are not
 * part of this build, so there is no advertising id to read.
 */
public class AdvertisingIdCache {

    public static String getAdvertisingId(Context context, SettingsStore settings) {
        return null;
    }
}
