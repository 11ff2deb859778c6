/*
 * Keeps a map from task id to DownloadScheduler for downloads handed to the shared download
 * executor, and lets callers pause, cancel, remove, query or list them by id. Every access to the
 * map locks the class object, so all instances share one lock. Entries whose scheduler no longer
 * reports running are pruned in bulk on every 501st enqueue and before each pause, cancel or
 * listing. Submission failures are reported with error code 1003 instead of being thrown.
 */
package com.ss.android.socialbase.downloader.task;

import android.util.SparseArray;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.chunk.DownloadConfig;
import com.ss.android.socialbase.downloader.error.DownloadException;
import com.ss.android.socialbase.downloader.report.Reporter;
import com.ss.android.socialbase.downloader.util.DownloadSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadTaskQueue {

    /**
     * Enqueues since the last prune.
     */
    private int taskCount = 0;
    /**
     * Keyed by task id, so enqueueing a second scheduler with the same id replaces the first.
     */
    private volatile SparseArray<DownloadScheduler> tasks = new SparseArray<>();

    public void enqueue(DownloadScheduler downloadScheduler) {
        downloadScheduler.notifyWaiting();
        synchronized (DownloadTaskQueue.class) {
            // every 500 enqueues the tasks that are no longer running are pruned
            if (taskCount >= 500) {
                removeFinishedTasks();
                taskCount = 0;
            } else {
                taskCount++;
            }
            // Put after pruning, so the new scheduler cannot be pruned in this same call even if
            // it does not report running yet.
            tasks.put(downloadScheduler.getTaskId(), downloadScheduler);
        }

        final DownloadConfig config = downloadScheduler.getDownloadConfig();
        try {
            ExecutorService executorService = com.ss.android.socialbase.downloader.downloader.DownloadServices.getDownloadExecutor();
            if (executorService != null) {
                executorService.execute(downloadScheduler);
            } else {
                // With no executor the task never runs; the failure is reported with the monitor
                // config's status code, or 0 when there is no monitor config.
                Reporter.report(config.getId(), config.getMonitorConfig(), new DownloadException(1003, StringDecoder.decode("")), config.getMonitorConfig() != null ? config.getMonitorConfig().getStatusCode() : 0);
            }
        } catch (Exception e) {
            if (config != null) {
                Reporter.report(config.getId(), config.getMonitorConfig(), new DownloadException(1003, DownloadSettings.convert(e, StringDecoder.decode(""))), config.getMonitorConfig() != null ? config.getMonitorConfig().getStatusCode() : 0);
            }
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            if (config != null) {
                Reporter.report(config.getId(), config.getMonitorConfig(), new DownloadException(1003, StringDecoder.decode("")), config.getMonitorConfig() != null ? config.getMonitorConfig().getStatusCode() : 0);
            }
            error.printStackTrace();
        }

    }


    /**
     * Not synchronized itself; every caller holds the class lock. Keys are gathered in a first
     * pass and removed in a second, because removing inside the index loop would shift later
     * entries and skip some.
     */
    private void removeFinishedTasks() {
        DownloadScheduler downloadScheduler;
        try {
            List<Integer> finishedIndexList = new ArrayList<>();
            for (int i = 0; i < tasks.size(); i++) {
                int keyAt = tasks.keyAt(i);
                downloadScheduler = tasks.get(keyAt);
                if (!downloadScheduler.isRunning()) {
                    finishedIndexList.add(keyAt);
                }
            }
            for (int i = 0; i < finishedIndexList.size(); i++) {
                try {
                    Integer removeIndex = finishedIndexList.get(i);
                    if (removeIndex != null) {
                        tasks.remove(removeIndex);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void removeTask(int id) {
        synchronized (DownloadTaskQueue.class) {
            try {
                tasks.remove(id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    public boolean isRunning(int id) {
        synchronized (DownloadTaskQueue.class) {
            boolean isRunning = false;
            if (tasks != null && tasks.size() > 0) {
                DownloadScheduler task = tasks.get(id);
                isRunning = task != null && task.isRunning();
            }
            return isRunning;
        }
    }

    public void pauseTask(int id) {
        synchronized (DownloadTaskQueue.class) {
            removeFinishedTasks();
            DownloadScheduler downloadScheduler = tasks.get(id);
            if (downloadScheduler != null) {
                downloadScheduler.pause();
                // Also drops the scheduler from the executor's queue if it has not started.
                // Because the prune runs first, only a scheduler that still reports running is
                // found here.
                removeFromExecutor(downloadScheduler);
                tasks.remove(id);
            }
        }
    }

    public void cancelTask(int id) {
        synchronized (DownloadTaskQueue.class) {
            removeFinishedTasks();
            DownloadScheduler downloadScheduler = tasks.get(id);
            if (downloadScheduler != null) {
                downloadScheduler.cancel();
                removeFromExecutor(downloadScheduler);
                tasks.remove(id);
            }
        }
    }

    private void removeFromExecutor(DownloadScheduler downloadScheduler) {
        try {
            ExecutorService executorService = com.ss.android.socialbase.downloader.downloader.DownloadServices.getDownloadExecutor();
            // Only a ThreadPoolExecutor offers remove for queued work; with other executors
            // nothing is removed, and a task a worker has already taken is unaffected.
            if (executorService != null && (executorService instanceof ThreadPoolExecutor)) {
                ((ThreadPoolExecutor) executorService).remove(downloadScheduler);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public List<Integer> getTaskIds() {
        synchronized (DownloadTaskQueue.class) {
            removeFinishedTasks();
            List<Integer> result = new ArrayList<>();
            for (int i = 0; i < tasks.size(); i++) {
                int keyAt = tasks.keyAt(i);
                DownloadScheduler task = tasks.get(keyAt);
                if (task != null) {
                    // After the prune, only schedulers that still report running are listed, using
                    // each scheduler's own id rather than the map key.
                    result.add(task.getTaskId());
                }
            }
            return result;
        }
    }
}
