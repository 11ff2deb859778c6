package com.bytedance.sdk.openadsdk.net.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.longbo.wsclean.StringDecoder;

import java.io.File;

/**
 * 缓存目录：
 *  - App External Cache   /storage/emulated/0/Android/data/[PKG]/cache
 *  - Internal Cache：/data/data/[PKG]/cache
 */
public class FileDirs {

    static Context appContext;

    public static void setContext(Context context) {
        if (context == null) throw new NullPointerException();
        appContext = context;
    }

    /** 获得一个应用可用的存储缓存文件夹 */
    @Deprecated
    public static File getCacheDir() {
        return getCacheDirectory(appContext);
    }

    /** 获得一个应用可用的存储缓存文件夹，外部缓存不可用时使用内部缓存 */
    public static File getCacheDirectory(Context context) {
        File file = context.getExternalCacheDir();

        if (file == null) file = context.getCacheDir();

        return file;
    }

    /** 获取缓存目录下的子目录，外存不可用时返回 null */
    public static File getExternalDir() {
        File file = null;

        if (isExternalStorageReadable() && isExternalStorageMounted()) {
            file = new File(getCacheDir(), StringDecoder.decode(""));
            ensureDir(file);
            Log.d(StringDecoder.decode(""), StringDecoder.decode("") + file.getAbsolutePath());

        }

        return file;
    }

    /** 获取传入的子文件夹的目录路径，外存不可用或名称为空时返回 null */
    public static File getSubDir(File dir, String dirName) {
        File file = null;

        if (isExternalStorageReadable() && isExternalStorageMounted() && !TextUtils.isEmpty(dirName)) {
            file = new File(dir == null ? getCacheDir() : dir, dirName);
            ensureDir(file);
            Log.d(StringDecoder.decode(""), StringDecoder.decode("") + file.getAbsolutePath());
        }
        return file;
    }

    /** 检查/创建目录的Files */
    public static void ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /* Checks the external storage state; on error falls back to ServiceChecker */
    public static boolean isExternalStorageReadable() {
        boolean res = false;

        try {
            String state = Environment.getExternalStorageState();
            if (StringDecoder.decode("").equals(state)
                    || StringDecoder.decode("").equals(state)) {
                res = true;
            }
        } catch (Exception e) {
            res = ServiceChecker.getInstance().isAvailable();
        }

        return res;
    }

    public static boolean isExternalStorageMounted () {
        boolean res = false;
        try {
            String state = Environment.getExternalStorageState();
            if (StringDecoder.decode("").equals(state))
                res = true;

        } catch (Exception e) {}
        return res;
    }
}
