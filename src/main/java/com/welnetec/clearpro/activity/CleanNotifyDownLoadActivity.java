/*
 * Reads the package name from the launching intent, looks up the matching download task in the
 * DownloadManager singleton and passes it to AppUtils for installing; the activity finishes
 * whether or not a name was given.
 */
package com.welnetec.clearpro.activity;

import android.app.Activity;
import android.os.Bundle;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.download.DownloadInfo;
import com.welnetec.clearpro.download.DownloadManager;
import com.welnetec.clearpro.util.AppUtils;

/**
 * Opened from the "download finished" notification: hands the downloaded package of that app to the
 * system installer, then closes.
 */
public class CleanNotifyDownLoadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra(StringDecoder.decode(""));
        if (packageName != null) {
            DownloadInfo task = DownloadManager.getInstance().findByPackageName(packageName);
            AppUtils.installDownloadedApk(this, task);
        }
        finish();
    }
}
