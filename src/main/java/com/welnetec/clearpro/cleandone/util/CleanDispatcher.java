/*
 * Each of the four methods sends one AdEventTracker report whose name is a decoded group prefix
 * followed by the ad code. The same code is therefore counted separately under each group.
 */
package com.welnetec.clearpro.cleandone.util;

import android.content.Context;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.analytics.AdEventTracker;

/**
 * Reports a click on a finish-page ad under one of four groups (app or web ad, first or later click).
 */
public class CleanDispatcher {

    /**
     * adsCode is joined by string concatenation, so a null code becomes the text null in the event
     * name rather than throwing.
     */
    public static void dispatchPrimary(Context context, String adsCode) {
        AdEventTracker.reportEvent(context, StringDecoder.decode("") + adsCode);
    }

    public static void dispatchSecondary(Context context, String adsCode) {
        AdEventTracker.reportEvent(context, StringDecoder.decode("") + adsCode);
    }

    public static void dispatchTertiary(Context context, String adsCode) {
        AdEventTracker.reportEvent(context, StringDecoder.decode("") + adsCode);
    }

    public static void dispatchQuaternary(Context context, String adsCode) {
        AdEventTracker.reportEvent(context, StringDecoder.decode("") + adsCode);
    }
}
