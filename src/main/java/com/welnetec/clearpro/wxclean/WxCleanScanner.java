/*
 * Scans folders under external storage and sorts the files it finds into shared static cleanup
 * buckets, each a CleanWxEasyInfo with a type code. startScan resets the buckets, builds the path
 * list, and splits it into groups of one type each; each group goes to TaskExecutor through
 * scanPaths, which walks the folders and calls classifyFile for each file. classifyFile adds each
 * file to its bucket's temp list through addItem, and the flag that mergeTempPeriodically raises
 * about once a second makes addItem flush that list into the bucket's main list. When a group
 * ends, finishType flushes and marks its buckets; notifyDataChanged and checkAllDone then set
 * mergeDone and scanDone. Once both are set, the status is broadcast and a combined size is
 * stored. cancel() stops all loops at their next check.
 */
package com.welnetec.clearpro.wxclean;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.CleanWxEasyInfo;
import com.welnetec.clearpro.entity.CleanWxItemInfo;
import com.welnetec.clearpro.entity.WxAndQqScanPathInfo;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 微信清理扫描器
 */
public class WxCleanScanner {

    // ==================== 扫描状态 ====================

    /** 是否正在扫描中 */
    public static boolean scanning = false;

    // ==================== 各类型清理信息（单例） ====================

    /** 聊天缓存 */
    public static CleanWxEasyInfo chatCacheInfo = new CleanWxEasyInfo(
            1,
            PreferenceHelper.getInstance().getBoolean(
                    StringDecoder.decode(""),
                    true));

    /** 视频缓存 */
    public static CleanWxEasyInfo videoCacheInfo = new CleanWxEasyInfo(
            2,
            PreferenceHelper.getInstance().getBoolean(
                    StringDecoder.decode(""),
                    true));

    /** 隐藏文件 */
    public static CleanWxEasyInfo hiddenFileInfo = new CleanWxEasyInfo(
            4,
            PreferenceHelper.getInstance().getBoolean(
                    StringDecoder.decode(""),
                    true));

    /** 过期文件 */
    public static CleanWxEasyInfo expiredFileInfo = new CleanWxEasyInfo(
            5, false);

    /** 最近一周内修改的文件 */
    public static CleanWxEasyInfo recentWeekInfo = new CleanWxEasyInfo(
            20, false);

    /** 更早修改的文件 */
    public static CleanWxEasyInfo oldFileInfo = new CleanWxEasyInfo(
            21, false);

    /** 杂乱文件 */
    public static CleanWxEasyInfo miscFileInfo = new CleanWxEasyInfo(
            6, false);

    /** 临时文件 */
    public static CleanWxEasyInfo tempFileInfo = new CleanWxEasyInfo(
            7, false);

    /** 小程序缓存 */
    public static CleanWxEasyInfo mineInfo = new CleanWxEasyInfo(
            9, false);

    /** 小程序扩展缓存 */
    public static CleanWxEasyInfo mineExtraInfo = new CleanWxEasyInfo(
            11, false);

    /** 大文件 */
    public static CleanWxEasyInfo bigFileInfo = new CleanWxEasyInfo(
            10, false);

    /** APK 安装包 */
    public static CleanWxEasyInfo apkInfo = new CleanWxEasyInfo(
            8, false);

    /** 扫描累计的文件大小（字节） */
    public static long scannedBytes;

    // ==================== 实例字段 ====================

    /** 扫描时传入的目录名 */
    private String userDir;

    /** 扫描回调 */
    private ScanCallback callback;

    /** 其余清理类型是否都已扫描完成 */
    public boolean scanDone;

    /** 聊天缓存、隐藏文件及按时间分类的文件是否都已扫描完成 */
    public boolean mergeDone;

    /** 是否已取消 */
    private boolean cancelled = false;

    /** 当前日期（天数） */
    private int currentTime = DateUtil.today();

    // ==================== 对外接口 ====================

    /**
     * 扫描结果回调接口。
     */
    public interface ScanCallback {
        /**
         * 扫描进度回调。
         */
        void onProgress();

        /**
         * 扫描完成回调。
         */
        void onFinish();
    }

