/*
 * Startup task that copies package metadata and device identifiers into static fields of
 * CleanAppApplication. The two lookups sit in separate try blocks, so a failure reading package
 * info still lets the identifier step run, and the reverse.
 */
package com.welnetec.clearpro.activity.startup;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.starter.task.StartupTask;

/**
 * App信息相关初始化
 */
public class AppInfoInit extends StartupTask {

    @Override
    public String getTaskName() {
        return StringDecoder.decode("");
    }

    @Override
    public void execute() {
        // This cast is outside both try blocks, so if context is not a CleanAppApplication the
        // ClassCastException escapes execute.
        CleanAppApplication application = (CleanAppApplication) context;
        try {
            PackageManager packageManager = CleanAppApplication.obtainPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 16384);
            CleanAppApplication.trimCount = packageInfo.versionCode;
            CleanAppApplication.channel = packageInfo.versionName;
            CleanAppApplication.versionCode = packageInfo.versionCode;
            CleanAppApplication.versionName = packageInfo.versionName;
            CleanAppApplication.cachedKey = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // An exception here is printed and swallowed, and any field not yet assigned keeps its
            // previous value.
            CleanAppApplication.emptyText = AdApiClient.getDeviceId();
            CleanAppApplication.defaultKey = AdApiClient.getAndroidId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
