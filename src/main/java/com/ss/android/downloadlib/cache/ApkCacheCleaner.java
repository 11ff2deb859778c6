/*
 * Deletes a download's saved file and cancels its download when a settings flag equals 1, then on
 * the main thread writes a setting and notifies the listeners of that URL's task. clearCache is
 * the entry point and isCleanEnabled gates it, while the Handler is created lazily on first use
 * and reused afterwards.
 */
package com.ss.android.downloadlib.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.downloadlib.DownloadRecordManager;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadManagerHolder;

import java.io.File;

public class ApkCacheCleaner {

    private static volatile ApkCacheCleaner instance;
    private Handler handler = null;


    /**
     * Double-checked locking, where the volatile field makes other threads see a fully built
     * instance.
     */
    public static ApkCacheCleaner getInstance() {
        if (instance == null) {
            synchronized (ApkCacheCleaner.class) {
                if (instance == null) {
                    instance = new ApkCacheCleaner();
                }
            }
        }
        return instance;
    }


    public void clearCache(Context context, final DownloadInfo info) {
        if (isCleanEnabled()) {
            try {
                File file = new File(info.getSavePath(), info.getName());
                // A failed delete is caught and printed, so cancelling and notifying still run.
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            DownloadManagerHolder.getDownloadManager(context).cancelDownload(info.getDownloadId());
            // Listeners are notified on the main looper only after cancelDownload has been
            // requested.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String key = StringDecoder.decode("");
                    DownloadSettings.get().saveSetting(DownloadSettings.getContext(), key, null, 0);
                    if (info != null && !TextUtils.isEmpty(info.getUrl())) {
                        DownloadTaskManager taskManager = DownloadRecordManager.getInstance().getTaskManager(info.getUrl());
                        if (taskManager != null) {
                            taskManager.notifyAllListeners();
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true only when the value under the decoded key is exactly 1, and a missing key reads
     * as 0, so cleaning stays off.
     */
    public boolean isCleanEnabled() {
        String key = StringDecoder.decode("");
        int value = DownloadSettings.getSettings().optInt(key, 0);
        return value == 1;
    }
}
