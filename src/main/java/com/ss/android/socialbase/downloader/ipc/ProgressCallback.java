/*
 * Callback contract that receives a pair of integers through onProgress.
 */
package com.ss.android.socialbase.downloader.ipc;

public interface ProgressCallback {

    void onProgress(int reportRequest, int reportResponse);
}
