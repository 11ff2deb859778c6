/*
 * Holds the notification state of one download (id, name, byte progress, status and start time)
 * and leaves building the notification to subclasses through onStatusChanged. updateStatus calls
 * that hook only when the status really changes, while setProgress always sets status 4 and calls
 * it. A subclass hands the finished Notification to postNotification, which passes the id and
 * current status to the NotificationHelper singleton.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.error.DownloadException;

public abstract class NotificationEntry {

    private int id;
    private long currentBytes;
    private long totalBytes;
    private String name;
    private int status = 0;

    private long startTime;

    public NotificationEntry(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * A null task leaves the id and name from the constructor unchanged.
     */
    public void bindTask(DownloadInfo task) {
        if (task != null) {
            this.id = task.getId();
            this.name = task.getName();
        }
    }

    public int getId() {
        return id;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    /**
     * When the status is unchanged, no callback is made even if force is true.
     */
    public void updateStatus(int status, DownloadException error, boolean force) {
        if (this.status != status) {
            this.status = status;
            onStatusChanged(error, force);
        }
    }

    /**
     * Zero means unset, so the time is stamped on the first read rather than at construction.
     */
    public long getStartTime() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        return startTime;
    }

    public void setProgress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        // Unlike updateStatus, this calls the hook on every progress tick even if the status was
        // already 4, and any later updateStatus(4, ...) will then do nothing.
        this.status = 4;
        onStatusChanged(null, false);
    }

    protected abstract void onStatusChanged(DownloadException e, boolean paused);

    public void postNotification(Notification notification) {
        // An id of 0 means no download is bound, so nothing is shown.
        if (id != 0 && notification != null) {
            NotificationHelper.getInstance().showNotification(id, status, notification);
        }
    }
}
