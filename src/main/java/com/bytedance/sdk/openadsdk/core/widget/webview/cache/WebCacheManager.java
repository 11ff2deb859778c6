/*
 * Keeps a local cache of web resource files, listed as rules in a WebConfig, in step with the
 * config held in the app settings. The singleton's constructor queues a task that loads the stored
 * config, clears the initializing flag, checks each cached file against its rule's hash and then
 * calls refresh. updateCache compares the settings config's version with the stored one, downloads
 * new or changed rules' URLs into files named by a hash of the URL, deletes the files of dropped
 * rules, then saves the new config and checks it again. The initializing and updating flags turn
 * away update calls made before loading finishes or while another update is running.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview.cache;

import android.os.Environment;

import com.bytedance.sdk.adnet.core.Response2;
import com.bytedance.sdk.adnet.image.FileDownloadRequest;
import com.bytedance.sdk.adnet.image.RequestFuture;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.model.WebConfig;
import com.bytedance.sdk.openadsdk.net.DownloadManager2;
import com.bytedance.sdk.openadsdk.net.util.HashUtils;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

class WebCacheManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile WebCacheManager instance;
    /**
     * Starts true and is cleared only by the init task once the stored config has loaded; while
     * set, updateCache returns without queuing work.
     */
    private AtomicBoolean initializing = new AtomicBoolean(true);
    /**
     * Set while an update task runs, so a task that starts meanwhile returns early instead of
     * downloading too.
     */
    private AtomicBoolean updating = new AtomicBoolean(false);
    private boolean cacheValid = false;
    /**
     * Counts forced updates that arrived while another update was running; refreshIfPending drains
     * it.
     */
    private AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * Wall-clock millis of the last update that finished, whether or not the version changed;
     * failed downloads leave it untouched.
     */
    private AtomicLong lastUpdateTime = new AtomicLong();
    /**
     * Each init or update call submits its own task to this pool.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private WebCacheManager() {
        init();
    }

    public static WebCacheManager getInstance() {
        if (instance == null) {
            synchronized (WebCacheManager.class) {
                // Second check under the lock stops two threads that both saw null from each
                // building an instance and starting two init tasks.
                if (instance == null) {
                    instance = new WebCacheManager();
                }
            }
        }
        return instance;
    }

    private void init() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The config must be loaded before initializing is cleared, or an early
                // updateCache would compare against a stored config that is not there yet.
                WebViewConfigCache.loadConfig();
                initializing.set(false);
                checkCache();
                WebCacheManager.this.refresh();
            }
        });
    }

    /**
     * Sets cacheValid to true only if every rule's file exists as a regular file whose hash equals
     * the rule's hash; the first mismatch ends the loop and clears the stored config. With no
     * valid stored config, cacheValid keeps its old value.
     */
    private void checkCache() {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        WebConfig localConfig = WebViewConfigCache.getConfig();
        if (localConfig != null && localConfig.isValid()) {
            boolean cacheValid = true;
            for (WebConfig.WebConfigRule item : localConfig.getRules()) {
                String url = item.getUrl();
                // File name is the hash of the URL; updateCache and deleteFiles use the same
                // scheme, so all three reach the same file.
                String cacheName = HashUtils.hashString(url);
                File newFile = new File(WebCacheManager.getCacheDir3(), cacheName);
                String hashValue = com.ss.android.socialbase.downloader.util.HashUtils.getFileHash(newFile);
                // A rule with a null hash counts as a mismatch, as does a missing file.
                if (!newFile.exists() || !newFile.isFile() || item.getHash() == null || !item.getHash().equals(hashValue)) {
                    cacheValid = false;
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + url + StringDecoder.decode("") + newFile.getAbsolutePath());
                    break;
                }
            }
            if (!cacheValid) {
                WebViewConfigCache.clearConfig();
            }
            LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + cacheValid);
            this.cacheValid = cacheValid;
        } else {
            LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        }

    }

    public boolean isCacheValid() {
        return this.cacheValid;
    }

    public WebConfig getConfig() {
        return WebViewConfigCache.getConfig();
    }

    public void refresh() {
        updateCache(false);
    }

    /**
     * forceDownload only matters when an update is already running: then it is counted as pending;
     * otherwise forced and unforced calls act the same and both skip work when the version is not
     * newer.
     */
    public void updateCache(boolean forceDownload) {
        if (initializing.get()) {
            LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (updating.get()) {
                        if (forceDownload) {
                            pendingCount.getAndIncrement();
                        }
                        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + forceDownload);
                        return;
                    }
                    updating.set(true);
                    // wc is the config from the settings, lc the stored one; an invalid or missing
                    // wc ends the task with nothing changed.
                    WebConfig wc = AppContextHolder.getSettings().getWebConfig();
                    WebConfig lc = WebViewConfigCache.getConfig();
                    if (wc == null || !wc.isValid()) {
                        updating.set(false);
                        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                        return;
                    }
                    // Only a newer version leads to downloads or deletions; otherwise only the
                    // timestamp is updated.
                    if (WebViewConfigCache.isVersionNewer(wc.getVersion())) {
                        List<WebConfig.WebConfigRule> deleteList = new ArrayList<>();
                        List<WebConfig.WebConfigRule> downloadList = new ArrayList<>();
                        // With no stored rules every remote rule is downloaded; with stored rules
                        // but no remote ones every stored rule's files are deleted.
                        if (lc == null || lc.getRules().isEmpty()) {
                            downloadList.addAll(wc.getRules());
                            LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                        } else {
                            if (wc.getRules().isEmpty()) {
                                deleteList.addAll(lc.getRules());
                                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                            } else {
                                // A remote rule absent from the stored list, by its equals, is
                                // downloaded; one already present is downloaded again only if its
                                // hash is non-null and differs from the stored copy's hash.
                                for (WebConfig.WebConfigRule webConfigRule : wc.getRules()) {
                                    if (!lc.getRules().contains(webConfigRule)) {
                                        downloadList.add(webConfigRule);
                                        continue;
                                    }
                                    WebConfig.WebConfigRule localItem = WebViewConfigCache.findItem(webConfigRule.getUrl());
                                    if (localItem != null && webConfigRule.getHash() != null && !webConfigRule.getHash().equals(localItem.getHash())) {
                                        downloadList.add(webConfigRule);
                                    }
                                }
                                // Stored rules that the remote config no longer has are marked for
                                // deletion.
                                for (WebConfig.WebConfigRule webConfigRule : lc.getRules()) {
                                    if (!wc.getRules().contains(webConfigRule)) {
                                        deleteList.add(webConfigRule);
                                    }
                                }
                                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                            }
                        }
                        for (WebConfig.WebConfigRule item : downloadList) {
                            String url = item.getUrl();
                            String name = HashUtils.hashString(url);
                            File newFile = new File(WebCacheManager.getCacheDir3(), name);
                            // A companion path, the cache file's path plus a decoded suffix, is
                            // removed along with the cache file.
                            File oldFiles = new File(newFile + StringDecoder.decode(""));
                            if (newFile.exists()) {
                                try {
                                    newFile.delete();
                                } catch (Throwable e) {
                                }
                            }
                            if (oldFiles.exists()) {
                                try {
                                    oldFiles.delete();
                                } catch (Throwable e) {
                                }
                            }
                            // The future blocks this worker thread until the request queue
                            // delivers a result, so the downloads run one after another.
                            RequestFuture<File> future = RequestFuture.create();
                            FileDownloadRequest fubDownloadRequest = new FileDownloadRequest(
                                    newFile.getAbsolutePath(),
                                    url,
                                    future);
                            fubDownloadRequest.build(DownloadManager2.getInstance(AppContextHolder.getContext()).getRequestQueue());
                            Response2<File> response = null;
                            try {
                                response = future.awaitResponse();
                            } catch (Throwable e) {
                            }
                            // A failed or interrupted download aborts the whole update: files for
                            // every rule in downloadList are deleted, including ones already
                            // fetched, and the stored config keeps its older version, so the next
                            // refresh tries again.
                            if (response == null || !response.isSuccess()) {
                                updating.set(false);
                                deleteFiles(downloadList);
                                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                                return;
                            }
                        }
                        for (WebConfig.WebConfigRule item : deleteList) {
                            String url = item.getUrl();
                            String name = HashUtils.hashString(url);
                            File newFile = new File(WebCacheManager.getCacheDir3(), name);
                            File oldFiles = new File(newFile + StringDecoder.decode(""));
                            if (newFile.exists()) {
                                try {
                                    newFile.delete();
                                } catch (Throwable e) {
                                }
                            }
                            if (oldFiles.exists()) {
                                try {
                                    oldFiles.delete();
                                } catch (Throwable e) {
                                }
                            }
                        }
                        // The new config is saved only after all downloads succeeded and old files
                        // were deleted; checkCache then checks the fresh files against it.
                        WebViewConfigCache.setConfig(wc);
                        WebViewConfigCache.saveConfig();
                        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + wc.getVersion());
                        checkCache();
                        updating.set(false);
                        lastUpdateTime.set(System.currentTimeMillis());
                        // Runs after updating is cleared, so the refresh it may start is not
                        // turned away.
                        refreshIfPending();
                    } else {
                        updating.set(false);
                        lastUpdateTime.set(System.currentTimeMillis());
                        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                } catch (Throwable e) {
                    LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
                }

            }
        });
    }

    // Runs a refresh that was requested while an update was still in progress.
    private void refreshIfPending() {
        // getAndSet(0) drains the count, so many pending requests yield at most one refresh, and
        // that refresh runs only if more than 600000 ms (ten minutes) have passed since
        // lastUpdateTime.
        if (pendingCount.getAndSet(0) > 0) {
            long now = System.currentTimeMillis();
            if (now - lastUpdateTime.get() > 10 * 60 * 1000) {
                refresh();
            }
        }
    }

    /**
     * Deletes the cache file and its companion for each rule; a null or empty list does nothing,
     * and failed deletions are ignored.
     */
    private void deleteFiles(List<WebConfig.WebConfigRule> items) {
        if (items == null || items.isEmpty()) return;
        for (WebConfig.WebConfigRule item : items) {
            String url = item.getUrl();
            String name = HashUtils.hashString(url);
            File newFile = new File(WebCacheManager.getCacheDir3(), name);
            File oldFiles = new File(newFile + StringDecoder.decode(""));
            if (newFile.exists()) {
                try {
                    newFile.delete();
                } catch (Throwable e) {
                }
            }
            if (oldFiles.exists()) {
                try {
                    oldFiles.delete();
                } catch (Throwable e) {
                }
            }
        }
    }


    /**
     * Memoized cache directory; it stays null after a failure, so the next call tries again.
     */
    private static File cacheDir;

    public static File getCacheDir3() {
        if (cacheDir != null) {
            return cacheDir;
        } else {
            try {
                File file;
                // && binds tighter than ||: the internal cache dir is used when the state differs
                // from the decoded value while external storage is removable, or when there is no
                // external cache dir at all.
                if (!StringDecoder.decode("").equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable() || AppContextHolder.getContext().getExternalCacheDir() == null) {
                    file = AppContextHolder.getContext().getCacheDir();
                } else {
                    file = AppContextHolder.getContext().getExternalCacheDir();
                }
                // Two nested subdirectories with decoded names; mkdirs creates both, and its
                // result is not checked.
                file = new File(file, StringDecoder.decode(""));
                file = new File(file, StringDecoder.decode(""));
                file.mkdirs();
                cacheDir = file;
                return cacheDir;
            } catch (Throwable e) {
                LogUtils.warn(StringDecoder.decode(""), StringDecoder.decode(""), e);
            }
            // On failure callers get null; new File(null, name) then resolves name as a path
            // relative to the working directory.
            return null;
        }
    }
}
