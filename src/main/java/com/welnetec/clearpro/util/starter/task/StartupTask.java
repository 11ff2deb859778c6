/*
 * Defines a task's hooks with defaults: not required, not auto-init, run off the main thread at
 * background priority on the shared startup pool; subclasses override only what differs.
 */
package com.welnetec.clearpro.util.starter.task;

import android.content.Context;
import android.os.Process;

import com.welnetec.clearpro.util.starter.utils.TaskExecutors;

import java.util.concurrent.ExecutorService;

/**
 * One piece of the application's start, run by {@link com.welnetec.clearpro.util.starter.StartupTaskRunner}.
 */
public abstract class StartupTask {

    /**
     * Null until the runner calls setContext just before execute.
     */
    protected Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public abstract String getTaskName();

    public abstract void execute();

    /** The runner's await() waits until this task has finished. */
    public boolean isRequired() {
        return false;
    }

    /** Runs first, before the other tasks are handed out. */
    public boolean isAutoInit() {
        return false;
    }

    /** Runs on the starting (main) thread; otherwise on {@link #getExecutor()}. */
    public boolean isEnabled() {
        return false;
    }

    /** Thread priority (android.os.Process) the task runs with off the main thread. */
    public int getPriority() {
        return Process.THREAD_PRIORITY_BACKGROUND;
    }

    /**
     * Every task shares the same fixed pool unless this is overridden, so long tasks can hold up
     * the others.
     */
    public ExecutorService getExecutor() {
        return TaskExecutors.getThreadPool();
    }
}
