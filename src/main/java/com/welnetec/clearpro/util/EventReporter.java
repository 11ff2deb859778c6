/*
 * Forwards splash-ad events to AdEventTracker with the application context, so it can be called
 * without an activity at hand.
 */
package com.welnetec.clearpro.util;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;

/**
 * Reports a splash-ad event under its group and scene (category, action, label of the event tracker).
 */
public class EventReporter {

    /**
     * Group and scene are decoded once at class load. Callers pass them as the first two
     * arguments.
     */
    public static final String EVENT_GROUP = StringDecoder.decode("");
    public static final String EVENT_SCENE = StringDecoder.decode("");

    public static void report(String group, String scene, String event) {
        AdEventTracker.reportDetailEvent(CleanAppApplication.getAppInstance(), group, scene, event);
    }
}
