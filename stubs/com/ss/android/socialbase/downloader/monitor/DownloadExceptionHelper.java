// Stand-in for the download engine's com.ss.android.socialbase.downloader.monitor.DownloadExceptionHelper (not in the
// sources): reports a failed task, its error code and message, to the task's monitor.
package com.ss.android.socialbase.downloader.monitor;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.error.DownloadException;
import com.ss.android.socialbase.downloader.ipc.IJsonReporter;

import org.json.JSONObject;

public final class DownloadExceptionHelper {
    private DownloadExceptionHelper() {
    }

    public static void report(IJsonReporter monitor, DownloadInfo downloadInfo, DownloadException exception, int status) {
        if (monitor == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("status", status);
            json.put("url", downloadInfo == null ? null : downloadInfo.getUrl());
            json.put("error_code", exception == null ? 0 : exception.getCode());
            json.put("error_msg", exception == null ? null : exception.getErrorMessage());
            monitor.sendReport(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
