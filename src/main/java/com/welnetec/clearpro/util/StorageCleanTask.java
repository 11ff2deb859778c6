/*
 * Asks the system to free storage by calling a PackageManager method found by reflection, and logs
 * each status callback it gets back. The size it passes is one byte less than the total capacity
 * of the data partition. Before the request it logs the start and stores today's date in
 * preferences under a decoded key. Any lookup or invocation failure is caught and logged instead
 * of being thrown.
 */
package com.welnetec.clearpro.util;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import com.welnetec.clearpro.IServiceCallback;
import com.welnetec.clearpro.activity.CleanAppApplication;

import java.io.File;
import java.lang.reflect.Method;

public class StorageCleanTask {
    public static void runCacheClean() {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, com.longbo.wsclean.StringDecoder.decode(""));
        PreferenceHelper.getInstance().putInt(com.longbo.wsclean.StringDecoder.decode(""), DateUtil.today());
        try {
            PackageManager pm = CleanAppApplication.obtainPackageManager();
            // 通过反射调用 PackageManager 的隐藏方法
            Class cls = pm.getClass();
            // The method is looked up by its decoded name and must take a long and an
            // IServiceCallback, otherwise getMethod throws and the catch block logs the error.
            Method method = cls.getMethod(com.longbo.wsclean.StringDecoder.decode(""), long.class, IServiceCallback.class);
            // Example: a data partition of 1,000,000 blocks of 4096 bytes gives 4,096,000,000, so
            // 4,095,999,999 is passed.
            method.invoke(pm, getDataTotalSize() - 1, new IServiceCallback.Stub() {
                @Override
                public void onStatusChanged(String packName, boolean status) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, com.longbo.wsclean.StringDecoder.decode("") + packName + "    " + status);
                }
            });
        }catch(Exception e){
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, com.longbo.wsclean.StringDecoder.decode(""), e);
            e.printStackTrace();
        }
    }

    private static long getDataTotalSize() {
        long mDataSize = 0;
        File path = Environment.getDataDirectory();
        if (path == null) {
            if (path != null){
                StatFs statFs = new StatFs(path.getPath());
                long blockCount = statFs.getBlockCount();
                long blockSize = statFs.getBlockSize();
                mDataSize = blockCount * blockSize;
            }
        } else {
            if (path != null){
                // Capacity is block count times block size, and both are held as longs so the
                // product is computed in long arithmetic.
                StatFs statFs = new StatFs(path.getPath());
                long blockCount = statFs.getBlockCount();
                long blockSize = statFs.getBlockSize();
                mDataSize = blockCount * blockSize;
            }
        }
        return mDataSize;
    }
}
