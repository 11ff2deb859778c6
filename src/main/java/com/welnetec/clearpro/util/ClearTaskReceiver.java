/*
 * Process-wide background tracker with one shared instance. start records the time and stop clears
 * the flag, and every method is synchronized so that screens on any thread see consistent values.
 */
package com.welnetec.clearpro.util;

/**
 * Tells whether the app went to the background (started when its last screen stops, stopped when a
 * screen is created or the return page was handled) and since when.
 */
public class ClearTaskReceiver {

    /** Set once the main screen is gone. */
    public static boolean lastShownTime;

    private static final ClearTaskReceiver instance = new ClearTaskReceiver();

    private boolean started;
    private long startTime;

    public static ClearTaskReceiver getInstance() {
        return instance;
    }

    public synchronized void start() {
        started = true;
        // Each start overwrites the time, so a second start without a stop in between moves the
        // time forward.
        startTime = System.currentTimeMillis();
    }

    public synchronized void stop() {
        started = false;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /** When the app last went to the background. */
    public synchronized long getLastShownTime() {
        // The time is kept after stop, so it still gives the last start time once the app is back.
        return startTime;
    }
}
