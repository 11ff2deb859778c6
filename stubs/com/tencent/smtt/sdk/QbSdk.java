package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Tencent X5 SDK facade: whether the chooser fell back to its default dialog, the host's SDK
 * settings and ids, and the version of the X5 core this app keeps (0: none).
 */
public class QbSdk {
    public static final String KEY_SET_SENDREQUEST_AND_UPLOAD = "SET_SENDREQUEST_AND_UPLOAD";

    public static boolean isDefaultDialog = false;

    private static Map<String, Object> settings;
    private static String tid;
    private static String qqBuildNumber;

    public static Map<String, Object> getSettings() {
        return settings;
    }

    public static String getTID() {
        return tid;
    }

    public static String getQQBuildNumber() {
        return qqBuildNumber;
    }

    public static int getTbsVersion(Context context) {
        return TbsDownloader.getCoreShareDecoupleCoreVersionByContext(context);
    }

    /** Forgets the kept core state and the server's settings. */
    public static void reset(Context context) {
        TbsDownloadConfig.getInstance(context).mPreferences.edit().clear().apply();
        context.getApplicationContext().getSharedPreferences("tbs_pv_config", Context.MODE_PRIVATE).edit().clear().apply();
        TbsPVConfig.releaseInstance();
    }
}
