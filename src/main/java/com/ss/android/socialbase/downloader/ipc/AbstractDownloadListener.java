/*
 * Gives each download callback a default body that only writes a debug log line, so a subclass can
 * override just the events it needs. Each method first checks DebugLog.isLoggable() and skips a
 * null DownloadInfo, then builds a message from the task id and text supplied by StringDecoder.
 * The two-argument variants pass the id and the exception's error message through String.format,
 * and the one-argument retry callback logs a whole-number progress percentage instead. No state is
 * kept between calls.
 */
package com.ss.android.socialbase.downloader.ipc;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.error.DownloadException;
import com.ss.android.socialbase.downloader.log.DebugLog;

public abstract class AbstractDownloadListener implements IDownloadListener {
    /**
     * The tag is fixed to this class's simple name, so log lines from subclasses also carry
     * AbstractDownloadListener as their tag.
     */
    private static final String TAG = AbstractDownloadListener.class.getSimpleName();

    @Override
    public void onTaskCanceled(DownloadInfo response) {
        // The loggable check comes first so no string is built or concatenated while debug logging
        // is off.
        if (DebugLog.isLoggable()) {
            if (response != null) {
                DebugLog.logDebug(TAG, StringDecoder.decode("") + response.getTaskId());
            }
        }
    }

    @Override
    public void onTaskCompleted(DownloadInfo response) {
        if (DebugLog.isLoggable()) {
            if (response != null) {
                DebugLog.logDebug(TAG, StringDecoder.decode("") + response.getTaskId());
            }
        }
    }

    @Override
    public void onTaskRetried(DownloadInfo response) {
        if (DebugLog.isLoggable()) {
            // With a zero total the float division below would give infinity or NaN, so such tasks
            // are not logged at all.
            if (response != null && response.getTotalBytes() != 0) {
                // percentage of the total bytes received so far
                int progress = (int) ((float) response.getCurBytes() / response.getTotalBytes() * 100);
                // Example: 250 of 1000 bytes gives 0.25 * 100 = 25.0, truncated to 25; casting to
                // float first keeps integer division from turning every partial download into 0.
                DebugLog.logDebug(TAG, response.getTaskId() + StringDecoder.decode("") + progress);
            }
        }
    }

    @Override
    public void onTaskFailed(DownloadInfo response) {
        if (DebugLog.isLoggable()) {
            if (response != null) {
                DebugLog.logDebug(TAG, StringDecoder.decode("") + response.getTaskId());
            }
        }
    }

    @Override
    public void onTaskPaused(DownloadInfo response) {
        if (DebugLog.isLoggable()) {
            if (response != null) {
                DebugLog.logDebug(TAG, StringDecoder.decode("") + response.getTaskId());
            }
        }
    }

    @Override
    public void onTaskCanceled(DownloadInfo response, DownloadException e) {
        if (DebugLog.isLoggable()) {
            if (response != null) {
                // A null exception is accepted; a fallback string stands in for its error message,
                // so the format always receives two arguments.
                DebugLog.logDebug(TAG, String.format(StringDecoder.decode(""),
                        response.getTaskId(), e != null ? e.getErrorMessage() : StringDecoder.decode("")));
            }
        }
    }

    @Override
    public void onTaskStarted(DownloadInfo response) {
        if (DebugLog.isLoggable()) {
            if (response != null) {
                DebugLog.logDebug(TAG, StringDecoder.decode("") + response.getTaskId());
            }
        }
    }

    @Override
    public void onTaskResumed(DownloadInfo response) {
        if (DebugLog.isLoggable()) {
            if (response != null) {
                DebugLog.logDebug(TAG, StringDecoder.decode("") + response.getTaskId());
            }
        }
    }

    @Override
    public void onTaskCreated(DownloadInfo response) {
        if (DebugLog.isLoggable()) {
            if (response != null) {
                DebugLog.logDebug(TAG, StringDecoder.decode("") + response.getTaskId());
            }
        }
    }

    @Override
    public void onTaskCompleted(DownloadInfo response, DownloadException e) {
        if (DebugLog.isLoggable()) {
            if (response != null) {
                DebugLog.logDebug(TAG, String.format(StringDecoder.decode(""),
                        response.getTaskId(), e != null ? e.getErrorMessage() : StringDecoder.decode("")));
            }
        }
    }

    @Override
    public void onTaskRetried(DownloadInfo response, DownloadException e) {
        if (DebugLog.isLoggable()) {
            if (response != null) {
                DebugLog.logDebug(TAG, String.format(StringDecoder.decode(""),
                        response.getTaskId(), e != null ? e.getErrorMessage() : StringDecoder.decode("")));
            }
        }
    }

    /**
     * Logs the task id in the same way as the other one-argument callbacks.
     */
    public void onTaskWait(DownloadInfo response) {
        if (DebugLog.isLoggable()) {
            if (response != null) {
                DebugLog.logDebug(TAG, StringDecoder.decode("") + response.getTaskId());
            }
        }
    }
}
