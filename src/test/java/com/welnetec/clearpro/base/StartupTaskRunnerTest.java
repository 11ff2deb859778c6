/*
 * Feeds StartupTaskRunner hand-made tasks that log their names, then checks the run order and the
 * thread and priority each task saw. Task maps its constructor flags one-to-one onto StartupTask's
 * hooks, with isEnabled returning the mainThread flag. The first test reads the log right after
 * start, so enabled tasks must have run on the calling thread. The second test calls start before
 * await and expects a required background task to be done once await returns.
 */
package com.welnetec.clearpro.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.welnetec.clearpro.util.starter.StartupTaskRunner;
import com.welnetec.clearpro.util.starter.task.StartupTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupTaskRunnerTest {

    private static class Task extends StartupTask {
        final String name;
        final boolean autoInit;
        final boolean mainThread;
        final boolean required;
        final int priority;
        final List<String> log;
        /**
         * Set inside execute, on whichever thread the runner picked, and read by the test thread,
         * hence volatile.
         */
        volatile int seenPriority = Integer.MIN_VALUE;
        volatile String thread;

        Task(String name, boolean autoInit, boolean mainThread, boolean required, int priority, List<String> log) {
            this.name = name;
            this.autoInit = autoInit;
            this.mainThread = mainThread;
            this.required = required;
            this.priority = priority;
            this.log = log;
        }

        @Override
        public String getTaskName() {
            return name;
        }

        @Override
        public void execute() {
            thread = Thread.currentThread().getName();
            // Reading the priority of its own tid shows whether the runner applied getPriority to
            // the worker.
            seenPriority = Process.getThreadPriority(Process.myTid());
            log.add(name);
        }

        @Override
        public boolean isAutoInit() {
            return autoInit;
        }

        @Override
        public boolean isEnabled() {
            return mainThread;
        }

        @Override
        public boolean isRequired() {
            return required;
        }

        @Override
        public int getPriority() {
            return priority;
        }
    }

    @Test
    public void autoInitTasksRunFirstAndMainThreadTasksInTheirOrder() {
        // A synchronized list, because background tasks append to it from other threads.
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        StartupTaskRunner runner = new StartupTaskRunner(RuntimeEnvironment.getApplication())
                .addTask(new Task("a", false, true, false, 0, log))
                .addTask(new Task("b", false, true, false, 0, log))
                .addTask(new Task("crash", true, true, false, 0, log));
        runner.start();
        // "crash", the only autoInit task, must come first even though it was added last. "a" and
        // "b" keep the order they were added in.
        assertEquals(java.util.Arrays.asList("crash", "a", "b"), log);
    }

    @Test
    public void requiredBackgroundTaskIsDoneAfterAwaitAndRunsWithItsPriority() {
        List<String> log = Collections.synchronizedList(new ArrayList<String>());
        // A background task that is required and asks for the lowest thread priority.
        Task background = new Task("bg", false, false, true, Process.THREAD_PRIORITY_LOWEST, log);
        StartupTaskRunner runner = new StartupTaskRunner(RuntimeEnvironment.getApplication()).addTask(background);
        runner.start();
        runner.await();
        assertTrue(log.contains("bg"));
        // A thread name different from the test's proves the task ran elsewhere.
        assertTrue(!Thread.currentThread().getName().equals(background.thread));
        assertEquals(Process.THREAD_PRIORITY_LOWEST, background.seenPriority);
    }
}
