// Stand-in for the download engine's service connection callback
// com.ss.android.socialbase.downloader.downloader.DownloadServiceCallback (not in the sources).
package com.ss.android.socialbase.downloader.downloader;

import android.os.IBinder;

public interface DownloadServiceCallback {
    void onConnected(IBinder binder);

    void onDisconnected();
}
