/*
 * Runs the app's download tasks. One instance keeps an in-memory list of DownloadInfo tasks
 * mirrored in an xUtils database, starts xUtils HTTP downloads on a shared executor, and keeps
 * each running request's DownloadCallback in a map so it can be cancelled. The constructor opens
 * or upgrades the database and reloads saved tasks. addTask, startDownload and resumeDownload each
 * save the row, start a request whose callback writes state back through update, and put the task
 * in the list; remove cancels the task, unlists it and deletes it.
 */
package com.welnetec.clearpro.download;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.Toast;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.AppDetailInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.AppStorageDirs;
import com.welnetec.clearpro.util.LogWriter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.common.util.LogUtil;
import org.xutils.db.converter.ColumnConverterFactory;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownloadManager {

    private DownloadManager(Context context) {
        this.context = context;
        downloadDir = AppStorageDirs.getInstance().getFilesPath();
        // The converter must be registered before the database is opened, or the DownloadState
        // column of saved rows could not be mapped.
        ColumnConverterFactory.registerColumnConverter(DownloadState.class, new DownloadStateConverter());
        try {
            DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                    .setDbName(StringDecoder.decode(""))
                    .setDbVersion(2);
            // Upgrades one step at a time from oldVersion to newVersion: going from 1 to 2 runs
            // case 1 once and adds one column to the download table. A failed addColumn is only
            // printed, and the upgrade goes on.
            daoConfig.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    for (; oldVersion < newVersion; oldVersion++) {
                        switch (oldVersion) {
                            case 1:
                                try {
                                    db.addColumn(DownloadInfo.class, StringDecoder.decode(""));
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }
            });
            db = x.getDb(daoConfig);
            // Every saved row is loaded into tasks in table order, so the list survives restarts.
            List<DownloadInfo> query = db.selector(DownloadInfo.class).findAll();
            if (query != null) {
                for (DownloadInfo info : query) {

                    // Any task whose state value is below SUCCESS's ends up as CANCEL, since no
                    // request is running for it right after loading; getUnfinishedCount then skips
                    // it.
                    if (info.getState().value() < DownloadState.SUCCESS.value()) {
                        info.setState(DownloadState.STOPPED);
                        info.setState(DownloadState.CANCEL);
                    }
                    tasks.add(info);
                }
            }
        } catch (Throwable ex) {
            // Any failure while opening or reading the database is only logged, and the manager is
            // still built with whatever was loaded.
            LogUtil.e(ex.getMessage(), ex);
        }
    }

    private static final String emptyString = StringDecoder.decode("");
    private Context context;

    private final int maxTasks = 2;
    //任务的管理
    private final ConcurrentHashMap<DownloadInfo, DownloadCallback> cancelables = new ConcurrentHashMap<DownloadInfo, DownloadCallback>(3);
    private DbManager db = null;
    private String downloadDir;
    /**
     * Task list read by index by callers; it is a plain ArrayList that these methods read and
     * change without locking.
     */
    private final List<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
    /**
     * One executor with a pool size of 3 is shared by every request this manager starts.
     */
    private final Executor executor = new PriorityExecutor(3, true);

    private static DownloadManager instance;

    /**
     * Built lazily on the first call with the application instance, so all later calls share one
     * task list and one database.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(CleanAppApplication.getAppInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Called by DownloadCallback on every state change to write the task's current columns.
     */
    public void update(final DownloadInfo info) throws DbException {
        db.update(info);
    }

    //任务数目
    public int getTaskCount() {
        return tasks.size();
    }

    public DownloadInfo getTask(int index) {
        return tasks.get(index);
    }

    /**
     * Counts every task whose state is not INSTALLED, SUCCESS, NOEXIST, CANCEL or FAILURE; e.g.
     * tasks in LOADING, FAILURE and WAITING give 2.
     */
    public int getUnfinishedCount() {
        int ret = 0;
        for (int i = 0; i < getTaskCount(); ++i) {
            DownloadInfo task = tasks.get(i);
            if (task != null && task.getState() != DownloadState.INSTALLED
                    && task.getState() != DownloadState.SUCCESS
                    && task.getState() != DownloadState.NOEXIST
                    && task.getState() != DownloadState.CANCEL
                    && task.getState() != DownloadState.FAILURE) {
                ret++;
            }
        }
        return ret;
    }

    public int getFailedCount() {
        int ret = 0;
        for (int i = 0; i < getTaskCount(); i++) {
            DownloadInfo task = tasks.get(i);
            if (task != null && task.getState() == DownloadState.FAILURE) {
                ret++;
            }
        }
        return ret;
    }

    /**
     * Counts every task not yet INSTALLED, including failed and cancelled ones.
     */
    public int getNotInstalledCount() {
        int ret = 0;
        for (int i = 0; i < getTaskCount(); ++i) {
            DownloadInfo task = tasks.get(i);
            if (task != null && task.getState() != DownloadState.INSTALLED)
                ret++;
        }
        return ret;
    }

    //任务列表
    public DownloadInfo findByPackageName(String packageName) {
        // Returns the first task whose packageName equals the argument, or null; a null argument
        // matches nothing because equals on a non-null name returns false.
        for (int i = 0; i < getTaskCount(); ++i) {
            DownloadInfo mInfo = tasks.get(i);
            if (mInfo != null && mInfo.getPackageName() != null
                    && mInfo.getPackageName().equals(packageName)) {
                return mInfo;
            }
        }
        return null;
    }

    /**
     * Maps AppDetailInfo's fields onto the long addTask; the md5 argument is a decoded constant,
     * not a value taken from info.
     */
    public DownloadInfo addTask(AppDetailInfo info) throws DbException {
        return addTask(info.getDownUrl(), info.getAppName(),
                info.getPackName(), info.getIcon(), info.getVerName(),
                info.getVerCode(), info.getClassCode(), info.getSource(),
                info.getSize(), info.getId(),
                StringDecoder.decode(""), info.getDetailUrls(), info.getSourceName());
    }

    /**
     * 添加新的下载任务
     *
     * @param url          下载地址
     * @param appName      应用名称
     * @param packageName  包名
     * @param icon         应用图标地址
     * @param versionName  应用版本名称
     * @param versionCode  应用版本号
     * @param typeCode     应用分类
     * @param fileLength   应用大小
     * @param principalId  应用id
     * @param md5          用于文件校验
     * @param sourceName   来自哪个渠道
     * @throws DbException
     */
    public DownloadInfo addTask(
            String url, String appName, String packageName, String icon,
            String versionName, int versionCode, String typeCode, String sourceType, double fileLength, long principalId, String md5, String detailUrl, String sourceName) throws DbException {
        // Space and URL are checked before anything is removed, so a rejected call leaves an
        // existing task for the same package untouched.
        if (!hasEnoughSpace(fileLength)) {
            return null;
        }
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, context.getString(R.string.clean_download_url_empty),
                    Toast.LENGTH_SHORT).show();
            return null;
        }
        //任务的管理代码
        DownloadInfo oldInfo = findByPackageName(packageName);
        // The first task found for the package is cancelled, unlisted and deleted before the new
        // one is built, so addTask replaces it instead of adding a second task.
        if (oldInfo != null) {
            remove(oldInfo);
        }
        if (TextUtils.isEmpty(downloadDir)) {
            downloadDir = AppStorageDirs.getInstance().getFilesPath();
        }
        File dirFile = new File(downloadDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // No separator is added between downloadDir and the package name, so the file lands inside
        // downloadDir only when that path ends with one: "/files/" + "com.a" is inside, but
        // "/files" + "com.a" gives "/filescom.a", which isInsideDir rejects.
        String filePath = downloadDir + packageName + StringDecoder.decode("");
        if (!isInsideDir(dirFile, new File(filePath))) {
            return null;
        }

        // Each paired column gets the same value here (url/downUrl, packageName/packName and so
        // on), because other methods read one member of a pair or the other.
        DownloadInfo newInfo = new DownloadInfo();
        newInfo.setUrl(url);
        newInfo.setDownUrl(url);
        newInfo.setPackageName(packageName);
        newInfo.setPackName(packageName);
        newInfo.setFileName(appName);
        newInfo.setApkName(appName);
        newInfo.setAppName(appName);
        newInfo.setIconUrl(icon);
        newInfo.setIcon(icon);
        newInfo.setVerName(versionName);
        newInfo.setVersionName(versionName);
        newInfo.setFileSavePath(filePath);
        newInfo.setVerCode(versionCode + "");
        newInfo.setVersionCode(versionCode);
        newInfo.setClassCode(typeCode);
        newInfo.setSource(sourceType);
        // The size arrives as a double and is truncated, e.g. 12.9 becomes 12.
        newInfo.setFileLength((long) fileLength);
        newInfo.setType(0);
        newInfo.setId(principalId);
        newInfo.setMd5(md5);
        // 下载参数设置
        newInfo.setAutoRename(false);
        newInfo.setAutoResume(true);
        newInfo.setFileSavePath(filePath);
        newInfo.setDetailUrl(detailUrl);
        newInfo.setSourceName(sourceName);
        LogWriter.logMessage(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + url);
        AdApiClient.reportDownload(newInfo, StringDecoder.decode(""));
        // The row is saved before the request starts, so the callback's first update has a stored
        // row to write to.
        db.saveBindingId(newInfo);

        // 建立下载任务的回调
        DownloadCallback downloadCallback = new DownloadCallback(newInfo);
        downloadCallback.setDownloadManager(this);
        //请求参数
        RequestParams params = new RequestParams(url);
        params.setAutoResume(newInfo.isAutoResume());
        params.setAutoRename(newInfo.isAutoRename());
        params.setSaveFilePath(newInfo.getFileSavePath());
        params.setExecutor(executor);
        params.setCancelFast(true);
        //该方法是执行了真正下载操作了
        Callback.Cancelable cancelable = x.http().get(params, downloadCallback);
        // The Cancelable exists only after get returns, so it is handed to the callback
        // afterwards; a cancel() in between only sets the callback's flag.
        downloadCallback.setCancelable(cancelable);
        cancelables.put(newInfo, downloadCallback);
        // An instance already in the list goes back at its old index and keeps its place; any
        // other instance is appended.
        if (tasks.contains(newInfo)) {
            int index = tasks.indexOf(newInfo);
            tasks.remove(newInfo);
            tasks.add(index, newInfo);
        } else {
            tasks.add(newInfo);
        }
        return newInfo;
    }

    // 以已有任务的信息重新添加下载任务
    public DownloadInfo recreateTask(DownloadInfo downloadInfo) throws DbException {
        // 99999 is used when the stored verCode is empty; "12" gives 12, and a non-numeric verCode
        // makes Integer.valueOf throw NumberFormatException.
        int downCode = 99999;
        String verCode = downloadInfo.getVerCode();
        if (!TextUtils.isEmpty(verCode)) {
            downCode = Integer.valueOf(verCode);
        }
        return addTask(
                downloadInfo.getDownUrl(),
                downloadInfo.getAppName(),
                downloadInfo.getPackName(),
                downloadInfo.getIcon(),
                downloadInfo.getVerName(),
                downCode,
                downloadInfo.getClassCode(),
                downloadInfo.getSource(),
                downloadInfo.getSize(),
                downloadInfo.getId(),
                downloadInfo.getMd5(),
                downloadInfo.getDetailUrl(),
                downloadInfo.getSourceName());
    }

    /**
     * Returns true without any check unless the external storage state equals the decoded
     * constant.
     */
    public boolean hasEnoughSpace(double fileLength) {
        if (StringDecoder.decode("").equals(Environment.getExternalStorageState())) {
            long totalSize = 0L;
            long availextSize = 0L;

            File path = Environment.getExternalStorageDirectory();
            StatFs stat1 = new StatFs(path.getPath());

            // Free bytes are block size times available blocks, each cast to long first so the
            // product cannot overflow int, then cut to whole MiB by integer division: 4096 × 5000
            // = 20480000 bytes gives 19.
            totalSize = (long) stat1.getBlockSize() * (long) stat1.getAvailableBlocks();
            availextSize = totalSize / 1024L / 1024L;//M

            LogWriter.logMessage(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + availextSize);
            // 10 MiB or less always fails with a toast; above that, the call fails when the free
            // MiB count is below fileLength, which is compared as given.
            if (availextSize <= 10) {
                Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                return false;
            } else if (availextSize < fileLength) {
                Toast.makeText(context, StringDecoder.decode("") + fileLength + StringDecoder.decode(""),
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * 取消
     *
     * @param downloadInfo
     */
    public void cancel(DownloadInfo downloadInfo) {
        // The map keys are DownloadInfo objects, which define no equals or hashCode, so only the
        // very instance that was started finds its callback; an unknown task is ignored.
        Callback.Cancelable cancelable = cancelables.get(downloadInfo);
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    /**
     * The request is cancelled before its callback is dropped from the map, because afterwards
     * cancel could no longer reach it.
     */
    public void remove(DownloadInfo info) throws DbException {
        cancel(info);
        tasks.remove(info);
        db.delete(info);
        cancelables.remove(info);
        LogUtil.d(StringDecoder.decode("") + cancelables.size());
    }

    /**
     * Starts a request for a task whose fields are already set, without the space and URL checks
     * that addTask does; saveBindingId stores the row first, as in addTask.
     */
    public void startDownload(DownloadInfo newInfo) throws DbException {
        DownloadInfo mInfo = newInfo;
        db.saveBindingId(mInfo);
        // 建立下载任务的回调
        DownloadCallback callback = new DownloadCallback(mInfo);
        callback.setDownloadManager(this);
        //请求参数
        RequestParams params = new RequestParams(mInfo.getUrl());
        params.setAutoResume(mInfo.isAutoResume());
        params.setAutoRename(mInfo.isAutoRename());
        params.setSaveFilePath(mInfo.getFileSavePath());
        params.setExecutor(executor);
        params.setCancelFast(true);
        // 生成下载请求
        Callback.Cancelable cancelable = x.http().get(params, callback);
        callback.setCancelable(cancelable);
        cancelables.put(mInfo, callback);
        LogUtil.d(StringDecoder.decode("") + cancelables.size());

        if (tasks.contains(newInfo)) {
            int index = tasks.indexOf(newInfo);
            tasks.remove(newInfo);
            tasks.add(index, newInfo);
        } else {
            tasks.add(newInfo);
        }
    }

    /**
     * Restarts a task only when downUrl is set and the space check passes; the request uses url
     * and the task's saved path.
     */
    @SuppressWarnings({"deprecation"})
    public void resumeDownload(DownloadInfo info) throws DbException {
        DownloadInfo mInfo = info;
        if (mInfo.getDownUrl() != null) {
            // The length is first turned from bytes into whole MiB, e.g. 52428800 gives 50.
            if (!hasEnoughSpace(info.getFileLength() / 1024L / 1024L)) {// 空间不足
                LogUtil.e(StringDecoder.decode("") + mInfo.getPackageName());
            } else {
                // autoRename is not copied into these params, unlike addTask and startDownload.
                RequestParams params = new RequestParams(mInfo.getUrl());
                params.setAutoResume(mInfo.isAutoResume());
                params.setSaveFilePath(mInfo.getFileSavePath());
                params.setExecutor(executor);
                params.setCancelFast(true);

                // saveOrUpdate is used rather than an insert, because a resumed task may already
                // be stored.
                db.saveOrUpdate(mInfo);
                // 建立下载任务的回调
                DownloadCallback callback = new DownloadCallback(mInfo);
                callback.setDownloadManager(this);
                // 生成下载请求
                Callback.Cancelable cancelable = x.http().get(params, callback);
                callback.setCancelable(cancelable);
                cancelables.put(mInfo, callback);
                LogUtil.d(StringDecoder.decode("") + cancelables.size());
                if (!tasks.contains(mInfo)) {
                    tasks.add(mInfo);
                } else {
                    int index = tasks.indexOf(mInfo);
                    // The expected file is the files path + packName + a decoded suffix; when it
                    // is missing, the task's autoRename is turned off.
                    String fileNameStr = AppStorageDirs.getInstance().getFilesPath() + mInfo.getPackName() + StringDecoder.decode("");
                    File dirFile = new File(fileNameStr);
                    LogWriter.logMessage(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + fileNameStr + " " + dirFile.exists());
                    if (!dirFile.exists()) {
                        mInfo.setAutoRename(false);
                    }
                    tasks.remove(mInfo);
                    tasks.add(index, mInfo);
                }
            }
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and links, so a package name like "../x" under
     * "/files/" resolves outside it and is rejected. The trailing separator keeps "/files2/a" from
     * passing as inside "/files"; an IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Same search as findByPackageName: the first matching task, or null.
     */
    public DownloadInfo getTaskByPackageName(String packageName) {
        for (int i = 0; i < getTaskCount(); ++i) {
            DownloadInfo mInfo = tasks.get(i);
            if (mInfo != null && mInfo.getPackageName() != null
                    && mInfo.getPackageName().equals(packageName)) {
                return mInfo;
            }
        }
        return null;
    }
}
