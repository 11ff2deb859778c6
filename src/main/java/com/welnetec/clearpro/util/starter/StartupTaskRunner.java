/*
 * start() must come before await(): the latch begins at zero, so awaiting earlier returns at once,
 * and each start() replaces it. Main-thread tasks block start() until done, so only required
 * background tasks need counting.
 */
package com.welnetec.clearpro.util.starter;

import android.content.Context;
import android.os.Process;

import com.welnetec.clearpro.util.starter.task.StartupTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the application's startup tasks: the auto-init ones first, then the rest in the order added;
 * a task that runs on the main thread runs in its turn, the others go to their executor with their
 * thread priority; {@link #await()} waits for the required ones.
 */
public class StartupTaskRunner {

    /**
     * await gives up after ten seconds whether or not the required tasks are done.
     */
    private static final long AWAIT_TIMEOUT_MS = 10000;

    private final Context context;
    private final List<StartupTask> tasks = new ArrayList<>();
    private CountDownLatch requiredLatch = new CountDownLatch(0);

    public StartupTaskRunner(Context context) {
        this.context = context;
    }

    public StartupTaskRunner addTask(StartupTask task) {
        tasks.add(task);
        return this;
    }

    public void start() {
        List<StartupTask> ordered = new ArrayList<>();
        for (StartupTask task : tasks) {
            if (task.isAutoInit()) {
                ordered.add(task);
            }
        }
        int required = 0;
        for (StartupTask task : tasks) {
            if (!task.isAutoInit()) {
                ordered.add(task);
            }
            // Counts only required tasks that leave the main thread; required main-thread tasks
            // finish inside start() itself. For three required tasks, one on the main thread, the
            // latch starts at two.
            if (task.isRequired() && !task.isEnabled()) {
                required++;
            }
        }
        requiredLatch = new CountDownLatch(required);
        for (final StartupTask task : ordered) {
            task.setContext(context);
            if (task.isEnabled()) {
                // Runs inline on the calling thread, so a slow task here delays every task after
                // it.
                task.execute();
                continue;
            }
            task.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The priority is set on the pool thread itself and stays on it for later
                    // tasks that reuse that thread.
                    Process.setThreadPriority(task.getPriority());
                    try {
                        task.execute();
                    } finally {
                        // In finally so a task that throws still releases await.
                        if (task.isRequired()) {
                            requiredLatch.countDown();
                        }
                    }
                }
            });
        }
    }

    /** Waits until the required tasks that run off the main thread have finished. */
    public void await() {
        try {
            requiredLatch.await(AWAIT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
