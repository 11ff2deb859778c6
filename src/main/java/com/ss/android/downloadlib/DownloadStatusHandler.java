/*
 * Handles download status callbacks. For status -1 with an exception, it reports the failure for
 * the download id read from the task's extra JSON and may open an install guide. For status -3, it
 * saves the info, resends the event and records the file path for that id. Both branches then add
 * the task to the crash session tracker and write a log line. Exceptions thrown along the way,
 * including JSON parse errors, are caught and logged rather than propagated to the caller.
 */
package com.ss.android.downloadlib;

import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.downloadlib.cache.guide.InstallGuideHelper;
import com.ss.android.downloadlib.cache.DownloadSettings;
import com.ss.android.downloadlib.record.DownloadPathRecorder;
import com.ss.android.downloadlib.rom.CrashLogCollector;
import com.ss.android.downloadlib.rom.CrashRecordStore;
import com.ss.android.socialbase.downloader.error.DownloadException;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;

import java.io.File;

import org.json.JSONObject;

public class DownloadStatusHandler implements com.ss.android.socialbase.appdownloader.notification.TaskResultHandler {

    private static String TAG = DownloadStatusHandler.class.getSimpleName();

    @Override
    public void onStatusChanged(DownloadInfo info, DownloadException e, int status) {
        // A null info ends the callback silently, since every later step reads from it.
        if (info == null) {
            return;
        }

        try {
            // Failure handling needs both status -1 and a non-null exception; status -1 without an
            // exception matches neither branch and does nothing.
            if (status == -1 && e != null) {
                if (!TextUtils.isEmpty(info.getExtraJson())) {
                    long downloadId = CrashRecordStore.parseId(new JSONObject(info.getExtraJson()),
                            StringDecoder.decode(""));
                    // Only a positive id is reported. A zero or negative result from parseId skips
                    // the report and the guide, but the tracker and log steps below still run.
                    if (downloadId > 0) {
                        // The message is passed with a limit read from settings, which is 170 when
                        // the key is unset.
                        String message = CrashRecordStore.trim(e.getMessage(),
                                DownloadSettings.getSettings().optInt(
                                        StringDecoder.decode(""), 170));
                        ValueListener.getInstance().reportDownloadFinish(downloadId, e.getCode(), message,
                                info.getId(), info);
                        if (CrashRecordStore.isSilent(e)) {
                            tryOpenInstallGuide(info);
                        }
                    }
                }
                CrashSessionTracker.getInstance().appendInfo(info, e, "");
                CrashLogCollector.log(TAG, StringDecoder.decode("")
                        + info.getUrl()
                        + StringDecoder.decode("")
                        + e.getCode()
                        + StringDecoder.decode("")
                        + e.getErrorMessage(), null);
            } else if (status == -3) {
                CrashLogCollector.info(TAG, StringDecoder.decode(""), null);
                // Silent tasks return here, before the id lookup, the tracker and the final log
                // line.
                if (info.isSilent()) {
                    CrashLogCollector.info(TAG, StringDecoder.decode(""), null);
                    return;
                }
                // Without extra JSON no id can be found, so only tracking and logging happen.
                if (!TextUtils.isEmpty(info.getExtraJson())) {
                    long downloadId = CrashRecordStore.parseId(new JSONObject(info.getExtraJson()),
                            StringDecoder.decode(""));
                    CrashLogCollector.info(TAG, StringDecoder.decode("")
                            + info.getUrl()
                            + StringDecoder.decode("")
                            + downloadId, null);
                    if (downloadId > 0) {
                        // The info is saved before the event is resent and the path is updated, so
                        // both later steps run after the save for this id.
                        ValueListener.saveDownloadInfo(info, downloadId);
                        ValueListener.getInstance().resendEvent(downloadId);
                        updateDownloadFilePath(downloadId, info);
                    }
                }
                CrashSessionTracker.getInstance().appendInfo(info, "");
                CrashLogCollector.info(TAG, StringDecoder.decode("")
                        + info.getUrl(), null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashLogCollector.error(TAG, StringDecoder.decode("")
                    + ex.getMessage(), null);
        }
    }

    // Opens the install guide only when the settings flag is non-zero.
    private void tryOpenInstallGuide(DownloadInfo info) {
        int autoInstall = DownloadSettings.getSettings().optInt(StringDecoder.decode(""), 0);
        if (autoInstall != 0) {
            InstallGuideHelper.getInstance().openInstallGuide(info);
        }
    }

    /**
     * Joins the save directory and file name with the platform separator to build the key passed
     * to read.
     */
    private void updateDownloadFilePath(Long id, DownloadInfo info) {
        String filename = info.getSavePath() + File.separator + info.getName();
        String path = CrashRecordStore.read(DownloadSettings.getContext(), filename);
        // A null or empty read result is stored as an empty string, so updatePath never receives
        // null.
        if (TextUtils.isEmpty(path)) {
            path = "";
        }
        DownloadPathRecorder.getInstance().updatePath(id, path);
    }

}
