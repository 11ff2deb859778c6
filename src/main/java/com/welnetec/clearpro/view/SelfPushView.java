/*
 * Converts a promotion's fields into a DownloadManager task; startDownload is
 * startDownloadHadPosition with position id 0, and the latter returns the task, or null when
 * addTask throws DbException.
 */
package com.welnetec.clearpro.view;

import android.text.TextUtils;

import com.welnetec.clearpro.download.DownloadInfo;
import com.welnetec.clearpro.download.DownloadManager;

import org.xutils.ex.DbException;

/**
 * 自营推广位的下载：把推广的应用作为下载任务交给下载管理
 */
public class SelfPushView {

    public DownloadInfo startDownload(String url, String appName, String packName, String icon,
                                      String verName, String verCode, String classCode, String source) {
        return startDownloadHadPosition(url, appName, packName, icon, verName, verCode, classCode, source, 0);
    }

    /** The same, for an ad place whose position id the download task keeps. */
    public DownloadInfo startDownloadHadPosition(String url, String appName, String packName, String icon,
                                                 String verName, String verCode, String classCode, String source,
                                                 int positionId) {
        int versionCode = 0;
        // A version code that is empty or not all digits becomes 0: "120" gives 120 and "1.2"
        // gives 0.
        if (!TextUtils.isEmpty(verCode) && TextUtils.isDigitsOnly(verCode)) {
            versionCode = Integer.parseInt(verCode);
        }
        try {
            return DownloadManager.getInstance().addTask(url, appName, packName, icon, verName, versionCode,
                    classCode, source, 0, positionId, "", "", "");
        } catch (DbException e) {
            e.printStackTrace();
            // Callers get null instead of the exception and must check for it.
            return null;
        }
    }
}