    /**
     * 开始扫描。
     *
     * @param dirName 目录名
     * @param scanCallback 扫描回调
     */
    public void startScan(String dirName, ScanCallback scanCallback) {
        // The buckets, scannedBytes and scanning are static, so every scanner instance shares
        // them, and this call resets them for all instances; the done flags below are per
        // instance.
        this.userDir = dirName;
        this.callback = scanCallback;
        cancelled = false;
        mergeDone = false;
        scanDone = false;
        scanning = true;
        // Only the chat-cache, video-cache and hidden-file branches of classifyFile add to
        // scannedBytes. The other buckets keep their own totals, and those are summed with this
        // value when the result is stored.
        scannedBytes = 0;

        // 重置各清理单元
        chatCacheInfo.reDataInfo();
        // reDataInfo is called on all twelve buckets, including the recent-week and older ones
        // that only classifyByAge fills.
        videoCacheInfo.reDataInfo();
        hiddenFileInfo.reDataInfo();
        expiredFileInfo.reDataInfo();
        miscFileInfo.reDataInfo();
        tempFileInfo.reDataInfo();
        apkInfo.reDataInfo();
        mineInfo.reDataInfo();
        mineExtraInfo.reDataInfo();
        bigFileInfo.reDataInfo();
        recentWeekInfo.reDataInfo();
        oldFileInfo.reDataInfo();

        // 收集外部存储下指定目录中名称长度为 32 的子目录
        ArrayList<String> subDirs = new ArrayList<>();
        // Every scan path below is also resolved against getExternalStorageDirectory(), by
        // appending the path string to it.
        File androidDir = new File(
                Environment.getExternalStorageDirectory() + StringDecoder.decode(""));
        // With no root folder nothing can be scanned. Everything is marked finished so the done
        // checks and helper loops end at once, and the method returns before any task is started.
        if (!androidDir.exists()) {
            finishAll();
            if (scanCallback != null) {
                scanCallback.onFinish();
            }
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                    StringDecoder.decode(""));
            return;
        }
        // listFiles() returns null when the path can't be listed, and then no names are collected.
        File[] childDirs = androidDir.listFiles();
        if (childDirs != null) {
            for (File child : childDirs) {
                // Only children whose names are exactly 32 characters long are kept. Each kept
                // name later replaces a placeholder fragment in the scan paths.
                if (child.getName().length() == 32) {
                    subDirs.add(child.getName());
                }
            }
        }

        // 获取扫描路径列表
        List<WxAndQqScanPathInfo> allPaths = WxCleanManager.getScanPaths();

        // 特定目录名下，排除聊天缓存和隐藏文件扫描路径
        if (StringDecoder.decode("").equals(dirName)
                || StringDecoder.decode("").equals(dirName)) {
            // For these two folder names, the chat-cache and hidden-file paths are dropped and
            // those buckets are marked done in advance. notifyDataChanged needs both to be
            // finished before it can set mergeDone, and they will never be scanned. Video is also
            // marked done, so classifyFile's type 2 branch counts nothing here.
            chatCacheInfo.setFinished(true);
            hiddenFileInfo.setFinished(true);
            videoCacheInfo.setFinished(true);
            for (int i = 0; i < allPaths.size(); i++) {
                int type = allPaths.get(i).getType();
                if (type == 1
                        || type == 4) {
                    // Removing shifts the next element into index i, so i-- makes the loop check
                    // it too. For example, types [1,2,4] leave [2].
                    allPaths.remove(i);
                    i--;
                }
            }
        }

        // 含特定片段的路径：按每个收集到的子目录名展开
        for (int i = 0; i < allPaths.size(); i++) {
            // A path holding the placeholder is replaced by one copy per collected name, added at
            // the end of the list. For example, one such path and names A and B add two paths and
            // remove one, a net gain of one. If no names were collected, the placeholder paths
            // stay as they are.
            if (allPaths.get(i).getFilePath().contains(StringDecoder.decode("")) && subDirs.size() > 0) {
                for (String subDir : subDirs) {
                    String expandedPath = allPaths.get(i).getFilePath()
                            .replace(StringDecoder.decode(""), subDir);
                    allPaths.add(new WxAndQqScanPathInfo(allPaths.get(i).getType(), expandedPath));
                }
                // The original is removed after its copies are added, and i-- steps back so the
                // element shifted into slot i is not skipped.
                allPaths.remove(i);
                i--;
            }
        }

