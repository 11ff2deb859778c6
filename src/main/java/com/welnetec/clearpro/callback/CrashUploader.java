/*
 * Scans for junk in parallel background tasks, gathers the findings into grouped lists on one
 * handler thread, and later deletes what the user has checked. loadData resets every flag, starts
 * a HandlerThread and launches scans for APK files, running processes, media sizes, app caches and
 * package caches, plus a database-driven file scan split into four slices. Each task reports back
 * by message code. Codes 4 to 7 feed buildGroupsIfReady, which groups slice items per app into
 * mergedGroups. Codes 0 to 3, 8 and 9 set done flags checked by tryFinish, which assembles
 * resultGroups and notifies the CountdownListener. startScan then walks resultGroups, deleting
 * files, killing processes or removing media, and reports the cleaned byte total through the same
 * listener.
 */
package com.welnetec.clearpro.callback;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.AppInfoClean;
import com.welnetec.clearpro.entity.FilePathInfoClean;
import com.welnetec.clearpro.entity.GarbageType;
import com.welnetec.clearpro.entity.OnelevelGarbageInfo;
import com.welnetec.clearpro.entity.SecondlevelGarbageInfo;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.AesCipherUtil;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.FileUtils;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * Instance lists are rebuilt by each loadData call; scan tasks write them and tryFinish reads them
 * once every done flag is set.
 */
public class CrashUploader {

    /**
     * App records read from the database, or from a second database if the first has none;
     * buildGroupsIfReady matches their package names against scanned items.
     */
    private List<AppInfoClean> appInfos;
    /**
     * Path records from the database, decrypted in place by loadData; entries that decrypt to
     * empty are removed before the four slice scans read the list.
     */
    private List<FilePathInfoClean> filePaths;
    /**
     * Filled by buildGroupsIfReady, then extended by tryFinish with package-cache groups and a
     * leading cache group before being copied into resultGroups.
     */
    private List<OnelevelGarbageInfo> mergedGroups; // 合併后数据属性
    /**
     * The list startScan walks. tryFinish appends to it, so it holds one complete result only
     * after loadData has replaced it and all done flags are set.
     */
    public List<OnelevelGarbageInfo> resultGroups = new ArrayList<>();

    /**
     * Set by the process scan task, which reports code 1.
     */
    private List<OnelevelGarbageInfo> processGroups;
    /**
     * Set by the media size scan task, which reports code 2.
     */
    private List<OnelevelGarbageInfo> mediaGroups;
    /**
     * Items from the four slice scans, appended on the handler thread as messages 4 to 7 arrive.
     */
    private List<SecondlevelGarbageInfo> collectedItems;
    /**
     * Set by the package cache scan (code 9); tryFinish merges these into mergedGroups by package
     * name.
     */
    private List<OnelevelGarbageInfo> packageGroups;
    /**
     * Set by the APK scan task, which reports code 0.
     */
    private List<OnelevelGarbageInfo> apkGroups;
    /**
     * Items from the date-gated cache scan; tryFinish wraps them all in one TYPE_CACHE group.
     */
    private List<SecondlevelGarbageInfo> cacheItems;

    /**
     * Receives onScanStart from unpackIfDue, onPause2 when results are assembled, and onTick or
     * onScanStop from startScan.
     */
    private CountdownListener logManager;

    /**
     * Done flags for the six non-slice reports. They are static, so every instance shares them,
     * and only loadData resets them. tryFinish proceeds only when all six are true.
     */
    private static boolean packageScanDone;
    private static boolean dbDone;
    private static boolean lastDone;
    private static boolean cacheDone;
    private static boolean sizeDone;
    private static boolean apkDone;

    /**
     * Arrival flags for slice messages 4 to 7; buildGroupsIfReady waits for all four and then
     * clears them.
     */
    private boolean mediaReady = false;
    private boolean apkReady = false;
    private boolean processReady = false;
    private boolean packageReady = false;

