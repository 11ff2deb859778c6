/*
 * Caches ad data and downloads each ad's video to disk, so a later request for the same position
 * id can be served from storage. One instance, built lazily from the application context, stores
 * slots and ad JSON through the i helper, keyed by position id. c(String) rebuilds a stored ad
 * only if it is under three hours old, not flagged as deleted, and its video file is still on
 * disk. a(model, callback) downloads a video into a directory derived from the ad, times the
 * request through d_3, and reports the outcome. a() deletes matching preference files and cache
 * entries.
 */
package com.bytedance.sdk.openadsdk.core.video.b;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.core.model.r;
import com.bytedance.sdk.openadsdk.core.g_2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.multipro.b_2;
import com.bytedance.sdk.openadsdk.utils.ae;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告播放视频缓存，这里实现了在视频已经缓存到磁盘中拿到的功能
 */
public class f {

    /**
     * Download result callback; success tells whether a file was received, and every call in this
     * class passes null as data.
     */
    interface a<T> {
        void a(boolean success, T data);
    }

    /**
     * Lazily created singleton; volatile so the double-checked lock in a(Context) publishes a
     * fully built instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile f a;
    private final Context b;
    private final i c_3;
    /**
     * Start time, from elapsedRealtime, of each ad download; the report method removes the entry
     * to compute the duration. Synchronized so puts and removes from different threads do not
     * corrupt the map.
     */
    private Map<com.bytedance.sdk.openadsdk.core.e.k, Long> d_3 = Collections.synchronizedMap(new HashMap<com.bytedance.sdk.openadsdk.core.e.k, Long>());

    /**
     * Uses the holder's context when null is passed; otherwise keeps the application context
     * rather than the caller's, so the singleton does not hold on to a shorter-lived context.
     */
    private f(Context context) {
        if (context == null) {
            this.b = AppContextHolder.getContext();
        } else {
            this.b = context.getApplicationContext();
        }
        this.c_3 = new i(this.b, StringDecoder.decode(""));
    }

    /**
     * Only the first caller's context is used; once the instance exists, later arguments are
     * ignored.
     */
    public static f a(Context context) {
        if (a == null) {
            synchronized (f.class) {
                if (a == null) {
                    a = new f(context);
                }
            }
        }
        return a;
    }

    public void a(AdSlot slot) {
        c_3.a(slot);
    }

    public void b(AdSlot adSlot) {
        c_3.b(adSlot);
    }

    public AdSlot b(String posId) {
        return c_3.e(posId);
    }

    public AdSlot b() {
        return c_3.a();
    }

    public void a(String posId) {
        c_3.d(posId);
    }

