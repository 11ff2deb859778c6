/*
 * Tracks one download's state in a DownloadInfo, persists it through an IDbWriter, and passes
 * every status change to listeners, an interceptor, a status monitor, and either a Handler message
 * or the download service. Each lifecycle callback sets a status code and writes the matching
 * database record. It then routes through dispatchEvent into dispatchEventInternal, which re-reads
 * the config before fanning the event out. Progress writes are throttled: onStart sets a byte
 * threshold and a time interval, onProgress adds up bytes, and canFlush resets the counters when
 * either limit is reached. onStart is expected to run before onProgress so that both thresholds
 * are set.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.JsonUtils;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.constants.QueueState;
import com.ss.android.socialbase.downloader.constants.TaskState;
import com.ss.android.socialbase.downloader.constants.activityContext;
import com.ss.android.socialbase.downloader.error.DownloadException;
import com.ss.android.socialbase.downloader.impls.DownloadServiceBase;
import com.ss.android.socialbase.downloader.ipc.AbstractDownloadSink;
import com.ss.android.socialbase.downloader.ipc.IDownloadCallback;
import com.ss.android.socialbase.downloader.ipc.IDownloadListener;
import com.ss.android.socialbase.downloader.ipc.IJsonReporter;
import com.ss.android.socialbase.downloader.ipc.TaskListener;
import com.ss.android.socialbase.downloader.log.DebugLog;
import com.ss.android.socialbase.downloader.chunk.DownloadConfig;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.StatusMonitor;
import com.ss.android.socialbase.downloader.util.DownloadSettings;
import com.ss.android.socialbase.downloader.util.TaskActionDispatcher;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 下载写操作控制器，负责高频进度写入的节流flush和终态记录更新。
 */
public class DownloadRecordWriter {

    /**
     * Log tag for every DebugLog call in this class.
     */
    private static final String TAG = DownloadRecordWriter.class.getSimpleName();

    /**
     * Receives status messages when callbacks are wanted and running or pending listeners exist;
     * if it is null, the download service is notified instead.
     */
    private final Handler handler;
    /**
     * Obtained from DownloadServices.getRetryPolicy() in the constructor and used for every
     * database write in this class.
     */
    private final IDbWriter dbWriter;

    /**
     * Source of the info, listener lists, interceptor and reporter; initFromConfig copies them
     * again before each dispatch.
     */
    private DownloadConfig config;

    /**
     * The tracked download; almost every method dereferences it without a null check, so config
     * must supply it at construction.
     */
    private DownloadInfo progress;

    /**
     * Running and pending listeners decide whether a status goes to the handler; finished
     * listeners go to TaskActionDispatcher on every dispatched event.
     */
    private SparseArray<IDownloadListener> runningInfos;
    private SparseArray<IDownloadListener> pendingInfos;
    private SparseArray<IDownloadListener> finishedInfos;
    private IDownloadCallback interceptor;
    private IJsonReporter task;

    /**
     * Set by onStart; the first non-final progress update clears it and switches the status to 4.
     */
    private boolean dirty = false;

    // flush 节流基础设施
    private volatile long lastFlushTime = 0L;
    /**
     * Set in onStart from progress.getFlushThresholdBytes(currentBytes); reaching it triggers a
     * flush even if the interval has not passed.
     */
    private long flushThresholdBytes;
    /**
     * Bytes received since the last flush; canFlush resets it on a flush and onError clears it.
     */
    private final AtomicLong bytesSinceFlush = new AtomicLong();
    private int flushIntervalMs;
    /**
     * The first canFlush call only sets this flag and reports a flush, leaving lastFlushTime at 0,
     * so the second call sees a large elapsed time.
     */
    private boolean started = false;


    /**
     * initFromConfig must run here so that progress is set before any callback; the handler may be
     * null.
     */
    public DownloadRecordWriter(
            DownloadConfig config,
            Handler handler) {
        this.config = config;
        initFromConfig();
        this.dbWriter = DownloadServices.getRetryPolicy();
        this.handler = handler;
    }

    /**
     * With a null config, the cached fields keep their previous values, which are null right after
     * construction.
     */
    private void initFromConfig() {
        if (config != null) {
            progress = config.getDownloadInfo();
            runningInfos = config.getListeners(ListenerType.RUNNING);
            pendingInfos = config.getListeners(ListenerType.PENDING);
            finishedInfos = config.getListeners(ListenerType.FINISHED);
            interceptor = config.getInterceptor();
            task = config.getJsonReporter();
        }
    }

    /**
     * Deferred downloads are skipped entirely; otherwise status 1 is set at once and the database
     * write and event follow asynchronously.
     */
    public void requestWrite() {
        if (!progress.isDeferred()) {
            progress.setStatus(1);
            postWriteTask();
        }
    }

