/*
 * Creates the shared pool lazily with double-checked locking; the volatile field makes the
 * finished pool visible to threads that skip the lock.
 */
package com.welnetec.clearpro.util.starter.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The pool the startup tasks run on off the main thread.
 */
public class TaskExecutors {

    /**
     * Processors minus one, clamped to 2..4: eight cores give 4, two cores give 2.
     */
    private static final int CORE_COUNT = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));

    private static volatile ExecutorService threadPool;

    public static ExecutorService getThreadPool() {
        if (threadPool == null) {
            synchronized (TaskExecutors.class) {
                if (threadPool == null) {
                    final AtomicInteger count = new AtomicInteger();
                    // Tasks beyond the thread count wait in the pool's queue.
                    threadPool = Executors.newFixedThreadPool(CORE_COUNT, new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable runnable) {
                            Thread thread = new Thread(runnable, "startup-" + count.incrementAndGet());
                            // Daemon threads do not keep the process alive; names run startup-1,
                            // startup-2 and so on.
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }
        return threadPool;
    }
}
