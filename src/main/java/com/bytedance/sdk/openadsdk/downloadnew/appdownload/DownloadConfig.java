/*
 * Holds process-wide download state: an application context, the current download directory, a
 * synchronized weak-keyed listener map, and a flag recording whether downloader setup succeeded.
 * init stores the application context, picks a directory through refreshDownloadPath, then runs
 * initDownloader under a class lock until one run succeeds; getDownloader also calls
 * initDownloader whenever that flag is still false. initDownloader applies thread and time limits
 * from the load-limit config, wires helper objects into the manager and registers an HTTP fetcher.
 * refreshSettings re-picks the directory when the cache-directory choice changes and installs a
 * fresh config provider, and notifyListeners passes one event to every registered listener.
 */
package com.bytedance.sdk.openadsdk.downloadnew.appdownload;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.model.AdInfo;
import com.bytedance.sdk.openadsdk.core.permission.AppPermissions;
import com.bytedance.sdk.openadsdk.core.config.LoadLimitConfig;
import com.bytedance.sdk.openadsdk.downloadnew.http.DownloadConfigProvider;
import com.bytedance.sdk.openadsdk.downloadnew.http.DownloadEventReporter;
import com.bytedance.sdk.openadsdk.downloadnew.http.DownloadPromptHelper;
import com.bytedance.sdk.openadsdk.downloadnew.http.DownloadSwitchChecker;
import com.bytedance.sdk.openadsdk.downloadnew.http.HttpDownloadFetcher;
import com.bytedance.sdk.openadsdk.downloadnew.http.NetworkRequester;
import com.bytedance.sdk.openadsdk.downloadnew.http.PermissionHelper2;
import com.bytedance.sdk.openadsdk.downloadnew.core.DownloadActions;
import com.bytedance.sdk.openadsdk.utils.FileUtils;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;
import com.ss.android.downloadlib.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7a6e;
import com.ss.android.socialbase.appdownloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563_2;
import com.ss.android.socialbase.downloader.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7563;
import com.ss.android.sdk.api.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7_2;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DownloadConfig {

    /**
     * Volatile so a path written by refreshDownloadPath on one thread is seen by others; the
     * static block seeds it with the public Downloads directory and leaves it null if that lookup
     * throws.
     */
    public static volatile String downloadPath ;

    /**
     * Starts true; refreshSettings replaces it with the config's isAdMuted value, and while it is
     * true refreshDownloadPath prefers the cache directory when the permission check fails.
     */
    private static boolean useCacheDir = true;

    /**
     * Only init writes this, from initDownloader's result, so a failed setup leaves it false and a
     * later init call retries.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    static {
        // Any Throwable is swallowed so loading this class never fails on the storage lookup.
        try {
            downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        } catch (Throwable e) {
        }
    }
    /**
     * Created lazily by the first addListener; the synchronized wrapper serializes single put and
     * remove calls on the weak-keyed map.
     */
    private static Map<Integer, DownloadActions.Listener> listeners;

    /**
     * Set by init; getContext falls back to AppContextHolder while this is null.
     */
    private static Context appContext;

    private DownloadConfig() {
    }

    /**
     * Returns false for a null context or when the manager lookup yields null, and true once every
     * registration below has run.
     */
    private static boolean initDownloader(Context context) {
        if (context == null) {
            return false;
        }
        // Switching to the application context keeps an Activity from being held by the static
        // downloader setup.
        context = context.getApplicationContext();

        String authority = context.getPackageName();
        // A null package name would otherwise be concatenated as "null" in the authority passed to
        // the manager.
        if (TextUtils.isEmpty(authority)) {
            authority = "";
        }
        // Limits are applied before the manager is fetched and configured.
        initDownloadSettings();
        u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7_2 downloadManager = u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7a6e.喽堗秷喽堗秷喽堗秷喽堗秷(context).喽堗秷喽堗秷喽堗秷喽堗秷();
        if (downloadManager == null) {
            return false;
        }
        com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7 appInfo = new com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7a6e.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7_2().喽堗秷喽堗秷喽堗秷喽堗畣(StringDecoder.decode("")).喽堗秷喽堗秷喽堗秷喽堗秷(StringDecoder.decode("")).喽堗秷喽堗秷喽堗秷喽堗穮(StringDecoder.decode("")).喽堗秷喽堗秷喽堗秷喽堗(String.valueOf(2532)).喽堗秷喽堗秷喽堗秷喽堗秷();
        // Each helper receives the application context, and each chained call returns the manager
        // so a single expression configures it.
        downloadManager.喽堗秷喽堗秷喽堗秷喽堗秷(new PermissionHelper2(context))
                .喽堗秷喽堗秷喽堗秷喽堗秷(new DownloadEventReporter(context))
                .喽堗秷喽堗秷喽堗秷喽堗秷(new DownloadPromptHelper(context))
                .喽堗秷喽堗秷喽堗秷喽堗秷(new NetworkRequester(context))
                .喽堗秷喽堗秷喽堗秷喽堗秷(new DownloadConfigProvider(context))
                .喽堗秷喽堗秷喽堗秷喽堗秷(new DownloadSwitchChecker(context))
                .喽堗秷喽堗秷喽堗秷喽堗秷(appInfo)
                .喽堗秷喽堗秷喽堗秷喽堗秷(authority + StringDecoder.decode(""));

        u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563_2.喽堗秷喽堗秷喽堗秷喾呧().喽堗秷喽堗秷喽堗秷喽堗秷(true);

        // Registers a builder carrying the HttpDownloadFetcher with the downloader's static setup
        // before the final call on the downloader.
        initDownloadListeners(context);
        u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7a6e.喽堗秷喽堗秷喽堗秷喽堗秷(context)
                .喽堗秷喽堗秷喽堗秷喽堗()
                .喽堗秷喽堗秷喽堗秷喽堗秷(1);
        return true;
    }

    /**
     * Defaults are 5 minutes, 2 threads and not low-config; a null config or any exception while
     * reading it keeps those defaults.
     */
    private static void initDownloadSettings() {
        boolean isLowConfig = false;
        int timeLimitMinutes = 5;
        int maxNormalThread = 2;
        try {
            LoadLimitConfig config = AppContextHolder.getLoadLimitConfig();
            if (config != null) {
                isLowConfig = config.isLowConfig();
                timeLimitMinutes = config.getTimeLimitMinutes();
                maxNormalThread = config.getThreadLimit();
            }
        } catch (Throwable ignored) {
        }
        // The thread limit only applies on low-config devices and is 0 otherwise; for example
        // low-config with limit 3 and 10 minutes gives 3 and 600000 ms, while a normal device
        // gives 0 and the configured time.
        int realDownloadThreadLimit = isLowConfig ? maxNormalThread : 0;
        int minute = 1000 * 60;
        // Computed in int, so a value above 35791 minutes wraps before the cast to long below.
        int realDownloadTimeLimit = minute * timeLimitMinutes;

        // The same thread limit goes to two setters, and the same time limit to two more.
        u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563_2.喽堗秷喽堗秷喽堗秷喾呧().喽堗秷喽堗秷喽堗秷喽堗畣(realDownloadThreadLimit);
        u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563_2.喽堗秷喽堗秷喽堗秷喾呧().喽堗秷喽堗秷喽堗秷喽堗秷(realDownloadThreadLimit);
        u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563_2.喽堗秷喽堗秷喽堗秷喾呧().喽堗秷喽堗秷喽堗秷喽堗秷((long) realDownloadTimeLimit);
        u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563_2.喽堗秷喽堗秷喽堗秷喾呧().喽堗秷喽堗秷喽堗秷喽堗畣((long) realDownloadTimeLimit);

        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + realDownloadThreadLimit + StringDecoder.decode("") + realDownloadTimeLimit);
    }

    /**
     * Builds a downloader builder for the context, attaches the HTTP fetcher and hands the builder
     * to the static init call.
     */
    private static void initDownloadListeners(Context context) {
        com.ss.android.socialbase.downloader.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7a6e builder = new com.ss.android.socialbase.downloader.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7a6e(context);
        builder.喽堗秷喽堗秷喽堗秷喽堗秷(new HttpDownloadFetcher(context));
        u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7563.喽堗秷喽堗秷喽堗秷喽堗秷(builder);
    }

    /**
     * When the flag is false this runs initDownloader with AppContextHolder's context, then
     * returns the instance for getContext(), which prefers the context stored by init.
     */
    public static u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7a6e getDownloader() {
        if (!initialized.get()) {
            initDownloader(AppContextHolder.getContext());
        }
        return u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu7a6e.喽堗秷喽堗秷喽堗秷喽堗秷(getContext());
    }

    public static void clearDownloads() {
        // The downloader is called first; the directory at downloadPath is then deleted, which is
        // skipped when the path is null or empty.
        getDownloader().喽堗秷喽堗秷喽堗秷喈嗋畣();
        if (!TextUtils.isEmpty(downloadPath)) {
            FileUtils.deleteFile(new File(downloadPath));
        }
    }

    public static void removeListener(int id) {
        if (listeners != null) {
            listeners.remove(id);
        }
    }

    /**
     * A null listener is ignored; putting a second listener with an existing id replaces the
     * first.
     */
    public static void addListener(int id, DownloadActions.Listener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = Collections.synchronizedMap(new WeakHashMap<Integer, DownloadActions.Listener>());
        }
        listeners.put(id, listener);
    }

    private static Map<Integer, DownloadActions.Listener> getListeners() {
        return listeners;
    }

    /**
     * 通知所有监听器，任一监听器返回 false 时结果为 true
     */
    public static boolean notifyListeners(String fileName, String url, AdInfo model, Object extra) {
        // Blank fileName or url, or a null model, returns false without calling any listener.
        // Every non-null listener is still called after the result turns true; for example replies
        // true, false, true give true, while all-true replies or an empty map give false.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(url) || model == null) {
            return false;
        } else {
            Map<Integer, DownloadActions.Listener> listeners = getListeners();
            boolean result = false;
            if (listeners != null) {
                for (Map.Entry<Integer, DownloadActions.Listener> listenerEntry : listeners.entrySet()) {
                    int id = listenerEntry.getKey();
                    DownloadActions.Listener listener = listenerEntry.getValue();
                    if (listener != null) {
                        boolean callResult = listener.handle(id, model, fileName, url, extra);
                        if (!result && !callResult) {
                            result = true;
                        }
                    }
                }
            }
            return result;
        }
    }

    private static Context getContext() {
        // Prefers the context stored by init and otherwise uses AppContextHolder's.
        return (appContext == null ? AppContextHolder.getContext() : appContext);
    }

    public static void init(Context context) {
        // When both contexts are null nothing happens, not even a path refresh.
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        if (context != null) {
            appContext = context.getApplicationContext();
            // The path is refreshed on every init call, even after setup has already succeeded.
            refreshDownloadPath();
            if (!initialized.get()) {
                // The second check under the class lock ensures concurrent first calls run
                // initDownloader only once.
                synchronized (DownloadConfig.class) {
                    if (!initialized.get()) {
                        boolean result = initDownloader(appContext);
                        initialized.set(result);
                    }
                }
            }
        }
    }

    /**
     * 刷新下载路径
     */
    public static void refreshDownloadPath() {
        // Choices run in order: a cache subdirectory when useCacheDir is set and the permission is
        // missing, then the external app Downloads directory when the storage state matches, then
        // a Downloads folder under internal files. downloadPath is only replaced by a non-empty
        // result, and any Throwable leaves the previous path.
        try {
            String path = null;
            if (useCacheDir && !hasRequiredPermission()) {
                File file = new File(getContext().getCacheDir(), Environment.DIRECTORY_DOWNLOADS);
                file.mkdirs();
                path = file.getPath();
                if (!TextUtils.isEmpty(path)) {
                    try {
                        // A command built from a decoded prefix and the path is run; a failure is
                        // logged and the cache path is still used.
                        Runtime.getRuntime().exec(StringDecoder.decode("") + path);
                    } catch (Throwable e) {
                        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""), e);
                    }
                }
            }

            if (TextUtils.isEmpty(path)) {
                String sdcardState = Environment.getExternalStorageState();
                if (StringDecoder.decode("").equals(sdcardState)) {
                    // getExternalFilesDir can return null when external storage is unavailable,
                    // which falls through to internal storage.
                    File appPath = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    if (appPath != null) {
                        path = appPath.getPath();
                    }
                }
                if (TextUtils.isEmpty(path)) {
                    File appPath = getContext().getFilesDir();
                    File file = new File(appPath, Environment.DIRECTORY_DOWNLOADS);
                    file.mkdirs();
                    path = file.getPath();
                }
            }

            if (!TextUtils.isEmpty(path)) {
                downloadPath = path;
            }
            LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + downloadPath);
        } catch (Throwable e) {
        }
    }

    // API 23 及以上需要在运行时检查权限
    private static boolean hasRequiredPermission() {
        // Below API 23 this reports true, so refreshDownloadPath never picks the cache directory
        // on those devices.
        return Build.VERSION.SDK_INT >= 23 ? AppPermissions.getInstance().hasPermission(getContext(), StringDecoder.decode("")) : true;
    }

    /**
     * 根据配置刷新下载路径，并为下载器设置配置
     */
    public static void refreshSettings() {
        LoadLimitConfig config = AppContextHolder.getLoadLimitConfig();
        // The path is recomputed only when the flag actually changes; a null config leaves both
        // unchanged.
        if (config != null) {
            boolean nextUseCacheDir = config.isAdMuted();
            if (useCacheDir != nextUseCacheDir) {
                useCacheDir = nextUseCacheDir;
                refreshDownloadPath();
            }
        }

        // getDownloader may run initDownloader here; any failure while replacing the config
        // provider is logged rather than thrown.
        try {
            u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7_2 downloadManager = getDownloader().喽堗秷喽堗秷喽堗秷喽堗秷();
            if (downloadManager != null) {
                downloadManager.喽堗秷喽堗秷喽堗秷喽堗秷(new DownloadConfigProvider(AppContextHolder.getContext()));
            }
        } catch (Throwable e) {
            LogUtils.warn(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
    }

    public static boolean hasUnhandledDownload(Context context, String url) {
        // A null context or blank url returns false without querying the downloader.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        List<com.ss.android.socialbase.downloader.f.c> unHandledDownloadInfos =
                u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u7563_2.喽堗秷喽堗秷喽堗秷喾呧().喽堗秷喽堗秷喽堗秷喽堗畣(context);
        if (!unHandledDownloadInfos.isEmpty()) {
            for (com.ss.android.socialbase.downloader.f.c downloadInfo : unHandledDownloadInfos) {
                if (downloadInfo == null) {
                    continue;
                }
                // Null entries are skipped, and the first entry whose value equals the url returns
                // true.
                if (url.equals(downloadInfo.喽堗秷喽堗秷喽堗秷喾呧畣())) {
                    return true;
                }
            }
        }
        return false;
    }
}
