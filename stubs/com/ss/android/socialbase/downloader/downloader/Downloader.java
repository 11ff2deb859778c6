// Stand-in for the download engine's entry com.ss.android.socialbase.downloader.downloader.Downloader (not in the
// sources): keeps the records of the tasks handed to it, reads stored ones, and marks a task paused (-2) or pending (1).
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.chunk.DownloadTask;
import com.ss.android.socialbase.downloader.event.DownloadEventSender;
import com.ss.android.socialbase.downloader.ipc.IUriProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Downloader {
    private static volatile Downloader instance;
    private final Map<Integer, DownloadInfo> records = new ConcurrentHashMap<>();

    private Downloader(Context context) {
        DownloadServices.setContext(context);
    }

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    instance = new Downloader(context);
                }
            }
        }
        return instance;
    }

    public static DownloadTask with(Context context) {
        getInstance(context);
        return new DownloadTask(context);
    }

    public void enqueue(DownloadInfo info) {
        if (info != null) {
            records.put(info.getId(), info);
        }
    }

    public void remove(int id) {
        records.remove(id);
    }

    public DownloadInfo getDownloadInfo(int id) {
        DownloadInfo info = records.get(id);
        if (info == null) {
            DbWriter store = DownloadServices.getRetryPolicy();
            info = store == null ? null : store.getInfo(id);
        }
        return info;
    }

    public DownloadInfo getDownloadInfo(String url, String savePath) {
        return getDownloadInfo(DownloadServices.generateDownloadId(url, savePath));
    }

    public List<DownloadInfo> getDownloadInfoList(String mimeType) {
        List<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo info : records.values()) {
            if (TextUtils.equals(mimeType, info.getMimeType())) {
                list.add(info);
            }
        }
        return list;
    }

    // No task registers a uri provider or an event sender here.
    public IUriProvider getUriProvider(int id) {
        return null;
    }

    public DownloadEventSender getEventSender(int id) {
        return null;
    }

    public void pause(int id) {
        DownloadInfo info = getDownloadInfo(id);
        if (info != null) {
            info.setStatus(-2);
        }
    }

    public void resume(int id) {
        DownloadInfo info = getDownloadInfo(id);
        if (info != null) {
            info.setStatus(1);
        }
    }

    public void restart(int id) {
        DownloadInfo info = getDownloadInfo(id);
        if (info != null) {
            info.setCurBytes(0);
            info.setStatus(1);
        }
    }
}