    /**
     * Start of the current cleaning run, used to pace deletions during its first 8000 ms.
     */
    private long startTime;
    /**
     * Bound to the looper of the HandlerThread made in loadData, so all result messages are
     * handled one at a time on that thread.
     */
    private Handler handler;
    public Context context;

    /**
     * Starts with empty merged and collected lists. The scanner is built on the application
     * instance, while the passed context is kept for install checks and string resources.
     */
    public CrashUploader(Context context, CountdownListener logMgr) {
        mergedGroups = new ArrayList<>();
        collectedItems = new ArrayList<>();
        logManager = logMgr;
        scanner = new GarbageScanner(CleanAppApplication.getAppInstance());
        this.context = context;
    }

    /**
     * Passes the current time to FileUtils3.unpackAssets and calls onScanStart on the listener
     * only when that call returns true.
     */
    public void unpackIfDue() {
        boolean shouldFlush = FileUtils3.unpackAssets(context, System.currentTimeMillis());
        if (shouldFlush) {
            logManager.onScanStart();
        }
    }

    /**
     * Used by every scan and deletion call in this class.
     */
    private GarbageScanner scanner;


    /**
     * 清理勾选的垃圾
     */
    public void startScan() {

        //记录本次清理的日期
        startTime = System.currentTimeMillis();
        // Stores today's value from DateUtil as an int preference before the run begins.
        PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), DateUtil.today());

        // Deletion runs on a background task; the listener hears the result through onTick or
        // onScanStop.
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                // A null list ends the task with no listener callback at all.
                if (resultGroups == null) {
                    return;
                }
                long cleanSize = 0l;
                for (int i = 0; i < resultGroups.size(); i++) {
                    // When the flag is set, the total so far is reported with onTick and the loop
                    // stops; the check after the loop then skips onScanStop.
                    if (FragmentViewPagerMainActivity.isSplashShown) {
                        logManager.onTick(cleanSize);
                        break;
                    }
                    // During the first 8000 ms each group waits 100 ms and each sub item 200 ms. A
                    // run that starts with one group of five items therefore takes at least 1100
                    // ms; after 8000 ms deletion runs without pauses.
                    if (System.currentTimeMillis() - startTime < 8000) {
                        SystemClock.sleep(100);
                    }
                    OnelevelGarbageInfo info = resultGroups.get(i);
                    switch (info.getGarbagetype()) {
                        case TYPE_REMAIN_DATA:
                        case TYPE_CACHE:
                        case TYPE_AD:
                            // Makes scanner.deleteMediaFiles run at most once per group even when
                            // several checked items have the matching type; those items add
                            // nothing to cleanSize.
                            boolean huishou = false;
                            for (int j = 0; j < info.getSubGarbages().size(); j++) {
                                if (System.currentTimeMillis() - startTime < 8000) {
                                    SystemClock.sleep(200);
                                }
                                SecondlevelGarbageInfo items = info.getSubGarbages().get(j);
                                if (items.isChecked()) {
                                    if (StringDecoder.decode("").equals(items.getGarbagetype())) {
                                        if (!huishou) {
                                            scanner.deleteMediaFiles();
                                            huishou = true;
                                        }
                                    } else {
                                        // The size is counted before the delete is tried and any
                                        // exception from deleteFolder is swallowed, so a failed
                                        // delete still counts toward the total.
                                        cleanSize += items.getGarbageSize();
                                        try {
                                            FileUtils3.deleteFolder(new File(items.getFilecatalog()));
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                            break;
                        case TYPE_APK:
                            // APK groups are handled as a whole: nothing is deleted unless the
                            // whole group is checked.
                            if (info.isAllchecked()) {
                                cleanSize += info.getTotalSize();
                                File dirFile = new File(info.getGarbageCatalog());
                                FileUtils3.deleteFolder(dirFile);

                                // If the folder survives the plain delete and its path contains a
                                // marker, deletion is retried through the Storage Access Framework
                                // using a URI string stored in preferences. With no stored URI
                                // nothing more is done.
                                if (dirFile != null && dirFile.exists()) {
                                    if (dirFile.getPath().contains(StringDecoder.decode(""))) {
                                        String patch = PreferenceHelper.getInstance().getString(StringDecoder.decode(""));
                                        if (!TextUtils.isEmpty(patch)) {
                                            Uri uri = Uri.parse(patch);
                                            FileUtils.deleteFromSaf(dirFile, uri, CleanAppApplication.getAppInstance());
                                        }
                                    }
                                }
                            }
                            break;
                        case TYPE_MEMORY:
                            if (info.isAllchecked()) {
                                cleanSize += info.getTotalSize();
                                // Ends the process given by package name and pid; the group's
                                // total size counts as cleaned.
                                AppUtils.killBackgroundApp(info.getAppPackageName(), info.getPid());
                            }
                            break;
                        case TYPE_OTHER:
                            if (info.isAllchecked()) {
                                cleanSize += info.getTotalSize();
                                scanner.deleteMediaFiles();
                            }
                            break;
                    }
                }
                // Returns without onScanStop when the flag stopped the loop, because onTick has
                // already reported the partial total.
                if (FragmentViewPagerMainActivity.isSplashShown) {
                    return;
                }
                // Reached only after a full pass over every group.
                logManager.onScanStop();
                try {
                    noop();
                } catch (Exception e) {
                    LogWriter.logError(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""), e);
                }
            }
        });
    }

    /**
     * 清空内存数据
     */
    public void clearData() {
        // Empties both database lists on a background task; the references stay non-null.
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                if (filePaths != null) {
                    filePaths.clear();
                }
                if (appInfos != null) {
                    appInfos.clear();
                }
            }
        });
    }

    /**
     * 加载信息
     */
    public void loadData(int mode) {
        // Resets all ten flags and the result lists so a run starts fresh. The six static flags
        // are shared, so this also resets them for other instances.
        packageScanDone = false;
        dbDone = false;
        sizeDone = false;
        cacheDone = false;
        apkDone = false;
        mediaReady = false;
        apkReady = false;
        processReady = false;
        packageReady = false;
        lastDone = false;

        mergedGroups = new ArrayList<>();
        resultGroups = new ArrayList<>();
        collectedItems = new ArrayList<>();


        // cacheItems is emptied, not replaced, so if the date gate skips the cache scan, tryFinish
        // builds no cache group.
        if (cacheItems != null) {
            cacheItems.clear();
        }

        // Each call starts a new HandlerThread. Its messages are handled serially, so no two
        // messages change the flags or collectedItems at the same time.
        HandlerThread mainThread = new HandlerThread(StringDecoder.decode(""));
        mainThread.start();

        handler = new Handler(mainThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Codes 0, 1, 2, 3, 8 and 9 each set one done flag and call tryFinish. Codes 4 to
                // 7 carry one slice's item list in msg.obj, append it to collectedItems and mark
                // that slice ready.
                switch (msg.what) {
                    // Sent by the APK scan task.
                    case 0:
                        packageScanDone = true;
                        tryFinish();
                        break;
                    // Sent by the process scan task.
                    case 1:
                        sizeDone = true;
                        tryFinish();
                        break;
                    // Sent by the media size scan task.
                    case 2:
                        cacheDone = true;
                        tryFinish();
                        break;
                    // Sent by the cache scan task, whether or not the date gate let it scan.
                    case 3:
                        apkDone = true;
                        tryFinish();
                        break;
                    case 4:
                        // A null or empty list still marks the slice ready, so a slice with no
                        // findings does not hold up grouping.
                        List<SecondlevelGarbageInfo> mediaItems = (List<SecondlevelGarbageInfo>) msg.obj;
                        if (mediaItems != null && mediaItems.size() > 0) {
                            collectedItems.addAll(mediaItems);
                        }
                        mediaReady = true;
                        buildGroupsIfReady();
                        break;
                    case 5:
                        List<SecondlevelGarbageInfo> apkItems = (List<SecondlevelGarbageInfo>) msg.obj;
                        if (apkItems != null && apkItems.size() > 0) {
                            collectedItems.addAll(apkItems);
                        }
                        apkReady = true;
                        buildGroupsIfReady();
                        break;
                    case 6:
                        List<SecondlevelGarbageInfo> processItems = (List<SecondlevelGarbageInfo>) msg.obj;
                        if (processItems != null && processItems.size() > 0) {
                            collectedItems.addAll(processItems);
                        }
                        processReady = true;
                        buildGroupsIfReady();
                        break;
                    case 7:
                        List<SecondlevelGarbageInfo> packageItems = (List<SecondlevelGarbageInfo>) msg.obj;
                        if (packageItems != null && packageItems.size() > 0) {
                            collectedItems.addAll(packageItems);
                        }
                        packageReady = true;
                        buildGroupsIfReady();
                        break;
                    // Sent when the database path ends early or throws. The slices never start in
                    // that case, so dbDone is set here instead of by buildGroupsIfReady.
                    case 8:
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                        dbDone = true;
                        tryFinish();
                        break;
                    // Sent by the package cache scan task.
                    case 9:
                        lastDone = true;
                        tryFinish();
                        break;
                    default:
                        break;
                }
            }
        };

        // The outer task launches five independent scans and then does the database work itself,
        // so none of it blocks the caller.
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {

                // 异步执行各项扫描
                TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                    @Override
                    public void run() {
                        // Result goes to apkGroups and is reported as code 0, which sets
                        // packageScanDone.
                        apkGroups = scanner.findApkGarbage(mode);
                        handler.sendEmptyMessage(0);
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                    }
                });

                TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                    @Override
                    public void run() {
                        // Result goes to processGroups and is reported as code 1, which sets
                        // sizeDone.
                        processGroups = scanner.scanRunningProcesses(0, true);
                        handler.sendEmptyMessage(1);
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                    }
                });

                TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                    @Override
                    public void run() {
                        // Result goes to mediaGroups and is reported as code 2, which sets
                        // cacheDone.
                        mediaGroups = scanner.scanMediaFileSizes(mode);
                        handler.sendEmptyMessage(2);
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                    }
                });

                TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                    @Override
                    public void run() {
                        // 仅当日期晚于上次记录时扫描缓存
                        if (DateUtil.today() > PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0)) {
                            // On API 26 (Android O) and above, scanAppCaches is used and a
                            // tracking event is reported when it finds items; older versions use
                            // scanSystemCaches.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                cacheItems = scanner.scanAppCaches(mode);
                                if (cacheItems != null && cacheItems.size() > 0) {
                                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_CACHE_SCAN);
                                }
                            } else {
                                cacheItems = scanner.scanSystemCaches(mode);
                            }
                        }
                        handler.sendEmptyMessage(3);
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                    }
                });
                TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                    @Override
                    public void run() {
                        // Result goes to packageGroups and is reported as code 9, which sets
                        // lastDone.
                        packageGroups = scanner.scanPackageCaches();
                        handler.sendEmptyMessage(9);
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                    }
                });
                // Any exception in the database path sends code 8, so tryFinish can still finish
                // without the slice results.
                try {

                    DbManager.DaoConfig daoConfig = new DbManager.DaoConfig();
                    // The database directory sits under the parent of the app's files directory.
                    String path = CleanAppApplication.getAppInstance().getFilesDir().getParent() + StringDecoder.decode("");
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode("") + path);
                    daoConfig.setDbDir(new File(path));
                    // A stored version of 1, which is also the default, opens a fixed database
                    // name; any other value is built into the name. Both open with schema version
                    // 1.
                    int dbVersion = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 1);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode("") + dbVersion);
                    File file = new File(path + StringDecoder.decode(""));
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode("") + file.exists() + StringDecoder.decode("") + file.getAbsolutePath());
                    DbManager db;
                    if (dbVersion == 1) {
                        db = x.getDb(daoConfig.setDbName(StringDecoder.decode("")).setDbVersion(1));
                    } else {
                        db = x.getDb(daoConfig.setDbName(StringDecoder.decode("") + dbVersion + StringDecoder.decode("")).setDbVersion(1));
                    }
                    filePaths = db.selector(FilePathInfoClean.class).findAll();
                    // Missing or empty path records, or the flag being set, end the database path
                    // with code 8, and the four slices never start.
                    if (filePaths == null || filePaths.size() <= 0 || FragmentViewPagerMainActivity.isSplashShown) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                        if (filePaths == null) {
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                        } else if (filePaths.size() <= 0) {
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                        } else if (FragmentViewPagerMainActivity.isSplashShown) {
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                        }
                        handler.sendEmptyMessage(8);
                        return;
                    }
                    appInfos = db.findAll(AppInfoClean.class);
                    if (appInfos == null || appInfos.size() == 0) {
                        // Fallback: a second database opened with a default config is read when
                        // the first has no app records.
                        appInfos = x.getDb(new DbManager.DaoConfig().setDbName(StringDecoder.decode("")).setDbVersion(1)).findAll(AppInfoClean.class);
                    }
                    if (appInfos == null || appInfos.size() <= 0 || FragmentViewPagerMainActivity.isSplashShown) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                        handler.sendEmptyMessage(8);
                        return;
                    }

                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode("") + filePaths.size());

                    // Decrypts each path in place. An entry that decrypts to empty is removed and
                    // i steps back, so the element shifted into its slot is not skipped. For [a,
                    // x, b] where x decrypts empty, x is removed at i = 1 and b is then read at i
                    // = 1.
                    for (int i = 0; i < filePaths.size(); i++) {
                        String decodedPath = AesCipherUtil.decrypt(filePaths.get(i).getFilePath());
                        if (TextUtils.isEmpty(decodedPath)) {
                            filePaths.remove(i);
                            i--;
                        } else {
                            filePaths.get(i).setFilePath(decodedPath);
                        }
                    }
                    if (filePaths.size() <= 0 || FragmentViewPagerMainActivity.isSplashShown) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                        handler.sendEmptyMessage(8);
                        return;
                    }
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                    // Splits the list into four slices; the last runs to the end and takes the
                    // remainder. With 10 paths step is 2, giving bounds (0,2), (2,4), (4,6) and
                    // (6,10). With 3 paths step is 0, so the first three bounds are all 0 and the
                    // last is (0,3).
                    final int step = filePaths.size() / 4;

                    TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                        @Override
                        public void run() {
                            // Each slice reports under its own code, 4 to 7, so the handler can
                            // tell which slice arrived.
                            List<SecondlevelGarbageInfo> list = scanner.scanGarbageFiles(filePaths, 0, step, mode);
                            Message msg = handler.obtainMessage();
                            msg.obj = list;
                            msg.what = 4;
                            handler.sendMessage(msg);
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode("") + System.currentTimeMillis());
                        }
                    });

                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                    TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                        @Override
                        public void run() {
                            List<SecondlevelGarbageInfo> list = scanner.scanGarbageFiles(filePaths, step, step * 2, mode);
                            Message msg = handler.obtainMessage();
                            msg.obj = list;
                            msg.what = 5;
                            handler.sendMessage(msg);
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode("") + System.currentTimeMillis());
                        }
                    });

                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                    TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                        @Override
                        public void run() {
                            List<SecondlevelGarbageInfo> list = scanner.scanGarbageFiles(filePaths, step * 2, step * 3, mode);
                            Message msg = handler.obtainMessage();
                            msg.obj = list;
                            msg.what = 6;
                            handler.sendMessage(msg);
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode("") + System.currentTimeMillis());
                        }
                    });

                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                    TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                        @Override
                        public void run() {
                            // The upper bound is read from filePaths.size() when this task runs.
                            List<SecondlevelGarbageInfo> list = scanner.scanGarbageFiles(filePaths, step * 3, filePaths.size(), mode);
                            Message msg = handler.obtainMessage();
                            msg.obj = list;
                            msg.what = 7;
                            handler.sendMessage(msg);
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode("") + System.currentTimeMillis());
                        }
                    });

                } catch (Exception e) {
                    handler.sendEmptyMessage(8);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode("") + e.toString());
                }

            }
        });
    }

    /**
     * Clears the old list and then adopts the caller's list itself. startScan walks that same
     * object, a later tryFinish appends to it, and a later call here clears it in the caller's
     * hands too.
     */
    public void setResultGroups(List<OnelevelGarbageInfo> groups) {
        resultGroups.clear();
        resultGroups = groups;
    }

    /**
     * Called after every done flag change; until all six flags are true it only writes a log line.
     */
    private void tryFinish() {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));

        if (apkDone && dbDone && packageScanDone && sizeDone && cacheDone && lastDone) {
            // Merges each package-cache group into the mergedGroups entry with the same package
            // name, adding its total size and sub items; a group with no match is appended. Null
            // entries and entries with empty package names are never match targets.
            if ((packageGroups != null) && (packageGroups.size() > 0)) {
                for (OnelevelGarbageInfo group : packageGroups) {
                    boolean bool = false;
                    for (int i = 0; i < mergedGroups.size(); i++) {
                        if (mergedGroups.get(i) == null || TextUtils.isEmpty(mergedGroups.get(i).getAppPackageName())) {
                            continue;
                        } else if (mergedGroups.get(i).getAppPackageName().equals(group.getAppPackageName())) {
                            mergedGroups.get(i).setTotalSize(mergedGroups.get(i).getTotalSize() + group.getTotalSize());
                            mergedGroups.get(i).getSubGarbages().addAll(group.getSubGarbages());
                            bool = true;
                            break;
                        }
                    }
                    if (!bool) {
                        mergedGroups.add(group);
                    }
                }
            }
            // Wraps all cache items into one all-checked TYPE_CACHE group at index 0, so it leads
            // the results. total sums the sizes of non-null items: items of 300 and 200 bytes give
            // 500.
            if ((cacheItems != null) && (cacheItems.size() > 0)) {
                OnelevelGarbageInfo info = new OnelevelGarbageInfo();

                info.setSubGarbages(cacheItems);
                long total = 0;
                long check = 0;
                for (SecondlevelGarbageInfo item : cacheItems) {
                    if (item != null) {
                        total = total + item.getGarbageSize();
                        if (item.isChecked()) {
                            check += item.getGarbageSize();
                        }
                        info.addSubItem(item);
                    }
                }

                info.setTotalSize(total);
                info.setAppGarbageName(StringDecoder.decode(""));
                info.setGarbagetype(GarbageType.TYPE_CACHE);
                info.setAllchecked(true);
                mergedGroups.add(0, info);
            }

            // Results are appended in a fixed order: merged groups with the cache group first,
            // then APK, process and media groups.
            if (!StringUtils.isEmpty(mergedGroups)) {
                resultGroups.addAll(mergedGroups);
            }
            if (!StringUtils.isEmpty(apkGroups)) {
                resultGroups.addAll(apkGroups);
            }
            if (!StringUtils.isEmpty(processGroups)) {
                resultGroups.addAll(processGroups);
            }

            if (!StringUtils.isEmpty(mediaGroups)) {
                resultGroups.addAll(mediaGroups);
            }
            // Tells the listener that resultGroups is ready for display or for startScan.
            logManager.onPause2();
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
        } else {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
        }
    }

    private void noop() {
    }

    /**
     * Runs only after all four slice messages have arrived. The four flags are cleared first, so
     * another grouping needs all four again.
     */
    private void buildGroupsIfReady() {
        if (mediaReady && apkReady && processReady && packageReady) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode("") + System.currentTimeMillis());
            mediaReady = false;
            apkReady = false;
            processReady = false;
            packageReady = false;

            if (mergedGroups == null) {
                mergedGroups = new ArrayList<>();
            }
            ArrayList<OnelevelGarbageInfo> values1 = new ArrayList<>();
            ArrayList<OnelevelGarbageInfo> values2 = new ArrayList<>();
            // With no app records or no collected items no groups are built, but dbDone is still
            // set so tryFinish can finish.
            if (appInfos != null && collectedItems != null && collectedItems.size() != 0 && appInfos.size() != 0) {
                for (int i2 = 0; i2 < appInfos.size(); i2++) {
                    AppInfoClean appInfo = appInfos.get(i2);
                    if (appInfo != null) {

                        OnelevelGarbageInfo group = new OnelevelGarbageInfo();
                        // Collects every item whose package name equals the app's and sums their
                        // sizes. Each match overwrites the group's string type, so it ends up as
                        // the last matched item's type.
                        for (int count = 0; count < collectedItems.size(); count++) {
                            SecondlevelGarbageInfo item = collectedItems.get(count);
                            if (item != null && !TextUtils.isEmpty(appInfo.getPackageName()) && appInfo.getPackageName().equals(item.getPackageName())) {
                                item.setAppGarbageName(appInfo.getAppName());
                                group.setAllchecked(true);
                                group.addSecondGabage(item);
                                group.setTotalSize(group.getTotalSize() + item.getGarbageSize());
                                group.setAppPackageName(appInfo.getPackageName());
                                group.setsGarbageType(item.getGarbagetype());
                            }
                        }
                        // Groups whose summed size is 0 are dropped, because no item matched or
                        // all had size 0. Kept groups are classified in order: one specific
                        // package, an uninstalled app, an installed app with non-cache items, and
                        // the rest as cache.
                        if (group.getTotalSize() > 0) {
                            // This one package name always becomes an ad group under a fixed name,
                            // before the install check is reached.
                            if (StringDecoder.decode("").equals(appInfo.getPackageName())) {
                                group.setGarbagetype(GarbageType.TYPE_AD);
                                group.setAppGarbageName(StringDecoder.decode(""));
                                values2.add(group);
                            } else if (!AppUtils.isAppInstalled(context, appInfo.getPackageName())) {
                                group.setAppGarbageName(appInfo.getAppName());
                                group.setGarbagetype(GarbageType.TYPE_REMAIN_DATA);
                                values1.add(group);
                            } else if (!group.getsGarbageType().equals(GarbageType.TYPE_CACHE.getStringValue())) {
                                group.setGarbagetype(GarbageType.TYPE_AD);
                                group.setAppGarbageName(appInfo.getAppName() + context.getString(R.string.clean_ad_name));
                                values2.add(group);
                            } else {
                                group.setGarbagetype(GarbageType.TYPE_CACHE);
                                group.setAppGarbageName(appInfo.getAppName());
                                // Cache groups go straight into mergedGroups, so they come before
                                // the ad groups (values2) and leftover-data groups (values1) added
                                // after the loop.
                                mergedGroups.add(group);
                            }
                        }
                    }
                }
                mergedGroups.addAll(values2);
                mergedGroups.addAll(values1);
                // Setting dbDone here, and not through code 8, is what lets tryFinish finish on
                // the successful database path.
                dbDone = true;
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode("") + System.currentTimeMillis());
            } else {
                dbDone = true;
            }
            tryFinish();
        }
    }
}
