// Stand-in for the download engine's entry com.ss.android.socialbase.downloader.downloader.DownloadManagerHolder (not
// in the sources): reads the stored download records, starts the download service and warms the name lookup of hosts.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.listener.TaskEventListener;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class DownloadManagerHolder {
    private static volatile DownloadManagerHolder instance;

    private DownloadManagerHolder(Context context) {
        DownloadServices.setContext(context);
    }

    public static DownloadManagerHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManagerHolder.class) {
                if (instance == null) {
                    instance = new DownloadManagerHolder(context);
                }
            }
        }
        return instance;
    }

    public static DownloadManagerHolder getDownloadService(Context context) {
        return getInstance(context);
    }

    // The engine's entry that the app downloader's screens and receiver act through.
    public static Downloader getDownloadManager(Context context) {
        return Downloader.getInstance(context);
    }

    public DownloadInfo getDownloadInfo(int id) {
        DbWriter store = DownloadServices.getRetryPolicy();
        return store == null ? null : store.getInfo(id);
    }

    // No task registers an event listener here.
    public TaskEventListener getDownloader(int id) {
        return null;
    }

    public void pauseTask(int id) {
        Downloader.getInstance(DownloadServices.getContext()).pause(id);
    }

    // A failed or canceled task starts over.
    public void clearTask(int id) {
        Downloader.getInstance(DownloadServices.getContext()).restart(id);
    }

    // The task and its stored record go.
    public void removeTask(int id) {
        Downloader.getInstance(DownloadServices.getContext()).remove(id);
        DbWriter store = DownloadServices.getRetryPolicy();
        if (store != null) {
            store.deleteInfo(id);
        }
    }

    public boolean hasTask(int id) {
        return getDownloadInfo(id) != null;
    }

    public void startService2() {
        DownloadServices.startDownloadService();
    }

    public void requestConnections(final List<String> hosts) {
        ExecutorService executor = DownloadServices.getPriorityExecutor();
        if (executor == null || hosts == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (String host : hosts) {
                    try {
                        InetAddress.getAllByName(host);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
