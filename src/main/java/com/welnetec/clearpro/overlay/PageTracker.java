/*
 * shown is one static flag for the whole process. released belongs to an instance, and once set it
 * stays set, so reportPage does nothing for that instance from then on.
 */
package com.welnetec.clearpro.overlay;

import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;

/**
 * Whether the return-to-foreground page has been shown since the app last went to the background;
 * an instance reports a tab tapped again on the main screen until the screen releases it.
 */
public class PageTracker {

    public static boolean shown = false;

    private boolean released = false;

    public void reportPage(String page, String eventId) {
        if (!released) {
            // The event name is page and eventId joined with nothing between them, so "home" and
            // "_tab" are sent as "home_tab".
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), page + eventId);
        }
    }

    public void release() {
        released = true;
    }
}
