package com.baidu.mobads.interfaces.utils;

import android.content.Context;
import java.io.File;

/** Stand-in for the Baidu SDK package helper interface. */
public interface IXAdPackageUtils {
    ApkInfo getLocalApkFileInfo(Context context, String apkPath);

    void installApk(Context context, File apkFile);

    boolean isInstalled(Context context, String packageName);

    void openApp(Context context, String packageName);

    boolean sendAPOInfo(Context context, String clickUrl, String packageName, int type, int actType, int extra);

    /** What an APK file declares about itself. */
    class ApkInfo {
        public final String packageName;
        public final String versionName;
        public final int versionCode;

        public ApkInfo(String packageName, String versionName, int versionCode) {
            this.packageName = packageName;
            this.versionName = versionName;
            this.versionCode = versionCode;
        }
    }
}
