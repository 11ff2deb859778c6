/*
 * Keeps an on-disk cache of downloaded zip packages, keyed by a hash of an ad's video URL, so that
 * web resource requests can be answered from unpacked files. preload scans the cache directory
 * once on a background thread and loads each package's meta JSON into fileMetas, then sets ready.
 * Until ready is set, hasCache returns false and getWebResource returns null. cacheAd downloads a
 * package, unzips it on the shared executor, reloads its meta and reports timing or error codes
 * through CacheReporter. getWebResource maps a request to a file under the hashed directory and
 * streams it only if it stays inside that directory and its hash matches the meta.
 */
package com.bytedance.sdk.openadsdk.core.cache;

import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.bytedance.sdk.adnet.core.Response2;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.Codec;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.download.DownloadManager2;
import com.bytedance.sdk.openadsdk.utils.FileUtils;
import com.bytedance.sdk.openadsdk.utils.HashUtils;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.bytedance.sdk.openadsdk.utils.MimeUtils;
import com.bytedance.sdk.openadsdk.utils.ZipUtils;
import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 缓存预加载
 */
public class WebResourceCache {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile WebResourceCache instance;
    /**
     * Resolved lazily by getBaseCacheDir and kept afterwards; it stays null when resolution
     * throws, so the next call tries again.
     */
    private String cacheDir;

    /**
     * Shared by the preload scan and the unzip jobs, so at most two of these run at the same time.
     */
    private Executor executor = Executors.newFixedThreadPool(2);

    /**
     * Holds a start time per ad from cacheAd until a download callback removes it.
     */
    private Map<AdModel, CacheTiming> timings = Collections.synchronizedMap(new HashMap<AdModel, CacheTiming>());
    /**
     * Maps a package directory name (the URL hash) to its parsed meta, which verifyFile reads as
     * relative file path to expected file hash.
     */
    private Map<String, JSONObject> fileMetas = Collections.synchronizedMap(new HashMap<String, JSONObject>());
    /**
     * Flips to true once the preload job ends, whether or not the scan succeeded.
     */
    private AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * URLs with a download in flight; both download callbacks remove them so the URL can be
     * requested again.
     */
    private Set<String> loadingUrls = Collections.synchronizedSet(new HashSet<String>());

    private WebResourceCache() {
    }

    public static WebResourceCache getInstance() {
        if (instance == null) {
            synchronized (WebResourceCache.class) {
                if (instance == null) {
                    instance = new WebResourceCache();
                }
            }
        }
        return instance;
    }

    /**
     * True only after preload has finished, a meta is loaded for the URL's hash, and that
     * directory holds the marker entry; any exception yields false.
     */
    public boolean hasCache(AdModel ad) {
        boolean ret = false;
        if (!ready.get()) {
            return false;
        }
        try {
            if (ad != null && ad.getVideoInfo() != null && ad.getVideoInfo().getUrl() != null) {
                String url = ad.getVideoInfo().getUrl();
                String name = HashUtils.hash(url);
                JSONObject meta = fileMetas.get(name);
                if (meta != null) {
                    File root = new File(getCacheDir2(), name);
                    ret = containsEntry(root);
                }
            }
        } catch (Throwable t) {
        }
        return ret;
    }

