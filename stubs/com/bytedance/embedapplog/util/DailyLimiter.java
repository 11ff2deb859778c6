package com.bytedance.embedapplog.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the event-log SDK's once-a-day gate for the counter upload: it runs while
 * switched on, until the day is marked done or three attempts of the day have failed.
 */
public class DailyLimiter {

    private static final int MAX_ATTEMPTS = 3;

    private static boolean enabled;
    private static long doneDay;
    private static long attemptDay;
    private static int attempts;

    public static synchronized void setEnabled(boolean on) {
        enabled = on;
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    public static long currentDay() {
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }

    public static synchronized boolean shouldRun() {
        long today = currentDay();
        if (attemptDay != today) {
            attemptDay = today;
            attempts = 0;
        }
        return enabled && doneDay != today && attempts < MAX_ATTEMPTS;
    }

    public static synchronized void markToday() {
        doneDay = currentDay();
    }

    public static synchronized void incrementLaunchCount() {
        long today = currentDay();
        if (attemptDay != today) {
            attemptDay = today;
            attempts = 0;
        }
        attempts++;
    }
}
