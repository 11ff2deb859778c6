/*
 * Reacts to package install and removal broadcasts by updating stored download records, posting
 * events on the EventBus and deleting leftover storage directories. onReceive takes the package
 * name from the intent data, ignores empty names and the name held in
 * CleanAppApplication.cachedKey, and hands the heavy work to TaskExecutor background tasks. On
 * install it marks the record INSTALLED, fills in label and signature digest, reports it once per
 * package, then calls cleanGarbage. On removal it marks the record NOEXIST and removes it, and
 * calls onCleanFinished no more than once per five minutes, using a timestamp kept in
 * PreferenceHelper.
 */
package com.welnetec.clearpro.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.download.DownloadState;
import com.welnetec.clearpro.download.DownloadInfo;
import com.welnetec.clearpro.download.DownloadManager;
import com.welnetec.clearpro.entity.AppInfoEvent;
import com.welnetec.clearpro.entity.DownloadTaskEvent;
import com.welnetec.clearpro.entity.FilePathInfoClean;
import com.welnetec.clearpro.entity.GuardCMD;
import com.welnetec.clearpro.entity.OnelevelGarbageInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.NotificationHelper;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        // Defaults stay in place if reading the intent throws; an empty name leads to the early
        // return below.
        String data = "";
        boolean autoClean = false;
        try {
            // Drops the first eight characters of the data URI, so "package:com.example.app"
            // becomes "com.example.app"; a null data string throws here and is swallowed.
            data = intent.getDataString().substring(8);
            autoClean = intent.getBooleanExtra(StringDecoder.decode(""), false);
        } catch(Exception ex) {
        }

        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + data);

        if(TextUtils.isEmpty(data)) {
            //非有效APP包
            return;
        }

        if(data.equals(CleanAppApplication.cachedKey)) {
            //不做处理
            return;
        }

        final String packageName = data;
        // Final copies are needed because the anonymous Runnables below capture these values.
        final boolean autoCleanCopy = autoClean;

        String action = intent.getAction();
        if(StringDecoder.decode("").equals(action)) {
            //install
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
            TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    // A missing record means the package was not installed through the download
                    // manager; a minimal record is built instead so listeners still get an event.
                    DownloadInfo info = DownloadManager.getInstance().findByPackageName(packageName);
                    DownloadState state = DownloadState.INSTALLED;

                    EventBus.getDefault().post(new AppInfoEvent(StringDecoder.decode(""), packageName, true, GuardCMD.installed));

                    if(info == null) {
                        info = new DownloadInfo();
                        info.setPackageName(packageName);
                        info.setFileSavePath("");
                        info.setState(state);//设置为安装成功状态

                        //进入消息推送逻辑
                        EventBus.getDefault().post(new DownloadTaskEvent(StringDecoder.decode(""), info));
                    } else {
                        try {
                            // The notification id is the record id narrowed to int, matching how
                            // the download notification is keyed.
                            NotificationHelper.cancelNotify(CleanAppApplication.getAppInstance(), (int) info.getId());

                            PackageManager packageManager = context.getPackageManager();
                            ApplicationInfo applicationInfo = null;   //获取指定包名的程序信息
                            try {
                                applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                                CharSequence label = packageManager.getApplicationLabel(applicationInfo);
                                info.setApkName(label.toString());
                                // Can set null when the package info or its signatures cannot be
                                // read, since getSignatureMd5 swallows those failures.
                                info.setApkMd5(getSignatureMd5(CleanAppApplication.getAppInstance(), packageName));
                                info.setState(state);//设置为安装成功状态

                                // The preference key is the package name plus a fixed suffix; once
                                // it holds a value the report is not sent again for that package.
                                String reportCache = PreferenceHelper.getInstance().getString(info.getPackageName() + StringDecoder.decode(""), null);
                                if(TextUtils.isEmpty(reportCache)) {
                                    PreferenceHelper.getInstance().putString(info.getPackageName() + StringDecoder.decode(""), info.getPackageName());
                                    // The flag is stored before the report call, so a report that
                                    // fails is still not retried on a later install.
                                    AdApiClient.reportDownload(info, StringDecoder.decode(""));
                                }

                                // Any exception from the label lookup onward skips this update and
                                // the event below, leaving the stored record unchanged.
                                DownloadManager.getInstance().update(info);

                                //进入消息推送逻辑
                                EventBus.getDefault().post(new DownloadTaskEvent(StringDecoder.decode(""), info));
                            } catch (Exception e) {
                            }
                        } catch(Exception ex) { }
                    }

                    // Both branches clean the same package's leftovers; they differ in log message
                    // and the flag passed on.
                    if(autoCleanCopy) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        cleanGarbage(packageName, true);
                    } else {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        cleanGarbage(packageName, false);
                    }
                }
            });
        } else if(StringDecoder.decode("").equals(action)) {
            //remove
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
            // Removal work runs only when the intent does not carry the flag set to true;
            // otherwise the broadcast is logged and ignored.
            if(!autoClean) {
                TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                    @Override
                    public void run() {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + packageName);

                        EventBus.getDefault().post(new AppInfoEvent(StringDecoder.decode(""), packageName, true, GuardCMD.removed));


                        DownloadInfo info = DownloadManager.getInstance().findByPackageName(packageName);
                        // Built or found, the record is set to NOEXIST before removal so the event
                        // posted afterwards reports the uninstalled state.
                        DownloadState state = DownloadState.NOEXIST;
                        if(info == null) {
                            info = new DownloadInfo();
                            info.setPackageName(packageName);
                        }
                        info.setState(state);//设置为卸载完成状态

                        try {
                            DownloadManager.getInstance().remove(info);
                        } catch(Exception ex) { }

                        //进入消息推送逻辑
                        EventBus.getDefault().post(new DownloadTaskEvent(StringDecoder.decode(""), info));
                    }
                });

                //间隔5分钟才触发一次
                if(System.currentTimeMillis() > (PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0) + 300 * 1000)) {
                    // Throttle window is 300 * 1000 ms; with a stored time of 1,000,000 the call
                    // runs only after 1,300,000. A missing timestamp reads as 0, so the first
                    // removal always triggers it.
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                    onCleanFinished(context);
                    // The timestamp is written after the call, so each call restarts the
                    // five-minute window.
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                } else {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    private String getSignatureMd5(Context context, String pkgName) {
        // Stays null if the package is not found or the signature array is empty, because both
        // throw inside the try.
        String sign = null;
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] sgn = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES).signatures;
            // Only the first signing certificate is hashed; the algorithm name is passed on to
            // toHexDigest.
            sign = toHexDigest(sgn[0].toByteArray(), StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * Turns a digest into lowercase hex text by walking its bytes in order; throws if the
     * algorithm is not available.
     */
    private String toHexDigest(byte[] data, String algorithm) throws Exception  {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        md.update( data );
        byte[] digest = md.digest();
        String result = "";
        for ( int i=0; i<digest.length; i++ ) {
            if(i != 0) {
                result = "" + result;
            }
            // Masking with 0xFF turns a signed byte into 0..255, so byte -1 gives "ff" and byte 10
            // gives "a".
            String text = Integer.toHexString(0xFF & digest[i]);
            // A one-digit value gets a fixed prefix first, so each byte adds the prefix plus a
            // digit or two hex digits.
            if(text.length() == 1) {
                result = result + StringDecoder.decode("");
            }
            result = result + text;
        }
        return result;
    }

    /**
     * 移除垃圾目录
     * @param packageName
     */
    private void cleanGarbage(String packageName, boolean installing) {
        // The scan returns leftover-data entries for all apps; the loop below keeps only those of
        // this package.
        List<OnelevelGarbageInfo> list = new GarbageScanner(CleanAppApplication.getAppInstance()).findApkGarbage(-1);
        if(list == null || list.size() <= 0) {
            return;
        }

        List<FilePathInfoClean> garbagePaths = new ArrayList<>();
        long totalSize = 0;
        for(int i = 0; i < list.size(); i ++) {
            if(list.get(i) != null) {
                // Non-matching entries are removed from the list in place, and i is stepped back
                // so the element that moved into slot i is checked next. Null entries are skipped
                // and stay in the list.
                if(packageName.equals(list.get(i).getAppPackageName())) {
                    FilePathInfoClean filePathInfo = new FilePathInfoClean();
                    filePathInfo.setFilePath(list.get(i).getGarbageCatalog());
                    filePathInfo.setPackageName(packageName);
                    filePathInfo.setAppName(list.get(i).getAppGarbageName());

                    garbagePaths.add(filePathInfo);
                    totalSize += list.get(i).getTotalSize();
                } else {
                    list.remove(i);
                    i --;
                }
            }
        }

        // A package with no matching entries deletes nothing.
        if(garbagePaths.size() > 0) {
            //清理
            for(int i = 0; i < garbagePaths.size(); i ++) {
                // The path is built by string concatenation onto the external storage root, so
                // each stored catalog must start with a separator, as in root + "/Android/data/x".
                // Paths that do not exist are skipped.
                File garbageDir = new File(Environment.getExternalStorageDirectory() + garbagePaths.get(i).getFilePath());
                if(garbageDir.exists()) {
                    FileUtils3.deleteFolder(garbageDir);
                }
            }
        }
    }
    /**
     * 清理完成
     * @param cxt
     */
    public void onCleanFinished(Context cxt) {
    }
}
