/*
 * Starts the download service inside the current process and treats each start command it receives
 * as the point where the service is ready: the inherited connected flag is set and every task is
 * refreshed through the inherited updateAllTasks.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.downloader.AbstractForegroundService;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.log.DebugLog;

/**
 * 在当前进程中启动 DownloadService 的处理器
 */
public class DownloadServiceLauncher extends AbstractForegroundService
{

    private static final String LOG_TAG = DownloadServiceLauncher.class.getSimpleName();

    @Override
    public void bindService(Context context, ServiceConnection connection)
    {
        // The connection argument is ignored because the service is only started, never bound, and
        // any failure to start it is printed instead of thrown.
        try
        {
            //开始启动下载的服务
            context.startService(new Intent(context, DownloadService.class));
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 服务启动后标记为已连接并更新所有任务
     */
    @Override
    public void handleStartCommand(Intent intent, int flags, int startId)
    {
        if (DebugLog.isLoggable())
        {
            DebugLog.logDebug(LOG_TAG, StringDecoder.decode(""));
        }
        // This runs on every start command, not just the first, so each restart sets the flag
        // again and triggers a full task update.
        connected = true;
        updateAllTasks();
    }
}
