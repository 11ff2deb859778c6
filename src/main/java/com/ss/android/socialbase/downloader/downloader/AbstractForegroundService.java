/*
 * Queues download configs while the foreground download service is not connected and pushes them
 * to the task store once it is. Queued configs are kept in downloadTasks, keyed by task id, and
 * are read and changed under that array's lock. bindDownloader either queues a config and asks for
 * a bind, or, when connected, writes it straight to the store and then flushes the queue through
 * updateAllTasks. Foreground calls act only while connected and while the weak Service reference
 * still holds a service. bindService is a no-op here, so a subclass has to supply the real
 * binding.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.SparseArray;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.chunk.DownloadConfig;
import com.ss.android.socialbase.downloader.impls.DownloadServiceBase;
import com.ss.android.socialbase.downloader.log.DebugLog;

import java.lang.ref.WeakReference;

/**
 * 可通过startForeground()设置服务为前台服务的基类
 */
public abstract class AbstractForegroundService implements DownloadServiceHandler {

    private final static String TAG = AbstractForegroundService.class.getSimpleName();

    /** 服务引用 */
    private WeakReference<Service> serviceReference;
    /** 未连接服务之前的任务缓存 */
    protected final SparseArray<DownloadConfig> downloadTasks = new SparseArray<>();
    /** 服务连接状态 */
    protected volatile boolean connected = false;


    @Override
    public void setServiceReference(WeakReference serviceReference) {
        this.serviceReference = serviceReference;
    }

    @Override
    public IBinder handleBind(Intent intent) {
        DebugLog.logDebug(TAG, StringDecoder.decode(""));
        // Returns no binder, so binding through this base class gives clients nothing to call.
        return null;
    }

    @Override
    public void handleStartCommand(Intent intent, int flags, int startId) {
    }

    @Override
    public void destroyHandler() {
        connected = false;
    }

    @Override
    public void bindDownloader(DownloadConfig taskInfo) {
        if (taskInfo == null) {
            return;
        }
        if (!connected) {
            if (DebugLog.isLoggable()) {
                DebugLog.logDebug(TAG, StringDecoder.decode(""));
            }
            // 先缓存任务
            addTask(taskInfo);
            // 直接绑定和启动服务
            bindService(DownloadServices.getContext(), null);
        } else {
            // Drops any cached copy with the same id first, so the later flush cannot overwrite
            // this newer config with a stale one.
            if (downloadTasks.get(taskInfo.getId()) != null) {
                synchronized (downloadTasks) {
                    if (downloadTasks.get(taskInfo.getId()) != null) {
                        downloadTasks.remove(taskInfo.getId());
                    }
                }
            }
            DownloadServiceBase taskStore = DownloadServices.getDownloadTaskStore();
            if (taskStore != null) taskStore.updateTask(taskInfo);
            // 同步缓存的任务
            updateAllTasks();
        }
    }

    @Override
    public void setDownloaderCallback(DownloadConfig taskInfo) {
    }

    /**
     * 设置服务为前台服务
     *
     * @param notification 通知对象
     */
    @Override
    public void startForeground2(int notificationId, Notification notification) {
        if (!connected) {
            if (DebugLog.isLoggable()) {
                DebugLog.logDebug(TAG, StringDecoder.decode(""));
            }
        } else if (serviceReference != null && serviceReference.get() != null) {
            serviceReference.get().startForeground(notificationId, notification);
        }
    }

    @Override
    public void setAutoStop(boolean remove) {
        if (!connected) {
            if (DebugLog.isLoggable()) {
                DebugLog.logDebug(TAG, StringDecoder.decode(""));
            }
        } else if (serviceReference != null && serviceReference.get() != null) {
            // The boolean is passed straight to stopForeground, which decides whether the
            // notification is removed.
            serviceReference.get().stopForeground(remove);
        }
    }

    @Override
    public void initialize() {
        // Repeated calls before connecting each request a bind again; once connected this does
        // nothing.
        if (!connected) {
            if (DebugLog.isLoggable()) {
                DebugLog.logDebug(TAG, StringDecoder.decode(""));
            }
            // 直接绑定和启动服务
            bindService(DownloadServices.getContext(), null);
        }
    }

    @Override
    public void stopSelfById(int startId) {
        DebugLog.setLogLevel(startId);
    }

    protected void bindService(Context context, ServiceConnection callback) {
    }

    @Override
    public void onEvent(DownloadServiceCallback callback) {
    }

    /**
     * 添加任务
     *
     * @param taskInfo 待缓存信息
     */
    public void addTask(DownloadConfig taskInfo) {
        if (taskInfo != null) {
            DebugLog.logDebug(TAG, StringDecoder.decode("") + downloadTasks.size() + StringDecoder.decode("") + taskInfo.getId());
            // Double-checked insert: if two configs share an id, the first one cached is kept and
            // later ones are ignored until the cache is flushed.
            if (downloadTasks.get(taskInfo.getId()) == null) {
                synchronized (downloadTasks) {
                    if (downloadTasks.get(taskInfo.getId()) == null) {
                        downloadTasks.put(taskInfo.getId(), taskInfo);
                    }
                }
            }
            DebugLog.logDebug(TAG, StringDecoder.decode("") + downloadTasks.size());
        }
    }

    /** 将缓存的任务同步至任务存储 */
    protected void updateAllTasks() {
        DebugLog.logDebug(TAG, StringDecoder.decode("") + downloadTasks.size());
        synchronized (downloadTasks) {
            // Works on a copy and clears the cache under the same lock, so tasks added during the
            // flush go into a fresh cache. Because the clear happens before the store lookup, a
            // null store means the pending configs are dropped.
            SparseArray<DownloadConfig> pendingTaskInfos = downloadTasks.clone();
            downloadTasks.clear();
            DownloadServiceBase taskStore = DownloadServices.getDownloadTaskStore();
            if (taskStore == null) {
                return;
            }
            // Walks by index and looks each id up again, so every cached id is sent to the store
            // once.
            for (int i = 0; i < pendingTaskInfos.size(); i++) {
                int taskId = pendingTaskInfos.keyAt(i);
                DownloadConfig taskInfo = pendingTaskInfos.get(taskId);
                if (taskInfo != null) {
                    taskStore.updateTask(taskInfo);
                }
            }
        }
    }
}
