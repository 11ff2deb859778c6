/*
 * Turns xUtils download events for one DownloadInfo into state changes. Each event sets the state,
 * writes the row through the DownloadManager when one is set, and posts a DownloadTaskEvent on the
 * default EventBus. The manager wires it up by calling setDownloadManager before the request
 * starts and setCancelable right after x.http().get returns.
 */
package com.welnetec.clearpro.download;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.DownloadTaskEvent;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;

import java.io.File;

/**
 * 一个下载任务的回调：把状态和进度写回任务并存库，并能取消这次下载
 */
public class DownloadCallback implements Callback.ProgressCallback<File>, Callback.Cancelable {

    private final DownloadInfo downloadInfo;
    private DownloadManager downloadManager;
    private Callback.Cancelable cancelable;
    /**
     * Set by cancel() and reported by isCancelled(), whether or not the underlying request has
     * stopped yet.
     */
    private boolean cancelled = false;

    public DownloadCallback(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public void setDownloadManager(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public void setCancelable(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    private void changeState(DownloadState state) {
        downloadInfo.setState(state);
        // Without a manager the state still changes and the event is still posted, but nothing is
        // saved.
        if (downloadManager != null) {
            try {
                downloadManager.update(downloadInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        EventBus.getDefault().post(new DownloadTaskEvent(StringDecoder.decode(""), downloadInfo));
    }

    @Override
    public void onWaiting() {
        changeState(DownloadState.WAITING);
    }

    @Override
    public void onStarted() {
        changeState(DownloadState.STARTED);
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // Length and progress are recorded only when the total is known; a total of 0 or less
        // still posts LOADING with the numbers stored last.
        if (total > 0) {
            downloadInfo.setFileLength(total);
            downloadInfo.setProgress((int) current);
        }
        changeState(DownloadState.LOADING);
    }

    @Override
    public void onSuccess(File result) {
        // Setting progress to the file length makes progress/fileLength come to 1 on completion,
        // e.g. 5242880 of 5242880.
        downloadInfo.setProgress((int) downloadInfo.getFileLength());
        changeState(DownloadState.SUCCESS);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        changeState(DownloadState.FAILURE);
    }

    @Override
    public void onCancelled(CancelledException cex) {
        changeState(DownloadState.CANCEL);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void cancel() {
        cancelled = true;
        // cancel() may arrive before setCancelable; then only the flag is set.
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
