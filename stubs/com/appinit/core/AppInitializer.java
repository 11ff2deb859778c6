// Stand-in for the start-up SDK the app imports as com.appinit.core.AppInitializer (no registry serves it): init() at app entry,
// initialize() once the main screen is up, setStatus(code) for what the lock-screen tools report. It keeps that state.
package com.appinit.core;

public final class AppInitializer {
    private static boolean started;
    private static boolean initialized;
    private static int status;

    private AppInitializer() {
    }

    public static synchronized void init() {
        started = true;
    }

    public static synchronized void initialize() {
        if (!started) {
            init();
        }
        initialized = true;
    }

    public static synchronized void setStatus(int code) {
        status = code;
    }
}
