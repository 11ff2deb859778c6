// Stand-in for the download engine's builder com.ss.android.socialbase.downloader.chunk.DownloadTask (not in the
// sources): stores what its setters are given, builds the task's record and hands the task to the Downloader.
package com.ss.android.socialbase.downloader.chunk;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.ipc.IDownloadCallback;
import com.ss.android.socialbase.downloader.ipc.IDownloadEventListener;
import com.ss.android.socialbase.downloader.ipc.IDownloadListener;
import com.ss.android.socialbase.downloader.ipc.IJsonReporter;

import java.util.List;

public class DownloadTask {
    private final Context context;
    private String url;
    private String name;
    private String title;
    private String savePath;
    private boolean autoInstall;
    private List<bottomCoverImage> headers;
    private IDownloadCallback callback;
    private int threadCount;
    private boolean paused;
    private String extra;
    private String mimeType;
    private int chunkSize;
    private int retryCount;
    private int flag;
    private IDownloadListener listener;
    private IDownloadEventListener eventListener;
    private boolean skipIfExists;
    private boolean notify;
    private int notifyCount;
    private long notifyDelay;
    private int notifyFlag;
    private String notifyUrl;
    private int queueType;
    private boolean wifiOnly;
    private boolean silent;
    private long retryDelay;
    private int timeout;
    private int priority;
    private boolean overwrite;
    private IJsonReporter monitor;
    private boolean checkSize;
    private String group;
    private String source;
    private String category;
    private DownloadInfo downloadInfo;

    public DownloadTask(Context context) {
        this.context = context;
    }

    public DownloadTask setUrl(String url) { this.url = url; return this; }
    public DownloadTask setName(String name) { this.name = name; return this; }
    public DownloadTask setTitle(String title) { this.title = title; return this; }
    public DownloadTask setSavePath(String savePath) { this.savePath = savePath; return this; }
    public DownloadTask setAutoInstall(boolean autoInstall) { this.autoInstall = autoInstall; return this; }
    public DownloadTask setHeaders(List<bottomCoverImage> headers) { this.headers = headers; return this; }
    public DownloadTask setCallback(IDownloadCallback callback) { this.callback = callback; return this; }
    public DownloadTask setThreadCount(int threadCount) { this.threadCount = threadCount; return this; }
    public DownloadTask setPaused(boolean paused) { this.paused = paused; return this; }
    public DownloadTask setExtra(String extra) { this.extra = extra; return this; }
    public DownloadTask setMimeType(String mimeType) { this.mimeType = mimeType; return this; }
    public DownloadTask setChunkSize(int chunkSize) { this.chunkSize = chunkSize; return this; }
    public DownloadTask setRetryCount(int retryCount) { this.retryCount = retryCount; return this; }
    public DownloadTask setFlag(int flag) { this.flag = flag; return this; }
    public DownloadTask setListener(IDownloadListener listener) { this.listener = listener; return this; }
    public DownloadTask setEventListener(IDownloadEventListener eventListener) { this.eventListener = eventListener; return this; }
    public DownloadTask setSkipIfExists(boolean skipIfExists) { this.skipIfExists = skipIfExists; return this; }
    public DownloadTask setNotify(boolean notify) { this.notify = notify; return this; }
    public DownloadTask setNotifyCount(int notifyCount) { this.notifyCount = notifyCount; return this; }
    public DownloadTask setNotifyDelay(long notifyDelay) { this.notifyDelay = notifyDelay; return this; }
    public DownloadTask setNotifyFlag(int notifyFlag) { this.notifyFlag = notifyFlag; return this; }
    public DownloadTask setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; return this; }
    public DownloadTask setQueueType(int queueType) { this.queueType = queueType; return this; }
    public DownloadTask setWifiOnly(boolean wifiOnly) { this.wifiOnly = wifiOnly; return this; }
    public DownloadTask setSilent(boolean silent) { this.silent = silent; return this; }
    public DownloadTask setRetryDelay(long retryDelay) { this.retryDelay = retryDelay; return this; }
    public DownloadTask setTimeout(int timeout) { this.timeout = timeout; return this; }
    public DownloadTask setPriority(int priority) { this.priority = priority; return this; }
    public DownloadTask setOverwrite(boolean overwrite) { this.overwrite = overwrite; return this; }
    public DownloadTask setMonitor(IJsonReporter monitor) { this.monitor = monitor; return this; }
    public DownloadTask setCheckSize(boolean checkSize) { this.checkSize = checkSize; return this; }
    public DownloadTask setGroup(String group) { this.group = group; return this; }
    public DownloadTask setSource(String source) { this.source = source; return this; }
    public DownloadTask setCategory(String category) { this.category = category; return this; }

    // The task's record: its id comes from its url and folder, as the engine numbers tasks.
    public DownloadInfo buildDownloadInfo() {
        if (downloadInfo == null) {
            downloadInfo = new DownloadInfo(DownloadServices.generateDownloadId(url, savePath), url, name, savePath,
                    mimeType, extra, headers);
        }
        return downloadInfo;
    }

    // Hands the task to the engine's entry, which keeps its record; the task's listener hears it was created.
    public int download() {
        DownloadInfo info = buildDownloadInfo();
        Downloader.getInstance(context).enqueue(info);
        if (listener != null) {
            listener.onTaskCreated(info);
        }
        return info.getId();
    }
}