    /**
     * Saves the slot first, then the ad's JSON under the slot's code id; a failure while
     * serializing is swallowed, so the slot save still stands.
     */
    public void a(AdSlot adSlot, com.bytedance.sdk.openadsdk.core.e.k model) {
        a(adSlot);

        if (model != null) {
            try {
                String posId = adSlot.getCodeId();
                c_3.a(posId, model.S().toString());
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Returns null unless every check passes. For example, saved at 1,000,000 ms and read at
     * 11,799,999 ms gives a gap of 10,799,999 ms, under the three-hour limit of 10,800,000, so the
     * JSON is parsed; one millisecond later the entry is rejected.
     */
    public com.bytedance.sdk.openadsdk.core.e.k c(String posId) {
        com.bytedance.sdk.openadsdk.core.e.k cachedAd = null;
        long saveTime = c_3.b(posId);
        boolean isDelete = c_3.c(posId);
        long currentTime = System.currentTimeMillis();

        if (currentTime - saveTime < 3 * 60 * 60 * 1000 && !isDelete) {
            try {
                String adModelJson = c_3.a(posId);
                if (!TextUtils.isEmpty(adModelJson)) {
                    JSONObject adObj = new JSONObject(adModelJson);
                    cachedAd = com.bytedance.sdk.openadsdk.core.b_2.a(adObj);
                    // An ad with no video info, or whose video file is no longer on disk, counts
                    // as not cached.
                    if (cachedAd != null && cachedAd.r() != null) {
                        r videoInfo = cachedAd.r();
                        String filePath = a(videoInfo.g(), videoInfo.j(), posId);
                        if (TextUtils.isEmpty(filePath)) {
                            cachedAd = null;
                        }
                    } else {
                        cachedAd = null;
                    }
                }
            } catch (Exception e) {
                cachedAd = null;
            }
        }
        return cachedAd;
    }


    /**
     * Resolves this ad's video file under the directory keyed by the hash of model.G(), the same
     * key the download below writes to; returns null when there is no video url.
     */
    public String a(final com.bytedance.sdk.openadsdk.core.e.k model) {
        if (model == null || model.r() == null || TextUtils.isEmpty(model.r().g())) {
            return null;
        }
        return a(model.r().g(), model.r().j(), String.valueOf(ae.d(model.G())));
    }

    /**
     * The start time is recorded before validation, so the failure report for invalid input also
     * removes the entry.
     */
    public void a(final com.bytedance.sdk.openadsdk.core.e.k model, final a<Object> callback) {
        d_3.put(model, SystemClock.elapsedRealtime());

        if (model == null || model.r() == null || TextUtils.isEmpty(model.r().g())) {
            if (callback != null) {
                callback.a(false, null);
            }
            // -1 goes in the code argument for missing video data; the download handler below uses
            // -2 for an error with no response and -3 for a completion with no response.
            a(false, model, -1, null);
            return;
        }

        final String url = model.r().g();
        String name = model.r().j();
        if (TextUtils.isEmpty(name)) {
            // Without an explicit file name, one is derived from the url by the j helper.
            name = com.bytedance.sdk.openadsdk.utils.j.a(url);
        }
        int md5Code = ae.d(model.G());

        // The directory name comes from the ad's hash and the b_2.b() flag; the same flag is
        // passed to k.a when the file path is resolved.
        String filePathFine = a(String.valueOf(md5Code), b_2.b());

        LogUtils.error(StringDecoder.decode(""), StringDecoder.decode("") + md5Code + StringDecoder.decode("") + filePathFine);

        final File cacheFile = a(b, filePathFine, name);
        final String finalName = name;

        // The anonymous handler gives the downloader an existing-file lookup and a target file for
        // the url, and turns each outcome into a callback plus a report.
        com.bytedance.sdk.openadsdk.g.c.a(b).a(url, new com.bytedance.sdk.adnet.a.b.a() {

            @Override
            public File a(String cacheKey) {
                try {
                    File bFile = cacheFile.getParentFile();
                    if (bFile != null && bFile.exists()) {
                        return g_2.b().p().a(finalName, bFile);
                    }
                } catch (IOException e) {
                    LogUtils.error(StringDecoder.decode(""), StringDecoder.decode("") + e.toString());
                }
                return null;
            }

            @Override
            public void a(String cacheKey, File file) {
                if (file != null) {
                    f.this.a(file);
                }
            }

            @Override
            public File b(String cacheKey) {
                return cacheFile;
            }

            @Override
            public void a(long transferredBytes, long totalSize) {
            }

            @Override
            public void a(com.bytedance.sdk.adnet.core.m<File> response) {
                // Success needs both a response and its a field; a response without it counts as a
                // failure, reported with the response's f as the code.
                if (response != null && response.a != null) {
                    if (callback != null) {
                        callback.a(true, null);
                    }
                    f.this.a(true, model, 0, response);
                } else {
                    if (callback != null) {
                        callback.a(false, null);
                    }
                    f.this.a(false, model, response == null ? -3 : response.f, response);
                }
            }

            @Override
            public void b(com.bytedance.sdk.adnet.core.m<File> response) {
                if (callback != null) {
                    callback.a(false, null);
                }
                f.this.a(false, model, response == null ? -2 : response.f, response);
            }
        });

    }

    /**
     * Builds the expected cache path and returns it only if a regular file exists there. An empty
     * url or a missing file gives null, and a null posId becomes the text "null" in the directory
     * name.
     */
    public String a(final String url, String name, String posId) {
        String path = null;
        if (!TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(name)) {
                name = com.bytedance.sdk.openadsdk.utils.j.a(url);
            }
            String filePath = a(String.valueOf(posId), b_2.b());
            File cacheFile = a(b, filePath, name);
            if (cacheFile != null) {
                if (cacheFile.exists() && cacheFile.isFile()) {
                    path = cacheFile.getAbsolutePath();
                }
            }
        }
        return path;
    }

    /**
     * Wraps str in one of two decoded prefix and suffix pairs, selected by z.
     */
    private String a(String str, boolean z) {
        return z ? (StringDecoder.decode("") + str + StringDecoder.decode("")) : (StringDecoder.decode("") + str + StringDecoder.decode(""));
    }

    /**
     * Removing the start time means a second report for the same model, with no new start, gets a
     * duration of 0. Error text is attached only on failure, and only when the response carries an
     * exception in c.
     */
    private void a(boolean success, com.bytedance.sdk.openadsdk.core.e.k adModel, long costMs, com.bytedance.sdk.adnet.core.m<?> response) {
        Long start = d_3.remove(adModel);
        long duration;
        if (start == null) {
            duration = 0;
        } else {
            duration = SystemClock.elapsedRealtime() - start;
        }

        String event = success ? StringDecoder.decode("") : StringDecoder.decode("");
        String errorInfo = null;
        if (!success && response != null && response.c != null) {
            errorInfo = response.c.getMessage();
        }

        Map<String, Object> report = ae.a(success, adModel, duration, costMs, errorInfo);
        com.bytedance.sdk.openadsdk.c.d.m(b, adModel, StringDecoder.decode(""), event, report);
    }

    /**
     * Hands a finished file to the shared cache helper; IO failures are only logged.
     */
    private void a(File file) {
        try {
            g_2.b().p().a(file);
        } catch (IOException e) {
            LogUtils.error(StringDecoder.decode(""), StringDecoder.decode("") + e.toString());
        }
    }

    private File a(Context context, String str, String str2) {
        return com.bytedance.sdk.openadsdk.utils.k.a(context, b_2.b(), str, str2);
    }

    /**
     * Runs two independent passes, each in its own try, so a failure while clearing preferences
     * does not skip the cache cleanup.
     */
    public void a() {
        try {
            File dbFile;
            if (Build.VERSION.SDK_INT >= 24) {
                dbFile = new File(b.getDataDir(), StringDecoder.decode(""));
            } else {
                dbFile = b.getDatabasePath(StringDecoder.decode(""));
                // getDatabasePath returns a file inside the databases folder, so two parents up is
                // the app's data directory, which getDataDir gives directly on API 24 and later.
                dbFile = new File(dbFile.getParentFile().getParentFile(), StringDecoder.decode(""));
            }
            if (dbFile.exists() && dbFile.isDirectory()) {
                File[] listFiles = dbFile.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname != null ? pathname.getName().contains(StringDecoder.decode("")) : false;
                    }
                });
                if (listFiles != null) {
                    for (File file : listFiles) {
                        try {
                            String name = file.getName();
                            // Removes a decoded substring from the file name to get the name
                            // passed to the preferences API.
                            name = name.replace(StringDecoder.decode(""), "");
                            if (Build.VERSION.SDK_INT >= 24) {
                                b.deleteSharedPreferences(name);
                            } else {
                                // Below API 24 there is no delete call, so the preferences are
                                // cleared and then the file is removed with k.c.
                                b.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
                                com.bytedance.sdk.openadsdk.utils.k.c(file);
                            }
                        } catch (Throwable th) {
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
        try {
            File cacheDir;
            // The internal cache is used when the storage state differs from the decoded value and
            // external storage is removable, or when there is no external cache directory at all;
            // otherwise the external cache is used.
            if (!StringDecoder.decode("").equals(Environment.getExternalStorageState())
                    && Environment.isExternalStorageRemovable()
                    || b.getExternalCacheDir() == null) {
                cacheDir = b.getCacheDir();
            } else {
                cacheDir = b.getExternalCacheDir();
            }
            if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
                File[] listFiles = cacheDir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname != null ? pathname.getName().contains(StringDecoder.decode("")) : false;
                    }
                });
                // An empty or failed listing ends the method, since this is its last step.
                if (listFiles == null || listFiles.length <= 0) {
                    return;
                }
                for (File file : listFiles) {
                    try {
                        com.bytedance.sdk.openadsdk.utils.k.c(file);
                    } catch (Throwable th) {
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

}
