/*
 * Pairs a task id with a done flag and, as a LitePalSupport subclass, can be saved and read back
 * through LitePal.
 */
package com.welnetec.clearpro.bean;

import org.litepal.crud.LitePalSupport;

/**
 * Whether a lucky-wheel task has been done (kept by LitePal).
 */
public class TaskStatusBean extends LitePalSupport {

    private int taskId;
    /**
     * false means not done; a bean from the no-argument constructor starts with taskId 0 and
     * status false.
     */
    private boolean status;

    public TaskStatusBean() {
    }

    public TaskStatusBean(int taskId, boolean status) {
        this.taskId = taskId;
        this.status = status;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
