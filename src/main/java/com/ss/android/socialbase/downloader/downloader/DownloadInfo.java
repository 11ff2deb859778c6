/*
 * Declares a single comparison between two strings that returns an int.
 */
package com.ss.android.socialbase.downloader.downloader;

public interface DownloadInfo {
    int compare(String autoRetryTimesStr, String autoRetryTimesFinalStr);
}