        // With a callback, the scan ends here. Without one, execution falls through. Because
        // finishAll already set every flag, the helper loops started below stop at their first
        // check, and the grouping loop has nothing to do.
        if (allPaths.size() <= 0) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                    StringDecoder.decode(""));
            finishAll();
            if (scanCallback != null) {
                scanCallback.onFinish();
                return;
            }
        }

        // 未取消时启动等待和合并线程
        if (!cancelled) {
            // Both helpers start before any group is submitted. This lets progress polling and the
            // periodic merge flag run while the groups are being scanned.
            waitForFinish();
            mergeTempPeriodically();
        }

        // 按类型分组，逐类型扫描
        while (allPaths.size() > 0 && !cancelled) {
            // The first remaining path sets the group's type, and every later path of that type is
            // moved into the group. For example, types [1,5,1,2] give the groups [1,1], [5] and
            // [2]. scanPaths, updateProgress, classifyFile and finishType all read the type only
            // from paths.get(0). A group of mixed types would file every path under the first
            // one's type.
            List<WxAndQqScanPathInfo> group = new ArrayList<>();
            group.add(allPaths.get(0));
            allPaths.remove(0);

            // 将相同类型的路径归入同一组
            if (allPaths.size() > 0) {
                for (int i = 0; i < allPaths.size(); i++) {
                    if (allPaths.get(i).getType() == group.get(0).getType()) {
                        group.add(allPaths.get(i));
                        allPaths.remove(i);
                        i--;
                    }
                }
            }

            // The group always holds at least the first path, so this check always passes.
            if (group.size() > 0) {
                scanPaths(group);
            }
        }
    }

    /**
     * 取消扫描操作。
     */
    public void cancel() {
        // Only flags are set. Running scan loops return at their next per-file check, so
        // finishType and the final broadcast never run for groups that were cut off. The helper
        // loops also leave on their next pass.
        cancelled = true;
        scanning = false;
    }

    // ==================== 内部扫描逻辑 ====================

    /**
     * 通知数据变更：检查完成状态，触发回调和广播。
     */
    private void notifyDataChanged() {
        // notifyDataChanged shares the instance lock with checkAllDone, so the two flags are
        // tested together and the final store runs under one lock.
        synchronized (this) {
            // Until mergeDone is set, every call invokes onFinish. The call that first sees chat,
            // hidden, recent-week and older all finished also marks video finished and sets
            // mergeDone, so later calls skip this block.
            if (!mergeDone) {
                if (chatCacheInfo.isFinished() && hiddenFileInfo.isFinished()
                        && recentWeekInfo.isFinished() && oldFileInfo.isFinished()) {
                    videoCacheInfo.setFinished(true);
                    mergeDone = true;
                    if (callback != null) {
                        callback.onFinish();
                    }
                } else if (callback != null) {
                    callback.onFinish();
                }
            }
            // This runs only when both done flags are set. Whichever of notifyDataChanged or
            // checkAllDone gets here after the last flag is set sends the status broadcast and
            // stores the sum.
            if (scanDone && mergeDone && !cancelled) {
                CleanAppApplication.getAppInstance().sendBroadcast(
                        new Intent()
                                .setAction(WxNotifyRefrshReceiver.refreshTag)
                                .putExtra(StringDecoder.decode(""), WxNotifyRefrshReceiver.refreshStatus));
                // The stored total is scannedBytes (chat, video and hidden sizes) plus the totals
                // of the misc, mini program, expired, APK, temp and big-file buckets. For example,
                // 100 + 20 + 0 + 30 + 0 + 5 + 45 stores 200.
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), scannedBytes + miscFileInfo.getTotalSize() + mineInfo.getTotalSize() + expiredFileInfo.getTotalSize() + apkInfo.getTotalSize() + tempFileInfo.getTotalSize() + bigFileInfo.getTotalSize());
            }
        }
    }

    /**
     * 完成指定类型的清理：刷新临时列表、标记完成、发送广播。
     *
     * @param type 清理类型
     */
    private void finishType(int type) {
        // A type may feed more than one bucket. Type 2 fills temp and video, type 5 fills expired,
        // recent-week and older, and type 9 fills mini program and its extra group. Each case
        // flushes the leftover temp items before marking a bucket finished, so the main lists are
        // complete when the done checks run.
        switch (type) {
            case 1:
                flushTempList(chatCacheInfo);
                chatCacheInfo.setFinished(true);
                notifyDataChanged();
                break;

            // Types 2 and 5 feed both done checks, so they call notifyDataChanged and
            // checkAllDone. Types 1 and 4 call only notifyDataChanged, and types 6, 8, 9 and 10
            // call only checkAllDone.
            case 2:
                flushTempList(tempFileInfo);
                flushTempList(videoCacheInfo);
                tempFileInfo.setFinished(true);
                videoCacheInfo.setFinished(true);
                notifyDataChanged();
                checkAllDone();
                break;

            case 4:
                flushTempList(hiddenFileInfo);
                hiddenFileInfo.setFinished(true);
                notifyDataChanged();
                break;

            case 5:
                flushTempList(expiredFileInfo);
                flushTempList(recentWeekInfo);
                flushTempList(oldFileInfo);
                expiredFileInfo.setFinished(true);
                recentWeekInfo.setFinished(true);
                oldFileInfo.setFinished(true);
                notifyDataChanged();
                checkAllDone();
                // 两个子单元通知（最近一周、更早）
                CleanAppApplication.getAppInstance().sendBroadcast(
                        new Intent()
                                .setAction(WxNotifyRefrshReceiver.refreshTag)
                                .putExtra(StringDecoder.decode(""),
                                        20));
                // Type 5 sends two extra broadcasts with tags 20 and 21 for the buckets
                // classifyByAge fills. The broadcast of the type itself follows after the switch.
                CleanAppApplication.getAppInstance().sendBroadcast(
                        new Intent()
                                .setAction(WxNotifyRefrshReceiver.refreshTag)
                                .putExtra(StringDecoder.decode(""),
                                        21));
                break;

            case 6:
                flushTempList(miscFileInfo);
                miscFileInfo.setFinished(true);
                checkAllDone();
                break;

            case 8:
                flushTempList(apkInfo);
                apkInfo.setFinished(true);
                checkAllDone();
                break;

            case 9:
                flushTempList(mineInfo);
                flushTempList(mineExtraInfo);
                mineInfo.setFinished(true);
                mineExtraInfo.setFinished(true);
                checkAllDone();
                break;

            case 10:
                flushTempList(bigFileInfo);
                bigFileInfo.setFinished(true);
                checkAllDone();
                break;
        }

        // 发送类型完成广播
        CleanAppApplication.getAppInstance().sendBroadcast(
                new Intent()
                        .setAction(WxNotifyRefrshReceiver.refreshTag)
                        .putExtra(StringDecoder.decode(""), type));
    }

    /**
     * 将临时列表合并到正式列表。
     *
     * @param info 清理信息对象
     */
    private void flushTempList(CleanWxEasyInfo info) {
        // Each temp item goes into the main list through WxCleanManager.addItemToGroup. The temp
        // list is then cleared, so no item is added twice.
        for (int i = 0; i < info.getTempList().size(); i++) {
            WxCleanManager.addItemToGroup(info.getList(), info.getTempList().get(i));
        }
        info.getTempList().clear();
    }

    /**
     * 更新扫描进度。
     *
     * @param type     清理类型
     * @param progress 进度百分比（0-100）
     */
    private void updateProgress(int type, int progress) {
        // The percentage is written to every bucket the type feeds, matching the split in
        // finishType. Types with no case here change nothing.
        switch (type) {
            case 2:
                tempFileInfo.setProgress(progress);
                videoCacheInfo.setProgress(progress);
                break;
            case 4:
                hiddenFileInfo.setProgress(progress);
                break;
            case 1:
                chatCacheInfo.setProgress(progress);
                break;
            case 5:
                expiredFileInfo.setProgress(progress);
                recentWeekInfo.setProgress(progress);
                oldFileInfo.setProgress(progress);
                break;
            case 8:
                apkInfo.setProgress(progress);
                break;
            case 9:
                mineInfo.setProgress(progress);
                mineExtraInfo.setProgress(progress);
                break;
            case 6:
                miscFileInfo.setProgress(progress);
                break;
            case 10:
                bigFileInfo.setProgress(progress);
                break;
        }
    }

    /**
     * 将扫描到的文件项添加到清理信息的临时列表中。
     *
     * @param info 清理信息对象
     * @param item 扫描到的文件项
     */
    private void addItem(CleanWxEasyInfo info, CleanWxItemInfo item) {
        // Items always go to the temp list first. The flag is set about once a second by
        // mergeTempPeriodically, and the next item added to a flagged bucket triggers one flush.
        // Items added after the last flush wait in the temp list until finishType flushes them.
        info.getTempList().add(item);
        if (info.isMergTemp()) {
            flushTempList(info);
            // Clearing the flag limits each bucket to one flush and one broadcast per merge tick.
            info.setMergTemp(false);
            // 广播通知该类型已合并
            CleanAppApplication.getAppInstance().sendBroadcast(
                    new Intent()
                            .setAction(WxNotifyRefrshReceiver.refreshTag)
                            .putExtra(StringDecoder.decode(""), info.getTag()));
        }
    }

    /**
     * 递归扫描目录，对每个文件进行分类。
     */
    private void scanDirectory(File dir, List<WxAndQqScanPathInfo> paths) {
        // A directory that is null, or a scan that was cancelled, ends the walk at this level.
        // listFiles() returning null also ends it.
        if (dir == null || cancelled) {
            return;
        }
        File[] subFiles = dir.listFiles();
        if (subFiles == null) {
            return;
        }
        try {
            // 空目录直接删除
            if (subFiles.length == 0) {
                // A folder with no entries is deleted and not scanned further.
                FileUtils3.deleteFolder(dir);
                return;
            }
            // 仅包含一个特定名称文件的目录，连同该文件一并删除
            if (subFiles.length == 1
                    && StringDecoder.decode("").equals(subFiles[0].getName().toLowerCase())) {
                // A folder whose only entry has one particular lowercase name loses both that
                // entry and itself.
                FileUtils3.deleteFolder(subFiles[0]);
                FileUtils3.deleteFolder(dir);
                return;
            }
        } catch (Exception e) {
            // A failed delete is logged and the walk goes on with the folder's entries.
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator,
                    StringDecoder.decode(""), e);
        }
        // The walk checks cancellation before each entry. It recurses depth-first with the same
        // group, so classifyFile still sees the group's type.
        for (File file : subFiles) {
            if (cancelled) {
                return;
            }
            if (file == null) {
                continue;
            }
            if (file.isDirectory()) {
                scanDirectory(file, paths);
            } else {
                classifyFile(file, paths);
            }
        }
    }

    /**
     * 对指定清理类型的目录列表执行扫描。
     *
     * @param paths 同一类型的目录路径列表
     */
    private void scanPaths(final List<WxAndQqScanPathInfo> paths) {
        // The whole group is scanned inside one Runnable given to TaskExecutor.execute.
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                // 统计各目录下的条目总数
                int totalFiles = 0;
                // The first pass only counts the direct entries of each existing path and logs the
                // path. That count is the denominator for progress.
                for (int i = 0; i < paths.size(); i++) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode("") + paths.get(i).getFilePath());
                    File dir = new File(Environment.getExternalStorageDirectory()
                            + paths.get(i).getFilePath());
                    if (dir.exists()) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                StringDecoder.decode("") + dir.getAbsolutePath());
                        File[] subFiles = dir.listFiles();
                        if (subFiles != null) {
                            totalFiles += subFiles.length;
                        }
                    }
                }

                // 逐目录扫描并更新进度
                int scanned = 0;
                // The second pass counts only the top-level entries. A subfolder counts as one
                // entry, however many files scanDirectory finds inside it.
                int i = 0;
                while (i < paths.size()) {
                    File dir = new File(Environment.getExternalStorageDirectory()
                            + paths.get(i).getFilePath());
                    if (!dir.exists()) {
                        i++;
                        continue;
                    }
                    File[] subFiles = dir.listFiles();
                    if (subFiles == null) {
                        i++;
                        continue;
                    }
                    int subLen = subFiles.length;
                    for (File file : subFiles) {
                        scanned++;
                        if (cancelled) {
                            return;
                        }
                        if (file == null) {
                            continue;
                        }
                        if (file.isDirectory()) {
                            scanDirectory(file, paths);
                        } else {
                            classifyFile(file, paths);
                        }
                        // 更新当前类型的进度
                        if (totalFiles > 0) {
                            // Integer progress is scanned*100/totalFiles. For example, with
                            // entries of 4, 0 and 6 across three paths, totalFiles is 10 and the
                            // 7th entry reports 70. Out of 3 entries, the 1st reports 33.
                            updateProgress(paths.get(0).getType(),
                                    scanned * 100 / totalFiles);
                        } else {
                            // With a denominator of zero no entries exist, so this branch is only
                            // reached when entries appear after the count, and it reports 100.
                            updateProgress(paths.get(0).getType(), 100);
                        }
                    }
                    i++;
                }
                // finishType is only reached if the loop finished without being cancelled. A
                // cancelled group returns early, and its buckets never get marked finished.
                finishType(paths.get(0).getType());
            }
        });
    }

    /**
     * 检查其余清理类型是否都已完成扫描，全部完成后发送广播并保存总大小。
     */
    private void checkAllDone() {
        // This check holds the same lock as notifyDataChanged, so scanDone and mergeDone are read
        // together.
        synchronized (this) {
            if (!scanDone) {
                if (bigFileInfo.isFinished() && mineInfo.isFinished()
                        && mineExtraInfo.isFinished() && apkInfo.isFinished()
                        && tempFileInfo.isFinished() && miscFileInfo.isFinished()
                        && expiredFileInfo.isFinished()) {
                    // scanDone needs all seven of these buckets finished. Buckets fed by the same
                    // type, such as expired through type 5, are marked together in finishType.
                    scanDone = true;
                }
            }
            if (scanDone && mergeDone && !cancelled) {
                CleanAppApplication.getAppInstance().sendBroadcast(
                        new Intent()
                                .setAction(WxNotifyRefrshReceiver.refreshTag)
                                .putExtra(StringDecoder.decode(""), WxNotifyRefrshReceiver.refreshStatus));
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), scannedBytes + miscFileInfo.getTotalSize() + mineInfo.getTotalSize() + expiredFileInfo.getTotalSize() + apkInfo.getTotalSize() + tempFileInfo.getTotalSize() + bigFileInfo.getTotalSize());
            }
        }
    }

    /**
     * 将文件分类到对应的清理信息列表中。
     *
     * <p>根据文件路径和名称判断属于哪种清理类型，
     * 并过滤掉不存在的文件、小于 5 字节的文件和特定名称的文件。</p>
     *
     */
    private void classifyFile(File file, List<WxAndQqScanPathInfo> paths) {
        // A file is skipped when it is missing, shorter than 5 bytes, or has one particular name.
        // No bucket is touched for such a file.
        if (file == null || !file.exists()
                || file.length() < 5
                || StringDecoder.decode("").equals(file.getName())) {
            return;
        }

        // The item takes its type from the group's first path. classifyByAge may later change it
        // to 20 or 21.
        CleanWxItemInfo item = new CleanWxItemInfo();
        item.setFileType(paths.get(0).getType());
        item.setFile(file);
        // The day value comes from the last-modified time. classifyByAge compares it with
        // currentTime, which is set when the scanner is created.
        item.setDays(DateUtil.toEpochDays(item.getFile().lastModified()));
        item.setFileSize(file.length());

        switch (paths.get(0).getType()) {
            case 1: {
                // 聊天缓存，不做其他文件是否存在的过滤
                scannedBytes += item.getFileSize();
                // Only the chat-cache, video-cache and hidden-file branches check isChecked and
                // fill the selected size and count. Items in the other buckets start unchecked.
                chatCacheInfo.setTotalSize(chatCacheInfo.getTotalSize() + item.getFileSize());
                chatCacheInfo.setTotalNum(chatCacheInfo.getTotalNum() + 1);
                if (chatCacheInfo.isChecked()) {
                    item.setChecked(true);
                    chatCacheInfo.setSelectSize(chatCacheInfo.getSelectSize() + item.getFileSize());
                    chatCacheInfo.setSelectNum(chatCacheInfo.getSelectNum() + 1);
                }
                // A chat item's day value is reset to the value for time 0, replacing the one set
                // from lastModified.
                item.setDays(DateUtil.toEpochDays(0));
                addItem(chatCacheInfo, item);
                break;
            }

            case 2: {
                // 视频缓存：满足路径条件的文件归入临时文件
                if (file.getAbsolutePath().endsWith(StringDecoder.decode(""))
                        || new File(file.getAbsolutePath()
                                + StringDecoder.decode("")).exists()) {
                    // Files are sent to temp if their path ends with a set suffix, or if a sibling
                    // named with that suffix added exists. Temp items are not added to
                    // scannedBytes.
                    tempFileInfo.setTotalSize(tempFileInfo.getTotalSize() + item.getFileSize());
                    tempFileInfo.setTotalNum(tempFileInfo.getTotalNum() + 1);
                    addItem(tempFileInfo, item);
                } else if (StringDecoder.decode("").equals(userDir)
                        || StringDecoder.decode("").equals(userDir)) {
                    // 特定目录名下不统计
                } else if (videoCacheInfo.isFinished()) {
                    // 视频缓存已完成时归入临时文件
                    tempFileInfo.setTotalNum(tempFileInfo.getTotalNum() + 1);
                    tempFileInfo.setTotalSize(tempFileInfo.getTotalSize() + item.getFileSize());
                    // Once video is marked finished (either in advance for the special folder
                    // names or by the merge check), later type 2 files go to temp instead.
                    addItem(tempFileInfo, item);
                } else {
                    // This is the only branch that grows the video bucket. Its size also goes into
                    // scannedBytes.
                    scannedBytes += item.getFileSize();
                    videoCacheInfo.setTotalNum(videoCacheInfo.getTotalNum() + 1);
                    videoCacheInfo.setTotalSize(videoCacheInfo.getTotalSize() + item.getFileSize());
                    if (videoCacheInfo.isChecked()) {
                        item.setChecked(true);
                        videoCacheInfo.setSelectNum(videoCacheInfo.getSelectNum() + 1);
                        videoCacheInfo.setSelectSize(videoCacheInfo.getSelectSize() + item.getFileSize());
                    }
                    addItem(videoCacheInfo, item);
                }
                break;
            }

            case 4: {
                // 隐藏文件
                if (file.getName().startsWith(StringDecoder.decode(""))) {
                    // 特定前缀的文件在未禁用删除时直接删除
                    if (!StringConstants.skipDelete) {
                        // Files with this prefix are deleted during the scan unless
                        // StringConstants.skipDelete is set. They are never counted.
                        FileUtils3.deleteFolder(file);
                    }
                } else if (file.getName().startsWith(StringDecoder.decode(""))) {
                    // The file is left out if either of two renamed counterpart paths exists.
                    // Otherwise it is counted as a hidden file like the other branches.
                    boolean skip = new File(file.getAbsolutePath().replace(
                            StringDecoder.decode(""), StringDecoder.decode("")))
                            .exists()
                            || new File(file.getAbsolutePath().replace(
                                    StringDecoder.decode(""), StringDecoder.decode("")))
                                    .exists();
                    if (skip) {
                        break;
                    }
                    scannedBytes += item.getFileSize();
                    hiddenFileInfo.setTotalSize(hiddenFileInfo.getTotalSize() + item.getFileSize());
                    hiddenFileInfo.setTotalNum(hiddenFileInfo.getTotalNum() + 1);
                    if (hiddenFileInfo.isChecked()) {
                        item.setChecked(true);
                        hiddenFileInfo.setSelectSize(hiddenFileInfo.getSelectSize() + item.getFileSize());
                        hiddenFileInfo.setSelectNum(hiddenFileInfo.getSelectNum() + 1);
                    }
                    addItem(hiddenFileInfo, item);
                } else if (file.getName().startsWith(StringDecoder.decode(""))) {
                    // For this prefix, a single renamed counterpart is checked. If it exists, the
                    // file is not counted.
                    boolean originalExists = new File(file.getAbsolutePath().replace(
                            StringDecoder.decode(""), StringDecoder.decode("")))
                            .exists();
                    if (originalExists) {
                        break;
                    }
                    scannedBytes += item.getFileSize();
                    hiddenFileInfo.setTotalSize(hiddenFileInfo.getTotalSize() + item.getFileSize());
                    hiddenFileInfo.setTotalNum(hiddenFileInfo.getTotalNum() + 1);
                    if (hiddenFileInfo.isChecked()) {
                        item.setChecked(true);
                        hiddenFileInfo.setSelectSize(hiddenFileInfo.getSelectSize() + item.getFileSize());
                        hiddenFileInfo.setSelectNum(hiddenFileInfo.getSelectNum() + 1);
                    }
                    addItem(hiddenFileInfo, item);
                } else {
                    // Any other hidden-path file is counted without checks, and its size also goes
                    // into scannedBytes.
                    scannedBytes += item.getFileSize();
                    hiddenFileInfo.setTotalSize(hiddenFileInfo.getTotalSize() + item.getFileSize());
                    hiddenFileInfo.setTotalNum(hiddenFileInfo.getTotalNum() + 1);
                    if (hiddenFileInfo.isChecked()) {
                        item.setChecked(true);
                        hiddenFileInfo.setSelectSize(hiddenFileInfo.getSelectSize() + item.getFileSize());
                        hiddenFileInfo.setSelectNum(hiddenFileInfo.getSelectNum() + 1);
                    }
                    addItem(hiddenFileInfo, item);
                }
                break;
            }

            case 5: {
                // Files with this suffix are deleted unconditionally. skipDelete is not checked,
                // and the file is not counted.
                if (file.getName().endsWith(StringDecoder.decode(""))) {
                    // 特定后缀的文件直接删除
                    FileUtils3.deleteFolder(file);
                    break;
                }
                // These two suffixes go straight to expired, with no age check.
                if (file.getName().endsWith(StringDecoder.decode(""))
                        || file.getName().endsWith(StringDecoder.decode(""))) {
                    // 特定后缀的文件直接归入过期文件
                    expiredFileInfo.setTotalSize(expiredFileInfo.getTotalSize() + item.getFileSize());
                    expiredFileInfo.setTotalNum(expiredFileInfo.getTotalNum() + 1);
                    addItem(expiredFileInfo, item);
                } else if (file.getName().startsWith(StringDecoder.decode(""))
                        && file.getName().endsWith(StringDecoder.decode(""))) {
                    // The last two characters are dropped and a fragment is removed. For example,
                    // "/d/xy12" becomes "/d/xy" before the fragment is stripped. If either
                    // companion built from this base exists, the file is skipped.
                    String baseName = file.getAbsolutePath()
                            .substring(0, file.getAbsolutePath().length() - 2)
                            .replace(StringDecoder.decode(""), "");
                    if (new File(baseName + StringDecoder.decode("")).exists()
                            || new File(baseName + StringDecoder.decode("")).exists()) {
                        break;
                    }
                    classifyByAge(item);
                } else {
                    // The fragment is removed from the full path, and three companion names are
                    // checked. If none exists, the file is sorted by age.
                    String baseName = file.getAbsolutePath()
                            .replace(StringDecoder.decode(""), "");
                    if (new File(baseName + StringDecoder.decode("")).exists()
                            || new File(baseName + StringDecoder.decode("")).exists()
                            || new File(baseName + StringDecoder.decode("")).exists()) {
                        break;
                    }
                    classifyByAge(item);
                }
                break;
            }

            case 6: {
                // 杂乱文件
                if (file.getAbsolutePath().contains(StringDecoder.decode(""))) {
                    break;
                }
                // A file with this suffix is deleted only when its counterpart path is missing and
                // skipDelete is off. Either way it never reaches the misc bucket.
                if (file.getName().endsWith(StringDecoder.decode(""))) {
                    // 特定后缀的文件：对应文件不存在且未禁用删除时删除
                    if (!new File(file.getAbsolutePath()
                            .replace(StringDecoder.decode(""),
                                    StringDecoder.decode(""))).exists()
                            && !StringConstants.skipDelete) {
                        FileUtils3.deleteFolder(file);
                    }
                    break;
                }
                // Any other file in a misc path that doesn't contain the excluded fragment is
                // counted as misc.
                miscFileInfo.setTotalSize(miscFileInfo.getTotalSize() + item.getFileSize());
                miscFileInfo.setTotalNum(miscFileInfo.getTotalNum() + 1);
                addItem(miscFileInfo, item);
                break;
            }

            case 8: {
                // APK 安装包
                apkInfo.setTotalSize(apkInfo.getTotalSize() + item.getFileSize());
                apkInfo.setTotalNum(apkInfo.getTotalNum() + 1);
                addItem(apkInfo, item);
                break;
            }

            case 9: {
                // 特定后缀的小程序缓存放入扩展组
                if (file.getName().endsWith(StringDecoder.decode(""))) {
                    // Mini program items are stored twice: in the mine list here, and through
                    // addItem in the temp list and then the main list.
                    mineExtraInfo.setTotalSize(mineExtraInfo.getTotalSize() + item.getFileSize());
                    mineExtraInfo.setTotalNum(mineExtraInfo.getTotalNum() + 1);
                    mineExtraInfo.getMineList().add(item);
                    addItem(mineExtraInfo, item);
                } else {
                    mineInfo.setTotalSize(mineInfo.getTotalSize() + item.getFileSize());
                    mineInfo.setTotalNum(mineInfo.getTotalNum() + 1);
                    mineInfo.getMineList().add(item);
                    addItem(mineInfo, item);
                }
                break;
            }

            case 10: {
                // 大文件
                bigFileInfo.setTotalSize(bigFileInfo.getTotalSize() + item.getFileSize());
                bigFileInfo.setTotalNum(bigFileInfo.getTotalNum() + 1);
                addItem(bigFileInfo, item);
                break;
            }
        }
    }

    /**
     * 根据文件最后修改时间将文件分类到最近一周或更早的类型。
     *
     * @param item 清理项信息
     */
    private void classifyByAge(CleanWxItemInfo item) {
        // The age in days is currentTime minus the item's day value. For example, with currentTime
        // 100, a day value of 100 gives 0 (expired), 95 gives 5 (recent week, type 20), and 92
        // gives 8 (older, type 21). A negative gap also counts as expired.
        int ageDiff = currentTime - item.getDays();
        if (ageDiff <= 0) {
            // 当天修改的文件归入过期文件
            expiredFileInfo.setTotalSize(expiredFileInfo.getTotalSize() + item.getFileSize());
            expiredFileInfo.setTotalNum(expiredFileInfo.getTotalNum() + 1);
            addItem(expiredFileInfo, item);
        } else if (ageDiff <= 7) {
            // 最近一周
            item.setFileType(20);
            // The recent-week and older buckets have their own totals. They are not part of the
            // stored sum in the done checks.
            recentWeekInfo.setTotalSize(recentWeekInfo.getTotalSize() + item.getFileSize());
            recentWeekInfo.setTotalNum(recentWeekInfo.getTotalNum() + 1);
            addItem(recentWeekInfo, item);
        } else {
            // 更早
            item.setFileType(21);
            oldFileInfo.setTotalSize(oldFileInfo.getTotalSize() + item.getFileSize());
            oldFileInfo.setTotalNum(oldFileInfo.getTotalNum() + 1);
            addItem(oldFileInfo, item);
        }
    }

    /**
     * 在聊天缓存、隐藏文件、视频缓存和最近一周文件扫描完成前，定时回调进度。
     */
    private void waitForFinish() {
        // This runs as a separate TaskExecutor job. It polls every 50 ms until chat, hidden, video
        // and recent-week are all finished, or the scan is cancelled.
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                while ((!chatCacheInfo.isFinished() || !hiddenFileInfo.isFinished()
                        || !videoCacheInfo.isFinished() || !recentWeekInfo.isFinished())
                        && !cancelled) {
                    // Cancellation during the sleep returns without the final onProgress call.
                    SystemClock.sleep(50);
                    if (cancelled) {
                        return;
                    }
                    if (callback != null) {
                        callback.onProgress();
                    }
                }
                // A last onProgress is sent after the four buckets finish, so the UI sees their
                // final state.
                if (callback != null) {
                    callback.onProgress();
                }
            }
        });
    }

    /**
     * 定期将临时列表合并到正式列表，让界面能实时显示扫描结果。
     */
    private void mergeTempPeriodically() {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                // The loop repeats every 1000 ms until both done flags are set or the scan is
                // cancelled.
                while ((!scanDone || !mergeDone) && !cancelled) {
                    SystemClock.sleep(1000);
                    // Only flags are set here. The flush itself happens in addItem when the next
                    // item reaches that bucket, or in finishType.
                    bigFileInfo.setMergTemp(true);
                    mineInfo.setMergTemp(true);
                    mineExtraInfo.setMergTemp(true);
                    apkInfo.setMergTemp(true);
                    tempFileInfo.setMergTemp(true);
                    miscFileInfo.setMergTemp(true);
                    expiredFileInfo.setMergTemp(true);
                    hiddenFileInfo.setMergTemp(true);
                    videoCacheInfo.setMergTemp(true);
                    chatCacheInfo.setMergTemp(true);
                    recentWeekInfo.setMergTemp(true);
                    oldFileInfo.setMergTemp(true);
                }
                // The static scanning flag is cleared only when this loop ends (or by cancel or
                // finishAll), not when the last group finishes.
                scanning = false;
            }
        });
    }

    /**
     * 将所有清理项标记为已完成。
     */
    private void finishAll() {
        // Setting both done flags and every finished flag makes all the waiting loops and done
        // checks stop at their next test.
        mergeDone = true;
        scanDone = true;
        chatCacheInfo.setFinished(true);
        hiddenFileInfo.setFinished(true);
        videoCacheInfo.setFinished(true);
        bigFileInfo.setFinished(true);
        mineInfo.setFinished(true);
        mineExtraInfo.setFinished(true);
        apkInfo.setFinished(true);
        tempFileInfo.setFinished(true);
        miscFileInfo.setFinished(true);
        expiredFileInfo.setFinished(true);
        recentWeekInfo.setFinished(true);
        oldFileInfo.setFinished(true);
        scanning = false;
    }
}
