/*
 * Connects the app to a download service running in a separate process. It starts and binds
 * IndependentProcessDownloadService, receives the IDownloadService proxy in onServiceConnected,
 * and forwards task registrations and pause requests over that binder. While no proxy is held,
 * task configs are cached in the inherited downloadTasks map and a pause request is remembered in
 * pendingPauseTaskId. Both are delivered once the connection arrives. A disconnect clears the
 * proxy and notifies the callback set through onEvent.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.SparseArray;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.chunk.DownloadConfig;
import com.ss.android.socialbase.downloader.downloader.AbstractForegroundService;
import com.ss.android.socialbase.downloader.downloader.DownloadController;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.downloader.IDownloadService;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.log.DebugLog;
import com.ss.android.socialbase.downloader.util.ExceptionConverter;

public class IndependentServiceConnector extends AbstractForegroundService implements ServiceConnection
{

    /**
     * Binder proxy to the remote service. It is null until onServiceConnected and again after a
     * disconnect or a dead binding, and the forwarding methods check it to choose between caching
     * a request and calling the service.
     */
    private IDownloadService downloadService;

    private static final String LOG_TAG = IndependentServiceConnector.class.getSimpleName();

    /**
     * Task id to pause once the service connects; -1 means no pause is pending.
     */
    private int pendingPauseTaskId = -1;

    private DownloadServiceCallback callback;


    @Override
    public void bindService(Context context, ServiceConnection connection)
    {
        try
        {
            DebugLog.logDebug(LOG_TAG, StringDecoder.decode(""));

            //启动独立进程中的下载服务
            Intent intent = new Intent(context, IndependentProcessDownloadService.class);
            // Binding only happens when a connection is passed. The service is started either way,
            // which under Android rules keeps it running independently of any binding.
            if (connection != null)
            {
                //绑定服务
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            }
            //启动服务
            context.startService(intent);
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 执行绑定操作
     */
    @Override
    public IBinder handleBind(Intent intent)
    {
        DebugLog.logDebug(LOG_TAG, StringDecoder.decode(""));
        // A new binder object is returned on each bind request.
        return new IndependentServiceBinder();
    }

    /**
     * 把任务提交给独立进程的下载服务，未连接时先缓存并绑定服务
     */
    @Override
    public void bindDownloader(DownloadConfig downloadConfig)
    {
        if(downloadConfig != null)
        {
            DebugLog.logDebug(LOG_TAG, StringDecoder.decode("") + (downloadService == null));

            // With no proxy yet, the config is cached under its task id and this object is passed
            // as the connection, so onServiceConnected registers the config later.
            if(downloadService == null)
            {
                //先缓存任务
                addTask(downloadConfig);
                //绑定服务
                bindService(DownloadServices.getContext(), this);
            }
            else
            {
                // The task is removed from the cache before being registered directly, so the
                // flush below does not register it a second time. The outer check skips the lock
                // when the id is absent, and the inner check repeats it under the lock.
                if (downloadTasks.get(downloadConfig.getTaskId()) != null)
                {
                    synchronized (downloadTasks)
                    {
                        if (downloadTasks.get(downloadConfig.getTaskId()) != null)
                        {
                            downloadTasks.remove(downloadConfig.getTaskId());
                        }
                    }
                }
                try
                {
                    downloadService.registerCallback(ExceptionConverter.wrap((downloadConfig)));
                } catch (RemoteException e)
                {
                    e.printStackTrace();
                }

                // Other cached tasks are drained under the lock. A clone is iterated after the map
                // is cleared, so no binder call runs on the live map. Registration only happens
                // when DownloadServices returns a task store, but the cache is cleared either way.
                synchronized (downloadTasks)
                {
                    SparseArray<DownloadConfig> downloadTasksMap = downloadTasks.clone();
                    downloadTasks.clear();

                    DownloadServiceBase downloadTaskStore = DownloadServices.getDownloadTaskStore();
                    if(downloadTaskStore != null)
                    {
                        for (int i = 0; i < downloadTasksMap.size(); i++) {
                            downloadConfig = downloadTasksMap.get(downloadTasksMap.keyAt(i));
                            if (downloadConfig != null) {
                                try {
                                    downloadService.registerCallback(ExceptionConverter.wrap(
                                            downloadConfig));
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                }
            }

        }
    }

    /**
     * 启用任务并交给下载服务处理器
     */
    @Override
    public void setDownloaderCallback(DownloadConfig downloadConfig)
    {
        if(downloadConfig != null)
        {
            // Marks the task enabled in DownloadController, then hands the config to the local
            // task store if one exists. Nothing is sent over the binder here.
            DownloadController.getInstance().setTaskEnabled(downloadConfig.getTaskId(), true);
            DownloadServiceBase downloadTaskStore = DownloadServices.getDownloadTaskStore();
            if(downloadTaskStore != null)
            {
                downloadTaskStore.updateTask(downloadConfig);
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        DebugLog.logDebug(LOG_TAG, StringDecoder.decode(""));

        // asInterface turns the raw IBinder into the IDownloadService proxy. The callback receives
        // the raw binder even if the proxy turns out null.
        downloadService = IDownloadService.Stub.asInterface(service);

        if(callback != null)
        {
            callback.onConnected(service);
        }

        DebugLog.logDebug(LOG_TAG, StringDecoder.decode("") + (downloadService != null) + StringDecoder.decode("") + downloadTasks.size());

        if(downloadService != null)
        {
            // Once a proxy exists, the steps run in this order: tasks are synced, the connected
            // flag is set, any remembered pause is sent, and then the cached registrations are
            // flushed.
            DownloadController.getInstance().syncTasks();
            connected = true;
            if(pendingPauseTaskId != -1)
            {
                try
                {
                    downloadService.pauseTask(pendingPauseTaskId);
                } catch (RemoteException e)
                {
                    e.printStackTrace();
                }
            }

            //将缓存的任务注册到服务
            synchronized (downloadTasks)
            {
                if(downloadService != null)
                {
                    // The cache is drained the same way as in bindDownloader, by iterating a clone
                    // after clearing the map. A RemoteException only skips the task that failed.
                    SparseArray<DownloadConfig> downloadTasksMap = downloadTasks.clone();
                    downloadTasks.clear();

                    for(int i = 0; i < downloadTasksMap.size(); i ++)
                    {
                        DownloadConfig downloadConfig = downloadTasksMap.get(downloadTasksMap.keyAt(i));
                        if (downloadConfig != null)
                        {
                            try
                            {
                                downloadService.registerCallback(ExceptionConverter.wrap(downloadConfig));
                            } catch (RemoteException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        DebugLog.logDebug(LOG_TAG, StringDecoder.decode(""));

        // Clearing both the proxy and the flag makes later requests cache themselves and trigger a
        // rebind.
        downloadService = null;
        connected = false;
        if(callback != null)
        {
            callback.onDisconnected();
        }
    }

    @Override
    public void onBindingDied(ComponentName name)
    {
        // Only the proxy is cleared here, so the next bindDownloader or stopSelfById call caches
        // its work and binds again.
        downloadService = null;
        if(callback != null)
        {
            callback.onDisconnected();
        }
    }

    @Override
    public void onEvent(DownloadServiceCallback callback)
    {
        // Only one callback is held, and a later call replaces the earlier one.
        this.callback = callback;
    }

    @Override
    public void stopSelfById(int taskId)
    {
        // Without a proxy, the id is stored and binding is started, and onServiceConnected sends
        // the pause. Only one id is kept: if tasks 3 and then 5 are paused before connecting, only
        // 5 is sent.
        if(downloadService == null)
        {
            pendingPauseTaskId = taskId;
            bindService(DownloadServices.getContext(), this);
        }
        else
        {
            try
            {
                downloadService.pauseTask(taskId);
            } catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initialize()
    {
        // Binds only when no proxy is held, so calling this while connected does nothing.
        if(downloadService == null)
        {
            bindService(DownloadServices.getContext(), this);
        }
    }
}
