/*
 * Works out, creates and caches the app's storage directories. useExternal is read once when the
 * singleton is built and decides, for every getter, whether paths sit under the external root or
 * the internal files dir. Each getter builds its path on the first call, creating the top-level
 * folder with mkdirs, then returns the same string for the rest of the process and logs it on
 * every call. getCacheSubDir and getPackageDir extend getPrivateDir, and getTempDir extends
 * getDataDir, so asking for a derived path also creates its parent but not the derived folder
 * itself.
 */
package com.welnetec.clearpro.util;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;

import java.io.File;

/**
 * 文件存储管理类
 */
public class AppStorageDirs {

    private static AppStorageDirs instance;
    private String baseDir;
    private String packageDir;
    private String dataDir;
    private String tempDir;
    private String filesPath;
    private String privateDir;
    private String appCacheDir;             //应用缓存根目录
    private String cacheSubDir;
    /**
     * Set once in the constructor and never refreshed, so a later mount or unmount does not move
     * paths already handed out.
     */
    private boolean useExternal = false;            //判断有无外置存储


    private AppStorageDirs() {
        useExternal = AppUtils.isExternalStorageMounted();
    }

    /**
     * The inner check stops two threads that both saw null from building two instances.
     */
    public static AppStorageDirs getInstance() {
        if (instance == null) {
            synchronized (AppStorageDirs.class) {
                if (instance == null) {
                    instance = new AppStorageDirs();
                }
            }
        }
        return instance;
    }


    /**
     * 设置自定义目录并保存到缓存配置中
     */
    public void setBaseDir(String baseDir) {
        // Writes the value to the cache preferences first, then keeps it in the field.
        PreferenceHelper.getCacheInstance().putString(StringDecoder.decode(""), baseDir);
        this.baseDir = baseDir;
    }

    /**
     * 返回存储根目录
     */
    public String getExternalRoot() {
        String rootPath;
        // From Android Q (API 29) the root is this app's own external files dir; before that it is
        // the shared external storage root. The result is not cached, so every call asks the
        // system again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            rootPath = CleanAppApplication.getAppInstance().getExternalFilesDir(null).getAbsolutePath();
        } else {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return rootPath;
    }

    /**
     * 返回软件目录{@link #filesPath}
     */
    public String getPrivateDir() {
        // Built once, from the external root or the internal files dir joined with the package
        // name, and cached in filesPath; the folder is created on the first call.
        if (TextUtils.isEmpty(filesPath)) {
            if (useExternal) {
                filesPath = getExternalRoot() + StringDecoder.decode("") + CleanAppApplication.getAppInstance().getPackageName();
            } else {
                filesPath = CleanAppApplication.getAppInstance().getFilesDir().getAbsolutePath() + StringDecoder.decode("") + CleanAppApplication.getAppInstance().getPackageName();
            }
            File file = new File(filesPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        // Logs on every call, whether or not the path was already cached.
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + filesPath);
        return filesPath;
    }

    /**
     * 返回 {@link #privateDir} 目录
     */
    public String getFilesPath() {
        // Same pattern as getPrivateDir but without the package name; the result is cached in
        // privateDir.
        if (TextUtils.isEmpty(privateDir)) {
            if (useExternal) {
                privateDir = getExternalRoot() + StringDecoder.decode("") + StringDecoder.decode("");
            } else {
                privateDir = CleanAppApplication.getAppInstance().getFilesDir().getAbsolutePath() + StringDecoder.decode("") + StringDecoder.decode("");
            }
            File file = new File(privateDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + privateDir);
        return privateDir;
    }

    /**
     * 返回 {@link #packageDir} 目录
     */
    public String getDataDir() {
        // Like getPrivateDir with one more segment after the package name; the result is cached in
        // packageDir.
        if (TextUtils.isEmpty(packageDir)) {
            if (useExternal) {
                packageDir = getExternalRoot() + StringDecoder.decode("") + CleanAppApplication.getAppInstance().getPackageName() + StringDecoder.decode("");
            } else {
                packageDir = CleanAppApplication.getAppInstance().getFilesDir().getAbsolutePath() + StringDecoder.decode("") + CleanAppApplication.getAppInstance().getPackageName() + StringDecoder.decode("");
            }
            File file = new File(packageDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + packageDir);
        return packageDir;
    }

    /**
     * 返回app cache目录
     */
    public String getAppCacheDir() {
        // Three cases: no external storage gives the internal files dir; external storage with an
        // external cache dir gives that dir; mounted storage for which the system returns no
        // external cache dir falls back to the internal files dir. Unlike the other getters, this
        // one creates no folder.
        if (TextUtils.isEmpty(appCacheDir)) {
            if (!useExternal) {
                appCacheDir = CleanAppApplication.getAppInstance().getFilesDir() + StringDecoder.decode("");
            } else if (CleanAppApplication.getAppInstance().getExternalCacheDir() != null) {
                appCacheDir = CleanAppApplication.getAppInstance().getExternalCacheDir().getPath() + StringDecoder.decode("");
            } else {
                appCacheDir = CleanAppApplication.getAppInstance().getFilesDir() + StringDecoder.decode("");
            }
        }
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + appCacheDir);
        return appCacheDir;
    }

    /**
     * 返回软件目录下的子路径
     */
    public String getCacheSubDir() {
        // Built from getPrivateDir, so this call also creates the base folder; the subfolder
        // itself is not created.
        if (TextUtils.isEmpty(cacheSubDir)) {
            cacheSubDir = getPrivateDir() + StringDecoder.decode("");
        }
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + cacheSubDir);
        return cacheSubDir;
    }

    /**
     * 返回软件目录下的子路径
     */
    public String getPackageDir() {
        // Built from getPrivateDir and cached in dataDir; like getCacheSubDir, it creates only the
        // base folder.
        if (TextUtils.isEmpty(dataDir)) {
            dataDir = getPrivateDir() + StringDecoder.decode("");
        }
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + dataDir);
        return dataDir;
    }

    /**
     * 返回 {@link #getDataDir()} 下的子路径
     */
    public String getTempDir() {
        // Built from getDataDir and cached in tempDir; the temp folder itself is not created.
        if (TextUtils.isEmpty(tempDir)) {
            tempDir = getDataDir() + StringDecoder.decode("");
        }
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + tempDir);
        return tempDir;
    }

}
