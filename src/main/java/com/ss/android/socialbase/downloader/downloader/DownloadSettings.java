/*
 * Declares a single mapping from a total byte count to an int index.
 */
package com.ss.android.socialbase.downloader.downloader;

public interface DownloadSettings {
    int toIndex(long totalBytes);
}
