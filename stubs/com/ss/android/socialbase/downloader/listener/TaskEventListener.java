// Stand-in for the download engine's com.ss.android.socialbase.downloader.listener.TaskEventListener (not in the
// sources): told an event of a task, with a package name and a path.
package com.ss.android.socialbase.downloader.listener;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;

public interface TaskEventListener {
    void onTaskEvent(int event, DownloadInfo downloadInfo, String packageName, String path);
}
