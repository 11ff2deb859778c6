package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the Tencent X5 SDK record of the last core download's result codes, kept in preferences. */
public class TbsDownloadUpload {

    private final SharedPreferences prefs;
    private int needDownloadCode;
    private int startDownloadCode;
    private int needDownloadReturn;
    private int localCoreVersion;

    public TbsDownloadUpload(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("tbs_download_upload", Context.MODE_PRIVATE);
    }

    public void readTbsDownloadInfo(Context context) {
        needDownloadCode = prefs.getInt("need_download_code", 0);
        startDownloadCode = prefs.getInt("start_download_code", 0);
        needDownloadReturn = prefs.getInt("need_download_return", 0);
        localCoreVersion = prefs.getInt("local_core_version", 0);
    }

    public int getNeedDownloadCode() {
        return needDownloadCode;
    }

    public int getStartDownloadCode() {
        return startDownloadCode;
    }

    public int getNeedDownloadReturn() {
        return needDownloadReturn;
    }

    public int getLocalCoreVersion() {
        return localCoreVersion;
    }

    public void clearUploadCode() {
        prefs.edit().clear().apply();
    }
}
