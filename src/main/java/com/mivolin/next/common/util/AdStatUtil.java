/*
 * Queues tasks on one single-thread executor created on first use, so tasks run in the order they
 * were submitted and never at the same time. post and runAsync are plain aliases of execute.
 */
package com.mivolin.next.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the ad library's database and bookkeeping work off the calling thread, one task at a time.
 */
public class AdStatUtil {

    private static ExecutorService executor;

    /**
     * synchronized so that two first callers cannot each create their own executor.
     */
    public static synchronized void execute(Runnable runnable) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(runnable);
    }

    public static void post(Runnable runnable) {
        execute(runnable);
    }

    public static void runAsync(Runnable runnable) {
        execute(runnable);
    }
}
