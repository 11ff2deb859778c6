package com.baidu.mobads.tracking;

import android.content.Context;

/** Stand-in for the Baidu stats reporter's delayed start: hands the reporter the running app's context. */
class DelayedStartTask implements Runnable {

    private final AdStatsReporter reporter;

    DelayedStartTask(AdStatsReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object app = activityThread.getMethod("currentApplication").invoke(null);
            if (app != null) {
                reporter.setContext((Context) app);
            }
        } catch (Exception e) {
            // no application yet: the reporter keeps working without a context
        }
    }
}
