// Stand-in for the app downloader's request com.ss.android.socialbase.appdownloader.AppDownloadTask (not in the
// sources): what a caller asks AppDownloadHelper.startDownload to fetch; its getters hand back what it holds.
package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;

import com.ss.android.socialbase.appdownloader.notification.DownloadEventHandler;
import com.ss.android.socialbase.downloader.chunk.bottomCoverImage;
import com.ss.android.socialbase.downloader.ipc.IDownloadCallback;
import com.ss.android.socialbase.downloader.ipc.IDownloadListener;
import com.ss.android.socialbase.downloader.ipc.IJsonReporter;
import com.ss.android.socialbase.downloader.notification.NotificationEntry;

import java.util.List;

public class AppDownloadTask {
    private final Context context;
    private final String url;
    private Activity activity;
    private List<bottomCoverImage> headers;
    private String name;
    private String title;
    private String mimeType;
    private String savePath;
    private String extra;
    private String channelId;
    private boolean paused;
    private boolean force;
    private boolean retry;
    private boolean autoInstall = true;
    private boolean needConfirmDialog;
    private IDownloadListener listener;
    private IDownloadCallback callback;
    private NotificationEntry notification;
    private DownloadEventHandler notificationListener;
    private IJsonReporter monitor;
    private int chunkSize;
    private int retryCount;
    private int flag;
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
    private boolean checkSize;
    private String group;
    private String source;
    private String category;

    public AppDownloadTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }


    public Context getContext() { return context; }
    public Activity getActivity() { return activity; }
    public List<bottomCoverImage> getHeaders() { return headers; }
    public String getUrl() { return url; }
    public String getName() { return name; }
    public String getTitle() { return title; }
    public String getMimeType() { return mimeType; }
    public String getSavePath() { return savePath; }
    public String getExtra() { return extra; }
    public String getChannelId() { return channelId; }
    public boolean isPaused() { return paused; }
    public boolean isForce() { return force; }
    public boolean isRetry() { return retry; }
    public boolean isAutoInstall() { return autoInstall; }
    public boolean needConfirmDialog() { return needConfirmDialog; }
    public IDownloadListener getListener() { return listener; }
    public IDownloadCallback getCallback() { return callback; }
    public NotificationEntry getNotification() { return notification; }
    public DownloadEventHandler getNotificationListener() { return notificationListener; }
    public IJsonReporter getMonitor() { return monitor; }
    public int getChunkSize() { return chunkSize; }
    public int getRetryCount() { return retryCount; }
    public int getFlag() { return flag; }
    public boolean getNotify() { return notify; }
    public int getNotifyCount() { return notifyCount; }
    public long getNotifyDelay() { return notifyDelay; }
    public int getNotifyFlag() { return notifyFlag; }
    public String getNotifyUrl() { return notifyUrl; }
    public int getQueueType() { return queueType; }
    public boolean isWifiOnly() { return wifiOnly; }
    public boolean isSilent() { return silent; }
    public long getRetryDelay() { return retryDelay; }
    public int getTimeout() { return timeout; }
    public int getPriority() { return priority; }
    public boolean isOverwrite() { return overwrite; }
    public boolean isCheckSize() { return checkSize; }
    public String getGroup() { return group; }
    public String getSource() { return source; }
    public String getCategory() { return category; }
}
