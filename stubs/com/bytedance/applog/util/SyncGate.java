package com.bytedance.applog.util;

/** Stand-in for the event-log SDK switch of the daily counter upload (applog build). */
public class SyncGate {

    private static volatile boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
