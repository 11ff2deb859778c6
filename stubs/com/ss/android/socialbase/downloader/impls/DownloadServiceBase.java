// Stand-in for the download engine com.ss.android.socialbase.downloader.impls.DownloadServiceBase (not in the sources;
// DownloadServices also names its default impls.u55bd...u5588u55cbu79f7), a plain engine: it keeps the tasks handed to
// it by id; the runner that would fetch their chunks is not in the sources.
package com.ss.android.socialbase.downloader.impls;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.chunk.DownloadConfig;

public class DownloadServiceBase {
    private final SparseArray<DownloadConfig> tasks = new SparseArray<>();

    public void updateTask(DownloadConfig task) {
        if (task == null) {
            return;
        }
        synchronized (tasks) {
            tasks.put(task.getId(), task);
        }
    }
}
