package com.tencent.smtt.sdk;

import android.content.Context;

/** Stand-in for the Tencent X5 SDK core downloader: the version of the core this app keeps (0: none). */
public class TbsDownloader {

    public static int getCoreShareDecoupleCoreVersionByContext(Context context) {
        return TbsDownloadConfig.getInstance(context).mPreferences.getInt(TbsDownloadConfig.KEY_CORE_VERSION, 0);
    }
}
