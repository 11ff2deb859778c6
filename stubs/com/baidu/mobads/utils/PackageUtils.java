package com.baidu.mobads.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.baidu.mobads.interfaces.utils.IXAdPackageUtils;

import java.io.File;

/** Stand-in for the Baidu SDK package helper: reads APK files and opens the system installer. */
public class PackageUtils implements IXAdPackageUtils {

    @Override
    public ApkInfo getLocalApkFileInfo(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : new ApkInfo(info.packageName, info.versionName, info.versionCode);
    }

    @Override
    public void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Reports an app-open to the ad server; there is none in this build, so nothing is sent. */
    @Override
    public boolean sendAPOInfo(Context context, String clickUrl, String packageName, int type, int actType, int extra) {
        return false;
    }

    @Override
    public boolean isInstalled(Context context, String packageName) {
        try {
            return packageName != null && context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts the app's launcher activity, if it has one. */
    @Override
    public void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
