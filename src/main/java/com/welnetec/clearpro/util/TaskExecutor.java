/*
 * Runs Runnables on one lazily created shared thread pool and logs each submission with the
 * caller's label. The first execute call creates a bounded queue of 1000 slots and a
 * ThreadPoolExecutor sized from the processor count, and later calls reuse both.
 */
package com.welnetec.clearpro.util;

import com.longbo.wsclean.StringDecoder;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public static ExecutorService executor;
    private static int cpuCount = Runtime.getRuntime().availableProcessors();
    public static int corePoolSize = cpuCount * 2;
    public static BlockingQueue<Runnable> taskQueue = null;

    public static void execute(String str, Runnable runnable) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + str);

        if (taskQueue == null) {
            taskQueue = new ArrayBlockingQueue(1000);
        }
        if (executor == null) {
            // availableProcessors is at least 1, so this fallback only applies if the public
            // corePoolSize has been set elsewhere.
            if (corePoolSize <= 0) {
                corePoolSize = 10;
            }
            // Threads beyond the core count, up to cpuCount*10, start only once the queue is full
            // and end after 5 idle seconds; when both are full, execute throws
            // RejectedExecutionException.
            executor = new ThreadPoolExecutor(corePoolSize, cpuCount * 10, 5, TimeUnit.SECONDS, taskQueue, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, StringDecoder.decode(""));
                }
            });
        }
        executor.execute(runnable);
    }
}
