// Stand-in for the download engine's task dispatcher com.ss.android.socialbase.downloader.downloader.DownloadController
// (not in the sources): pauses through the service handler, cancels by pausing and deleting the stored record, and
// keeps which tasks are enabled.
package com.ss.android.socialbase.downloader.downloader;

import android.util.SparseBooleanArray;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;

public class DownloadController {
    private static final DownloadController INSTANCE = new DownloadController();
    private final SparseBooleanArray enabledTasks = new SparseBooleanArray();

    public static DownloadController getInstance() {
        return INSTANCE;
    }

    public void pauseDownload(int id) {
        DownloadServiceHandler handler = DownloadServices.getFileStore();
        if (handler != null) {
            handler.stopSelfById(id);
        }
    }

    public void cancelDownload(int id) {
        pauseDownload(id);
        DbWriter store = DownloadServices.getRetryPolicy();
        if (store != null) {
            store.deleteInfo(id);
        }
    }

    public void setTaskEnabled(int id, boolean enabled) {
        synchronized (enabledTasks) {
            enabledTasks.put(id, enabled);
        }
    }

    // A plain engine holds nothing to bring in line with the independent-process service.
    public void syncTasks() {
    }

    public DownloadInfo findDownloadInfo(int id) {
        DbWriter store = DownloadServices.getRetryPolicy();
        return store == null ? null : store.getInfo(id);
    }

    // A task's own controller takes no notification click: the handler service handles it itself.
    public boolean dispatchEvent(DownloadInfo downloadInfo) {
        return false;
    }

    public boolean isTaskValid(DownloadInfo downloadInfo) {
        return false;
    }
}
