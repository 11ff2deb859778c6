package com.baidu.mobads.interfaces.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

/** Stand-in for the Baidu SDK package helper interface. */
public interface IXAdPackageUtils {
    PackageInfo getLocalApkFileInfo(Context context, String apkPath);

    void installApk(Context context, File apkFile);

    boolean sendAPOInfo(Context context, String clickUrl, String packageName, int type, int actType, int extra);
}
