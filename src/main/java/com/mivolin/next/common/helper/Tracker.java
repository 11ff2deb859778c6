/*
 * Decides whether a page's head ad should be set up by asking NetworkUtils whether the network is
 * connected.
 */
package com.mivolin.next.common.helper;

import android.content.Context;

import com.welnetec.clearpro.util.NetworkUtils;

/**
 * Whether a page's head ad is worth setting up: it needs a connection to load.
 */
public class Tracker {

    public static boolean shouldShowHeadAd(Context context) {
        return NetworkUtils.isNetworkConnected();
    }
}
