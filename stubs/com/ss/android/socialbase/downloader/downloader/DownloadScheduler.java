// Stand-in for the download engine's scheduler com.ss.android.socialbase.downloader.downloader.DownloadScheduler (not
// in the sources): DownloadComponents only holds it; no member of it is called.
package com.ss.android.socialbase.downloader.downloader;

public interface DownloadScheduler {
}
