package com.bytedance.applog.core;

/** Stand-in for the event-log SDK (applog build) engine context; no applog engine runs in this build. */
public class AppLogContext {

    private static final AppLogContext instance = new AppLogContext();

    private volatile int configVersion;

    public static AppLogContext getInstance() {
        return instance;
    }

    /** Counts a change of the header configuration. */
    public void notifyConfigChanged() {
        configVersion++;
    }
}
