/*
 * Acts as a process-wide singleton that tracks NotificationEntry objects by download id and drives
 * DownloadNotificationService by starting it with show or remove intents. cancelNotification looks
 * up the DownloadInfo and first writes notification status 3 through the DbWriter. If the task has
 * notifications enabled and its status is 1 or 3, it then removes the entry and sends a remove
 * intent. Access to the entry map is synchronized on the SparseArray itself, and a download id of
 * 0 is rejected throughout.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.util.SparseArray;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.downloader.DbWriter;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerHolder;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.log.DebugLog;

import java.util.HashSet;
import java.util.Set;

public class NotificationHelper {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile NotificationHelper instance = null;
    private static final Object lock = new Object();

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    public void cancelNotification(int downloadId) {
        // An unknown id yields null, and then nothing is persisted or dismissed.
        DownloadInfo task = DownloadManagerHolder.getDownloadService(DownloadServices.getContext())
                .getDownloadInfo(downloadId);
        if (task != null) {
            persistTask(task);
            dismissTask(task);
        }
    }

    /**
     * Does nothing when no DbWriter is set or notifications are off for the task. An
     * SQLiteException is only printed, so dismissTask still runs after a failed write.
     */
    void persistTask(DownloadInfo task) {
        DbWriter retryPolicy = DownloadServices.getRetryPolicy();
        if (retryPolicy == null || !task.isNotificationEnabled()) {
            return;
        }
        // Set before updateInfo so that the stored row carries status 3.
        task.setNotificationStatus(3);
        try {
            retryPolicy.updateInfo(task);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    void dismissTask(DownloadInfo task) {
        if (!canShowNotification(task)) {
            return;
        }
        clearEntry(task.getId());
    }

    /**
     * For example, an enabled task with status 1 or 3 returns true, and status 2 returns false.
     */
    static boolean canShowNotification(DownloadInfo task) {
        if (!task.isNotificationEnabled()) {
            return false;
        }
        return isActiveStatus(task.getStatus());
    }

    static boolean isActiveStatus(int status) {
        return status == 1 || status == 3;
    }

    /**
     * The action and the extra keys come from StringDecoder. The service reads the notification,
     * status and id from these extras.
     */
    public void showNotification(int downloadId, int status, Notification notification) {
        Context context = DownloadServices.getContext();
        if (context == null || downloadId == 0 || notification == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, DownloadNotificationService.class);
            intent.setAction(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), notification);
            intent.putExtra(StringDecoder.decode(""), status);
            intent.putExtra(StringDecoder.decode(""), downloadId);
            context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same service an intent that carries only the download id, under a different
     * decoded action.
     */
    public void sendRemoveAction(int downloadId) {
        Context context = DownloadServices.getContext();
        if (context == null || downloadId == 0) {
            return;
        }
        try {
            Intent intent = new Intent(context, DownloadNotificationService.class);
            intent.setAction(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), downloadId);
            context.startService(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private final Set<String> activeTags = new HashSet<>();
    /**
     * Keyed by download id, so adding a second entry with the same id replaces the first.
     */
    private final SparseArray<NotificationEntry> entries
            = new SparseArray<>();

    public void addEntry(NotificationEntry entry) {
        if (entry == null) return;
        synchronized (entries) {
            entries.put(entry.getId(), entry);
        }
    }

    /**
     * Returns the removed entry, or null when the id is 0 or not registered. The debug log is
     * written only when something was actually removed.
     */
    public NotificationEntry removeEntry(int downloadId) {
        NotificationEntry result = null;
        if (downloadId != 0) {
            synchronized (entries) {
                result = entries.get(downloadId);
                if (result != null) {
                    entries.remove(downloadId);
                    DebugLog.logDebug(StringDecoder.decode("") + downloadId);
                }
            }
        }
        return result;
    }

    public NotificationEntry getEntry(int downloadId) {
        if (downloadId == 0) return null;
        synchronized (entries) {
            return entries.get(downloadId);
        }
    }

    /**
     * The remove intent is sent even when no entry was registered, so the service is asked to drop
     * any notification it still shows for that id.
     */
    public void clearEntry(int downloadId) {
        removeEntry(downloadId);
        if (downloadId != 0) {
            NotificationHelper.getInstance().sendRemoveAction(downloadId);
        }
    }
}