    /**
     * If no priority executor is available, neither markPrepared nor event 1 happens.
     */
    private void postWriteTask() {
        Executor executor = DownloadServices.getPriorityExecutor();
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // On the executor thread, markPrepared completes before event 1 is dispatched.
                    dbWriter.markPrepared(progress.getId());
                    dispatchEvent(1, null);
                }
            });
        }
    }

    /**
     * A deferred download is only resolved; otherwise the info is reloaded and event 2 is
     * dispatched, preceded by event 6 for a restarted download, which dispatchEventInternal also
     * records as status 2.
     */
    public void onResume() {
        if (progress.isDeferred()) {
            progress.resolveDeferred();
        } else {
            dbWriter.loadInfo(progress.getId());
            if (progress.isRestarted()) {
                dispatchEvent(6, null);
            }
            dispatchEvent(2, null);
        }
    }

    public void onStart(long currentBytes, String etag, String contentType) {
        progress.setCurBytes(currentBytes);
        progress.setEtag(etag);
        // The content type only fills an empty MIME type; an existing one is never overwritten.
        if (!TextUtils.isEmpty(contentType) && TextUtils.isEmpty(progress.getMimeType())) {
            progress.setMimeType(contentType);
        }

        // Database failures are printed and ignored, so event 3 and the threshold setup still
        // happen.
        try {
            dbWriter.saveStartInfo(progress.getId(), currentBytes, etag, contentType);
        } catch (Exception e) {
            e.printStackTrace();
        }


        dispatchEvent(3, null);

        // 初始化flush节流参数
        flushThresholdBytes = progress.getFlushThresholdBytes(currentBytes);
        flushIntervalMs = progress.getFlushIntervalMs();

        // Marks that the next non-final progress update must switch the status to 4.
        dirty = true;
    }

    /**
     * Synchronized so the byte counters and the throttle state change together; returns true only
     * when the download is not yet complete and canFlush allowed a flush.
     */
    public synchronized boolean onProgress(long steadyBytes) {
        bytesSinceFlush.addAndGet(steadyBytes);
        progress.increaseCurBytes(steadyBytes);
        long currentTime = SystemClock.uptimeMillis();
        boolean canFlush = canFlush(currentTime);
        return shouldFlush(currentTime, canFlush);
    }

    /**
     * Event -4 reaches the monitors and finished listeners, but dispatchEventInternal sends it to
     * neither the handler nor the service.
     */
    public void onPause() {
        dispatchEvent(-4, null);
    }

    /**
     * The status is set before saving, and an SQLiteException does not stop event -2.
     */
    public void onStop() {
        progress.setStatus(-2);
        try {
            dbWriter.savePaused(progress.getId(), progress.getCurBytes());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        dispatchEvent(-2, null);
    }

    /**
     * Same pattern as onStop with status -7; a save failure is printed and the event still fires.
     */
    public void onClear() {
        progress.setStatus(-7);
        try {
            dbWriter.saveCleared(progress.getId());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        dispatchEvent(-7, null);
    }

    /**
     * Clearing the byte counter makes the throttle start fresh if the download resumes.
     */
    public void onError(DownloadException e, boolean needRetry) {
        progress.setDownloading(false);
        bytesSinceFlush.set(0L);
        dispatchError(e, needRetry);
    }

    public void onFailure(DownloadException e) {
        progress.setDownloading(false);
        handleWriteError(e);
    }

    /**
     * A null exception or a cause other than SQLiteFullException leads to saveFailed with the
     * current bytes, with markFailed as a fallback if that throws SQLiteException; a full disk
     * leads only to markFailed. Event -1 is dispatched in every case.
     */
    private void handleWriteError(DownloadException e) {
        if (e == null || e.getCause() == null || !(e.getCause() instanceof SQLiteFullException)) {
            try {
                dbWriter.saveFailed(progress.getId(),
                        progress.getCurBytes());
            } catch (SQLiteException singleException) {
                try {
                    dbWriter.markFailed(progress.getId());
                } catch (SQLiteException batchException) {
                    batchException.printStackTrace();
                }
            }
        } else {
            // 磁盘已满时只写失败标记
            try {
                dbWriter.markFailed(progress.getId());
            } catch (SQLiteException batchException) {
                batchException.printStackTrace();
            }
        }
        dispatchEvent(-1, e);
    }

    /**
     * Completion is accepted only for chunked downloads or when current equals total bytes. For
     * example, a non-chunked download with 900 of 1000 bytes fails with 1027, and one with 0
     * current bytes fails with 1026.
     */
    public void onComplete() {
        progress.setDownloading(false);
        if (progress.isChunked()
                || progress.getCurBytes()
                == progress.getTotalBytes()) {
            if (progress.getCurBytes() <= 0) {
                DebugLog.logDebug(TAG, progress.getSummary());
                onFailure(new DownloadException(1026, StringDecoder.decode("") + progress.getActivityContext()));
                return;
            }

            if (!progress.isChunked() && progress.getTotalBytes() <= 0) {
                DebugLog.logDebug(TAG, progress.getSummary());
                onFailure(new DownloadException(1044, StringDecoder.decode("") + progress.getActivityContext()));
                return;
            }

            DebugLog.logDebug(TAG, progress.getMimeType() + StringDecoder.decode(""));

            // A reporter from a present config takes precedence over the cached one.
            IJsonReporter jsonReporter = task;
            if (config != null) {
                jsonReporter = config.getJsonReporter();
            }

            // Both verification paths end either in finishDownload when the check passes or in
            // onFailure with the verifier's exception.
            if (progress.isReporterCheckEnabled()) {
                DownloadSettings.verifyWithReporter(progress, jsonReporter,
                        new TaskListener() {
                            @Override
                            public void onStart() {
                                finishDownload();
                            }

                            @Override
                            public void onFailure(DownloadException e) {
                                DebugLog.logDebug(TAG, StringDecoder.decode("") + (e != null ? e.getErrorMessage() : ""));
                                DownloadRecordWriter.this.onFailure(e);
                            }
                        });
            } else {
                DownloadSettings.verify(progress, new TaskListener() {
                    @Override
                    public void onStart() {
                        finishDownload();
                    }

                    @Override
                    public void onFailure(DownloadException e) {
                        DebugLog.logDebug(TAG, StringDecoder.decode("") + (e != null ? e.getErrorMessage() : ""));
                        DownloadRecordWriter.this.onFailure(e);
                    }
                });
            }

        } else {
            DebugLog.logDebug(TAG, progress.getSummary());
            onFailure(new DownloadException(1027, StringDecoder.decode("") + progress.getActivityContext()));
        }
    }

    /**
     * A check result other than CHECK_OK fails with 1034 and cleans up after onFailure. Otherwise,
     * event -3 is dispatched before completion is saved. Any Throwable, including one from those
     * saves, becomes error 1008.
     */
    private void finishDownload() {
        try {
            DebugLog.logDebug(TAG, StringDecoder.decode(""));
            JsonUtils checkResult = progress.getCheckResult();
            if (checkResult != JsonUtils.CHECK_OK) {
                String errMsg = "";
                if (checkResult == JsonUtils.CHECK_MISSING) {
                    errMsg = StringDecoder.decode("");
                } else if (checkResult == JsonUtils.CHECK_MISMATCH) {
                    errMsg = StringDecoder.decode("");
                } else if (checkResult == JsonUtils.CHECK_ERROR) {
                    errMsg = StringDecoder.decode("");
                }
                onFailure(new DownloadException(1034, errMsg));
                DownloadSettings.cleanUp(progress);
            } else {
                progress.setInterrupted(false);
                dispatchEvent(-3, null);
                dbWriter.saveCompleted(progress.getId(), progress.getTotalBytes());
                dbWriter.markCompleted(progress.getId());
            }

        } catch (Throwable e) {
            onFailure(new DownloadException(1008,
                    DownloadSettings.buildErrorMessage(e, StringDecoder.decode(""))));
        }
    }

    /**
     * Dispatches completion and persists it without the size checks or verification that
     * onComplete performs.
     */
    public void onFinish() {
        DebugLog.logDebug(TAG, StringDecoder.decode(""));
        dispatchEvent(-3, null);
        dbWriter.saveCompleted(progress.getId(), progress.getTotalBytes());
        dbWriter.markCompleted(progress.getId());
    }

    /**
     * The info is persisted before renaming; if rename throws DownloadException, event -3 is not
     * dispatched.
     */
    public void onRename(String name) throws DownloadException {
        DebugLog.logDebug(TAG, StringDecoder.decode("") + name + StringDecoder.decode("") + progress.getMimeType());
        dbWriter.updateInfo(progress);
        DownloadSettings.rename(progress, name);
        dispatchEvent(-3, null);
    }

    /**
     * When current equals total, only the progress bytes are saved, with no event, and false is
     * returned. Otherwise event 4 is dispatched, with a callback only if progress callbacks are
     * enabled and canFlush allowed a flush, and canFlush itself is returned.
     */
    private boolean shouldFlush(long currentTime, boolean canFlush) {
        boolean isForce = false;
        if (progress.getCurBytes() == progress.getTotalBytes()) {
            try {
                dbWriter.saveProgress(progress.getId(), progress.getCurBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dirty) {
                dirty = false;
                progress.setStatus(4);
            }
            if (progress.isProgressCallbackEnabled() && canFlush) {
                isForce = true;
            }
            dispatchEventInternal(4, null, isForce);
            isForce = canFlush;
        }
        return isForce;
    }

    /**
     * For example, with a 65536-byte threshold and a 1000 ms interval, 10000 bytes after 300 ms
     * returns false. Reaching 70000 bytes returns true, records the time and resets the byte
     * count.
     */
    private boolean canFlush(long currentTime) {
        boolean result = true;
        if (!started) {
            started = true;
        } else {
            long timeSinceLastFlush = currentTime - lastFlushTime;
            // 字节或时间任一达到门限即可flush
            if (bytesSinceFlush.get() < flushThresholdBytes
                    && timeSinceLastFlush < flushIntervalMs) {
                result = false;
            }

            if (result) {
                lastFlushTime = currentTime;
                bytesSinceFlush.set(0);
            }
        }
        return result;
    }

    /**
     * The error is marked before dispatch, and the retry flag selects event 7 over event 5.
     */
    private void dispatchError(DownloadException e, boolean canRetry) {
        dbWriter.markError(progress.getId());
        int eventType = canRetry ? 7 : 5;
        dispatchEvent(eventType, e);
    }

    /**
     * Always asks for a listener callback; only throttled progress from shouldFlush passes false.
     */
    private void dispatchEvent(int status, DownloadException e) {
        dispatchEventInternal(status, e, true);
    }

    /**
     * 标记准备状态并通知下载服务。
     */
    public void onPrepare() {
        // Reports status 8 straight to the download service, bypassing dispatchEventInternal, so
        // listeners, the interceptor and the monitor are not notified.
        progress.setStatus(8);
        progress.setQueueState(QueueState.PREPARED);
        DownloadServiceBase downloadService = DownloadServices.getDownloadTaskStore();
        if (downloadService != null) {
            downloadService.notifyStatus(progress.getId(),
                    8);
        }
    }

    private void dispatchEventInternal(int status, DownloadException e, boolean needSendCallback) {
        // Progress events are dropped once the download is complete, so a late update cannot
        // overwrite status -3.
        if (progress.getStatus() != -3 || status != 4) {
            // 刷新配置
            initFromConfig();
            boolean isStatusHandler = DownloadStatus.isTimeUpdateStatus(status);
            if (isStatusHandler) {
                progress.updateStatusTime();
            }
            boolean isCustomizeActive = false;
            // A reporter that extends AbstractDownloadSink can add statuses to monitor beyond
            // those DownloadStatus treats as monitored.
            if(task != null && task instanceof AbstractDownloadSink){
                int[] customizeSink= ((AbstractDownloadSink) task).getMonitorStatuses();
                if(customizeSink != null && customizeSink.length>0){
                    for(int i=0 ;i < customizeSink.length; i++){
                        if(status == customizeSink[i]){
                            isCustomizeActive = true;
                            break;
                        }
                    }
                }
            }
            if (DownloadStatus.isMonitoredStatus(status)
                    || isCustomizeActive) {
                // Interceptor exceptions are swallowed so that the StatusMonitor report still
                // runs.
                try {
                    if (interceptor != null) {
                        interceptor.onStatusChanged(progress, e, status);
                    }
                } catch (Throwable ignore) {
                }

                StatusMonitor.report(task, progress, e, status);
            }

            // 事件 6 记为状态 2，事件 -6 记为状态 -3
            if(status == 6){
                progress.setStatus(2);
            }else if (status == -6) {
                progress.setStatus(-3);
            } else {
                progress.setStatus(status);
            }

            if (progress.getStatus() == -3
                    || progress.getStatus() == -1) {
                // 终态时同步各子状态
                if (progress.getTaskState() == TaskState.ACTIVE) {
                    progress.setTaskState(TaskState.DONE);
                }
                if (progress.getQueueState() == QueueState.RUNNING) {
                    progress.setQueueState(QueueState.FINISHED);
                }
                if (progress.getActivityContext() == activityContext.STARTED) {
                    progress.setActivityContext(activityContext.STOPPED);
                }
            }
            // Finished listeners receive every event that reaches this point, including -4 and
            // throttled progress.
            TaskActionDispatcher.dispatch(status, finishedInfos, true, progress, e);


            // 状态回调
            if (status != -4) {
                // The message carries the status as what, the download id as arg1 and the
                // exception as obj. When a callback is not requested, for example throttled
                // progress, the service gets notifyStatus(id, 4) instead.
                if (needSendCallback
                        && ((runningInfos != null && runningInfos.size() > 0) || (pendingInfos != null && pendingInfos.size() > 0 && progress.canNotifyPending()))
                        && handler != null) {
                    handler.obtainMessage(status, progress.getId(), 0, e).sendToTarget();
                } else {
                    // 通知下载服务
                    DownloadServiceBase downloadService = DownloadServices.getDownloadTaskStore();
                    if (downloadService != null) {
                        downloadService.notifyStatus(progress.getId(), status);
                    }
                }
            }
        }
    }
}
