/*
 * Listener contract: onStart notification and onError receiving a DownloadException.
 */
package com.ss.android.socialbase.downloader.ipc;

import com.ss.android.socialbase.downloader.error.DownloadException;

public interface TaskListener {

    void onStart();

    void onError(DownloadException reportRequest);
}
