package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.smtt.utils.TbsLog;

/** Stand-in for the Tencent X5 SDK download settings: kept in the app's preferences. */
public class TbsDownloadConfig {

    static final String KEY_INTERRUPT_CODE = "download_interrupt_code";
    static final String KEY_CORE_VERSION = "core_version";

    private static TbsDownloadConfig instance;

    public SharedPreferences mPreferences;

    private TbsDownloadConfig(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("tbs_download_config", Context.MODE_PRIVATE);
    }

    public static synchronized TbsDownloadConfig getInstance(Context context) {
        if (instance == null) {
            instance = new TbsDownloadConfig(context);
        }
        return instance;
    }

    public int getDownloadInterruptCode() {
        return mPreferences.getInt(KEY_INTERRUPT_CODE, 0);
    }

    /** A stored interrupt code is reported once (to the log: no report server here) and then dropped. */
    public void uploadDownloadInterruptCodeIfNeeded(Context context) {
        if (mPreferences.contains(KEY_INTERRUPT_CODE)) {
            TbsLog.i("TbsDownloadConfig", "download interrupt code " + getDownloadInterruptCode());
            mPreferences.edit().remove(KEY_INTERRUPT_CODE).apply();
        }
    }
}
