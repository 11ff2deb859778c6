/*
 * Keeps the Application given to initApplication in a static field that getInstance returns, and
 * starts the libraries' background work on a new plain thread.
 */
package com.mivolin.next;

import android.app.Application;

import com.mivolin.adlibrary.AdManager;
import com.welvarix.sys.ces.RetryScheduler;

/**
 * The libraries' hold on the running application and the start of their background services:
 * the ad pool's daily reset and the device report.
 */
public class BhhHomeApplication {

    private static Application application;

    public static void initApplication(Application app) {
        application = app;
    }

    public static Application getInstance() {
        return application;
    }

    public static void initThirdServiceAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().preload();
                // The preload always runs, but the scheduler needs a context, so it is skipped
                // when initApplication has not been called yet.
                if (application != null) {
                    RetryScheduler.retryWithBackoff(application);
                }
            }
        }).start();
    }
}
