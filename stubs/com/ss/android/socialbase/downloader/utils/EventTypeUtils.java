// Stand-in for the download engine's com.ss.android.socialbase.downloader.utils.EventTypeUtils (not in the sources):
// an event type of 0 sends nothing.
package com.ss.android.socialbase.downloader.utils;

public final class EventTypeUtils {
    private EventTypeUtils() {
    }

    public static boolean isEventEnabled(int eventType) {
        return eventType != 0;
    }
}
