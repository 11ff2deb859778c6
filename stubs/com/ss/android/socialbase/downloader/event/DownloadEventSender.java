// Stand-in for the download engine's com.ss.android.socialbase.downloader.event.DownloadEventSender (not in the
// sources): sends a status event of a task, if its event type is enabled.
package com.ss.android.socialbase.downloader.event;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;

public interface DownloadEventSender {
    int getEventType();

    void sendEvent(int status, DownloadInfo downloadInfo, String packageName, String path);
}
