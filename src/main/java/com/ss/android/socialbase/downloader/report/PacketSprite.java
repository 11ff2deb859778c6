/*
 * Collects a snapshot of one download's state and sends it as a JSON object through an
 * IJsonReporter. report asks the reporter for its key, has buildJson fill an object from the
 * global task info provider, the DownloadInfo, the exception and the status, and then passes the
 * result to sendReport. Every Throwable thrown while building or sending is swallowed, so a caller
 * never sees a reporting failure.
 */
package com.ss.android.socialbase.downloader.report;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.downloader.TaskInfoProvider;
import com.ss.android.socialbase.downloader.error.DownloadException;
import com.ss.android.socialbase.downloader.ipc.IJsonReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class PacketSprite {
    /**
     * A null reporter means nothing is built or sent. downloadInfo and exception may be null, and
     * their fields are then left out of the object.
     */
    public static void report(IJsonReporter reporter,
                              DownloadInfo downloadInfo,
                              DownloadException exception,
                              int status) {

        try {
            JSONObject object;
            if (reporter != null) {
                object = buildJson(reporter.getReportKey(), downloadInfo, exception, status);
                // Falls back to an empty object so that sendReport is never handed null.
                if (object == null) {
                    object = new JSONObject();
                }
                // Exceptions thrown by sendReport land in the catch below as well.
                reporter.sendReport(object);
            }
        } catch (Throwable t) {
            // reporting failures are ignored
        }

    }

    /**
     * A JSONException stops the filling partway, but the partly filled object is still returned.
     * Other runtime exceptions, such as a null enum getter, leave this method and are dropped by
     * report's catch.
     */
    private static JSONObject buildJson(String reportKey, DownloadInfo downloadInfo, DownloadException exception, int status) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            TaskInfoProvider taskInfoProvider = DownloadServices.getTaskInfoProvider();
            // These defaults are reported when DownloadServices has no task info provider.
            String chunkId = "";
            String chunkKey = "";
            String downloadApp = "";
            int chunkType = 0;
            if (taskInfoProvider != null) {
                chunkId = taskInfoProvider.getChunkId();
                // The key is the id modulo 100, so "12345" gives "45" and "7" gives "7". A
                // non-digit id gives "", and an all-digit id too large for a long makes
                // Long.valueOf throw, which the catch below also turns into "".
                try {
                    // last two digits of a numeric id
                    chunkKey = TextUtils.isDigitsOnly(chunkId) ? String.valueOf(Long.valueOf(chunkId).longValue() % 100) : "";
                } catch (Exception e) {
                    e.printStackTrace();
                    chunkKey = "";
                }
                downloadApp = taskInfoProvider.getDownloadApp();
                chunkType = taskInfoProvider.getChunkType();
            }

            // The report key, app, chunk fields and status are written on every call, even without
            // downloadInfo.
            object.put(com.longbo.wsclean.StringDecoder.decode(""), reportKey);
            object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadApp);
            object.put(com.longbo.wsclean.StringDecoder.decode(""), chunkId);
            object.put(com.longbo.wsclean.StringDecoder.decode(""), chunkKey);
            object.put(com.longbo.wsclean.StringDecoder.decode(""), chunkType);
            object.put(com.longbo.wsclean.StringDecoder.decode(""), status);

            // Boolean flags in this block are written as 1 or 0 rather than as JSON booleans.
            if (downloadInfo !=null) {
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getId());
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getName());
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getUrl());
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getSavePath());
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getDownloadTime());
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getCurBytes());
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getTotalBytes());
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.isOnlyWifi() ? 1 : 0);
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.isForce() ? 1 : 0);
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.isNeedHttpsDegrade() ? 1 : 0);
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getMd5());
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getChunkCount());
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.isChunked() ? 1 : 0);
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getRetryCount());
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getCurRetryTime());
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.isNeedRetryDelay() ? 1 : 0);
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.isBackupUrlUsed() ? 1 : 0);
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.isNeedReuseFirstConnection() ? 1 : 0);
                // Enums are written as their ordinal, so reordering the enum constants changes the
                // numbers in later reports.
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getEnqueueType().ordinal());
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.isIndependentProcess() ? 1 : 0);
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getRetryDelayStatus().ordinal());
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getAsyncHandleStatus().ordinal());
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.isHttpsDegradeUsed() ? 1 : 0);
                // Null strings are replaced with "" because JSONObject.put with a null value
                // removes the key instead of storing it.
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getHeadConnectionErrorMsg() != null ? downloadInfo.getHeadConnectionErrorMsg() : "");
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getMimeType() != null ? downloadInfo.getMimeType() : "");
                object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.isAutoResumed() ? 1 : 0);

                // The backup URL count and index are written together, and only when the list
                // exists.
                if (downloadInfo.getBackupUrls() != null) {

                    object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getBackupUrls().size());

                    object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getBackupUrlIndex());
                }
                if (downloadInfo.getExtra() !=null) {
                    // Extra is stored as its string form, not as a nested JSON object.
                    object.put(com.longbo.wsclean.StringDecoder.decode(""), downloadInfo.getExtra().toString());
                }

            }
            // The code and message are added only when the report describes a failure.
            if (exception !=null) {
                object.put(com.longbo.wsclean.StringDecoder.decode(""), exception.getCode());
                object.put(com.longbo.wsclean.StringDecoder.decode(""), exception.getMessage());
            }
        } catch (JSONException e) {
            // The error is printed and then swallowed, and the fields added before it stay in the
            // object.
            e.printStackTrace();
        }
        return object;
    }
}
