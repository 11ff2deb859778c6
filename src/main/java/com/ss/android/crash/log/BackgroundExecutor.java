/*
 * Runs submitted work on one lazily created background thread, so tasks execute one at a time in
 * submission order.
 */
package com.ss.android.crash.log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static volatile BackgroundExecutor instance;
    private static ExecutorService executor;

    public static BackgroundExecutor getInstance() {
        // Double-checked locking; the volatile field ensures other threads see a fully constructed
        // instance.
        if (instance == null) {
            synchronized (BackgroundExecutor.class) {
                if (instance == null) {
                    instance = new BackgroundExecutor();
                }
            }
        }
        return instance;
    }

    private BackgroundExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Calls made before getInstance find executor null and are silently dropped; submit keeps a
     * task's exception in the ignored Future.
     */
    public void execute(Runnable action) {
        if (executor != null) {
            executor.submit(action);
        }
    }
}