    /**
     * Does nothing once ready is set. A second call made before the first scan finishes queues
     * another scan, which only overwrites the same fileMetas keys.
     */
    public void preload() {
        if (!ready.get()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String cacheDir = getCacheDir2();
                        if (!TextUtils.isEmpty(cacheDir)) {
                            File rootDir = new File(cacheDir);
                            if (rootDir.exists() && rootDir.isDirectory()) {
                                File[] subs = rootDir.listFiles();
                                if (subs != null) {
                                    for (File sub : subs) {
                                        try {
                                            // Each subdirectory is expected to hold its own meta
                                            // file; a failure on one entry is swallowed so the
                                            // rest still load.
                                            File metaFile = new File(sub, StringDecoder.decode(""));
                                            loadMeta(metaFile, true);
                                        } catch (Throwable e) {
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable t) {
                    }
                    // Set even after a failed scan, so lookups are not blocked forever and simply
                    // miss.
                    ready.set(true);
                }
            });
        }
    }

    /**
     * Returns the parsed meta, or null for a missing, unreadable, empty or undecodable file. With
     * save true, the object is registered under the parent directory's name, which is the URL
     * hash; an empty object is returned but not registered.
     */
    private JSONObject loadMeta(File metaFile, boolean save) {
        try {
            if (metaFile != null && metaFile.exists() && metaFile.isFile() && metaFile.canRead()) {
                byte[] bytes = FileUtils.readBytes(metaFile);
                if (bytes != null && bytes.length > 0) {
                    String json = Codec.decrypt(new String(bytes), StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject obj = new JSONObject(json);
                        if (save && obj.length() > 0) {
                            fileMetas.put(metaFile.getParentFile().getName(), obj);
                        }
                        return obj;
                    }
                }
            }
        } catch (Throwable t) {
        }
        return null;
    }

    public WebResourceResponse getWebResource(String url, String location, String link) {
        try {
            if (ready.get() && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(location) && !TextUtils.isEmpty(link)) {

                try {
                    // When link begins with the decoded prefix and contains the decoded separator,
                    // only the part before the separator is kept, minus one trailing character if
                    // it ends with the decoded marker.
                    if (link.startsWith(StringDecoder.decode("")) && link.contains(StringDecoder.decode(""))) {
                        link = link.split(StringDecoder.decode(""))[0];
                        if (link.endsWith(StringDecoder.decode(""))) {
                            link = link.substring(0, link.length() - 1);
                        }
                    }
                } catch (Throwable t) {
                }

                String key = link;
                // From here on, link holds the MIME type and key holds the request path; with no
                // MIME type known, nothing is served.
                link = MimeUtils.getMimeType(AppContextHolder.getContext(), key);
                if (TextUtils.isEmpty(link)) {
                    return null;
                }

                String name = HashUtils.hash(url);
                if (TextUtils.isEmpty(name)) {
                    return null;
                }

                File root = new File(getCacheDir2(), name);
                if (containsEntry(root)) {
                    String suffix = parseSuffix(location);
                    if (!TextUtils.isEmpty(suffix)) {
                        key = key.replace(suffix, "");
                        if (!TextUtils.isEmpty(key)) {
                            File file = new File(root, key);
                            // Compares canonical paths, so a key such as "../x" that would climb
                            // out of root is refused.
                            if (!isInsideDir(root, file)) {
                                return null;
                            }
                            // Serves the file only when its hash equals the one recorded for this
                            // key in the package meta.
                            if (!verifyFile(name, key, file)) {
                                return null;
                            }

                            // The open FileInputStream passes to the response; its encoding
                            // argument is a decoded constant.
                            return new WebResourceResponse(
                                    link,
                                    StringDecoder.decode(""),
                                    new FileInputStream(file));
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure, including a missing file, is logged and ends in a null result.
            LogUtils.warn(StringDecoder.decode(""), StringDecoder.decode(""), t);
        }
        return null;
    }

    /**
     * Splits the input on a decoded separator. Only with exactly two parts is the first part used:
     * without its last character, or whole, and the second test wins when both match. Every
     * occurrence of another decoded string is then removed.
     */
    private String parseSuffix(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return null;
        }

        String[] subs = suffix.split(StringDecoder.decode(""));
        if (subs != null && subs.length == 2) {
            if (subs[0] != null && subs[0].endsWith(StringDecoder.decode(""))) {
                suffix = subs[0].substring(0, subs[0].length() - 1);
            }
            if (subs[0] != null && subs[0].endsWith(StringDecoder.decode(""))) {
                suffix = subs[0];
            }
        }
        suffix = suffix.replace(StringDecoder.decode(""), "");

        return suffix;
    }

    /**
     * The separator is appended so that a sibling path sharing the prefix is refused: with base
     * "/c/abc", the path "/c/abc2/f" fails while "/c/abc/f" passes.
     */
    private boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * name selects the package meta and file is the key within it; a missing meta, a missing key
     * or a hash mismatch (compared ignoring case) gives false.
     */
    private boolean verifyFile(String name, String file, File entry) {
        if (entry == null || !entry.exists()) {
            return false;
        }

        JSONObject meta = fileMetas.get(name);
        if (meta == null) {
            return false;
        }

        String hash = meta.optString(file);
        if (hash != null && hash.equalsIgnoreCase(HashUtils.hashFile(entry))) {
            return true;
        }

        return false;
    }

    public void cacheAd(final AdModel ad) {
        if (ad == null || ad.getVideoInfo() == null || TextUtils.isEmpty(ad.getVideoInfo().getUrl())) {
            // -701 means there is no usable URL; ad itself may be null here.
            CacheReporter.reportCacheError(AppContextHolder.getContext(), ad, -701, null);
            return;
        }
        final String url = ad.getVideoInfo().getUrl();
        // A second request for a URL already downloading returns silently, with no event and no
        // timing.
        if (loadingUrls.contains(url)) {
            return;
        }
        timings.put(ad, new CacheTiming().setStart(System.currentTimeMillis()));
        CacheReporter.reportCacheEvent(AppContextHolder.getContext(), ad);

        final String name = HashUtils.hash(url);
        final File root = new File(getCacheDir2(), name);
        // Already unpacked: report -702, refresh the directory's modification time and drop the
        // timing, without downloading.
        if (containsEntry(root)) {
            CacheReporter.reportCacheError(AppContextHolder.getContext(), ad, -702, null);
            touchFile(root);
            timings.remove(ad);
            return;
        }

        try {
            // Clears any partial leftover from an earlier attempt before downloading again.
            FileUtils.delete(root);
        } catch (Throwable t) {
        }

        loadingUrls.add(url);
        DownloadManager2.getInstance(AppContextHolder.getContext()).download(
                url, new com.bytedance.sdk.adnet.image.ImageLoader.ImageListener() {
                    @Override
                    public File getCachedFile(String s) {
                        return null;
                    }

                    @Override
                    public void saveFile(String s, File file) {

                    }

                    @Override
                    public File getTargetFile(String s) {
                        // The archive is written beside the unpack directory as the hash name plus
                        // a decoded suffix, not inside it.
                        return new File(getBaseCacheDir(), name + StringDecoder.decode(""));
                    }

                    @Override
                    public void onProgress(long current, long total) {

                    }

                    @Override
                    public void onSuccess(final Response2<File> response) {
                        // The URL is released before unzipping, so a failed unzip does not block a
                        // later retry.
                        loadingUrls.remove(url);
                        final CacheTiming timing = timings.remove(ad);
                        if (timing != null) {
                            timing.setEnd(System.currentTimeMillis());
                        }
                        // A success without a file counts as an error: -700, or the response's
                        // nonzero errorCode when present.
                        if (response == null || response.result == null) {
                            int code = -700;
                            if (response != null && response.errorCode != 0L) {
                                code = Long.valueOf(response.errorCode).intValue();
                            }
                            CacheReporter.reportCacheError(AppContextHolder.getContext(), ad, code, null);
                            return;
                        }
                        // Unzipping runs on the shared executor rather than on the callback's
                        // thread.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (timing != null) {
                                        timing.setWriteStart(System.currentTimeMillis());
                                    }
                                    // Unpacks into the parent of root; the meta is then read from
                                    // root, so the archive entries are expected under a directory
                                    // with root's name.
                                    ZipUtils.unzip(response.result.getAbsolutePath(), getCacheDir2());
                                    if (timing != null) {
                                        timing.setWriteEnd(System.currentTimeMillis());
                                    }
                                    // Both durations stay 0 when no timing was recorded;
                                    // otherwise, for example, start 1000 and end 1800 give 800.
                                    long writeDuration = 0L;
                                    long duration = 0L;
                                    if (timing != null) {
                                        duration = timing.getDuration();
                                        writeDuration = timing.getWriteDuration();
                                    }
                                    CacheReporter.reportCacheTiming(AppContextHolder.getContext(), ad, duration, writeDuration);
                                    // Refreshes root's modification time and registers it with the
                                    // SDK's cache cleaner.
                                    removeCacheFile(root);
                                    // the meta file is only loaded when unpacking succeeded
                                    try {
                                        File metaFile = new File(root, StringDecoder.decode(""));
                                        loadMeta(metaFile, true);
                                    } catch (Throwable t) {
                                    }
                                } catch (Throwable t) {
                                    // -704 means the unpack step failed, reported with the
                                    // exception message.
                                    LogUtils.warn(StringDecoder.decode(""), StringDecoder.decode(""), t);
                                    CacheReporter.reportCacheError(AppContextHolder.getContext(), ad, -704, t.getMessage());
                                }

                                try {
                                    // The downloaded archive is deleted whether or not unpacking
                                    // worked.
                                    response.result.delete();
                                } catch (Throwable t) {
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Response2<File> response) {
                        // The code is chosen in order: a nonzero errorCode, else a nonzero HTTP
                        // status from the network response, else -700.
                        loadingUrls.remove(url);
                        timings.remove(ad);
                        int code = -700;
                        String error = null;
                        if (response != null) {
                            if (response.errorCode != 0L) {
                                code = Long.valueOf(response.errorCode).intValue();
                            } else if (response.error != null && response.error.networkResponse != null && response.error.networkResponse.statusCode != 0) {
                                code = response.error.networkResponse.statusCode;
                            }
                            if (response.error != null) {
                                error = response.error.getMessage();
                            }
                        }
                        CacheReporter.reportCacheError(AppContextHolder.getContext(), ad, code, error);
                    }
                });
    }

    private void removeCacheFile(File removeFile) {
        touchFile(removeFile);

        try {
            AdSdkManager.getInstance().getCacheCleaner().add(removeFile);
        } catch (Throwable t) {
        }
    }

    /**
     * Sets the modification time to now. If that fails, it renames the file onto itself and logs
     * when the time is still older.
     */
    private void touchFile(File file) {
        try {
            if (!file.exists()) {
                return;
            }

            long time = System.currentTimeMillis();
            boolean success = file.setLastModified(time);
            if (!success) {
                success = file.renameTo(file);
                if (file.lastModified() < time) {
                    LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + new Date(file.lastModified()) + StringDecoder.decode("") + file.getAbsolutePath());
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * True only for a directory that directly lists the decoded marker entry name.
     */
    private boolean containsEntry(File root) {
        if (root == null || !root.isDirectory()) {
            return false;
        }
        String[] fileList = root.list();
        if (fileList != null && fileList.length > 0) {
            return Arrays.asList(fileList).contains(StringDecoder.decode(""));
        } else {
            return false;
        }
    }

    /**
     * A fixed subdirectory of the base cache directory, created on demand; the result of mkdirs is
     * not checked.
     */
    private String getCacheDir2() {
        File dir = new File(getBaseCacheDir(), StringDecoder.decode(""));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    private String getBaseCacheDir() {
        if (TextUtils.isEmpty(cacheDir)) {
            try {
                File dir;
                // Uses the internal cache when external storage is not in the decoded state and is
                // removable, or when there is no external cache dir.
                if (!StringDecoder.decode("").equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()
                        || AppContextHolder.getContext().getExternalCacheDir() == null) {
                    dir = AppContextHolder.getContext().getCacheDir();
                } else {
                    dir = AppContextHolder.getContext().getExternalCacheDir();
                }
                dir = new File(dir, StringDecoder.decode(""));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Kept only after every step succeeds; on an exception the error is logged and
                // null is returned.
                cacheDir = dir.getAbsolutePath();
            } catch (Throwable t) {
                LogUtils.error(StringDecoder.decode(""), StringDecoder.decode("") + t);
            }
        }
        return cacheDir;
    }

    /**
     * Wall-clock milliseconds for one cacheAd run: the download from start to end, and the unzip
     * from writeStart to writeEnd.
     */
    private static class CacheTiming {
        long start;
        long end;
        long writeStart;
        long writeEnd;

        public CacheTiming() {
        }

        /**
         * For example, start 1000 and end 1800 give 800; an unset field is 0 and distorts the
         * difference.
         */
        public long getDuration() {
            return end - start;
        }

        public long getWriteDuration() {
            return writeEnd - writeStart;
        }

        public CacheTiming setStart(long start) {
            this.start = start;
            return this;
        }

        public CacheTiming setEnd(long end) {
            this.end = end;
            return this;
        }

        public CacheTiming setWriteStart(long writeStart) {
            this.writeStart = writeStart;
            return this;
        }

        public CacheTiming setWriteEnd(long writeEnd) {
            this.writeEnd = writeEnd;
            return this;
        }
    }
}
