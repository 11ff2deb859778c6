/*
 * Turns an integer event code into the matching callback on each listener held in a SparseArray,
 * passing the download info and, for some codes, the exception. The single static method does
 * nothing unless the boolean flag is true. It locks the array while walking it. Any Throwable
 * raised during dispatch is printed and swallowed, so it ends the walk but never reaches the
 * caller.
 */
package com.ss.android.socialbase.downloader.util;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.error.DownloadException;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.ipc.IDownloadListener;
import com.ss.android.socialbase.downloader.ipc.AbstractDownloadListener;

public class FloatAdApi {
    /** 将事件码分发给桶内所有监听器 */
    public static void dispatchEvent(final int event, final SparseArray<IDownloadListener> mDownloadListenerBucket,
                                     boolean mIsFloatAdFromHuaWei, DownloadInfo mDownloadInfo, DownloadException baseException) {
        // When the flag is false, no listener is called for any code.
        if (!mIsFloatAdFromHuaWei) {
            return;
        }
        try {
            if (mDownloadListenerBucket != null) {
                // Locking the bucket keeps other code that also synchronizes on it from changing
                // its size or keys during the walk.
                synchronized (mDownloadListenerBucket) {
                    for (int i = 0; i < mDownloadListenerBucket.size(); i++) {
                        // Indexing through keyAt(i) visits entries in ascending key order. For
                        // example, keys 3 and 9 call listener 3 first.
                        IDownloadListener downloadListener = mDownloadListenerBucket.get(mDownloadListenerBucket.keyAt(i));
                        if (downloadListener != null) {
                            switch (event) {
                                case -7:
                                    // Code -7 reaches only listeners that are
                                    // AbstractDownloadListener instances; other listeners skip it.
                                    if (downloadListener instanceof AbstractDownloadListener) {
                                        ((AbstractDownloadListener) downloadListener).onTaskWait(mDownloadInfo);
                                    }
                                    break;
                                case -6:
                                    downloadListener.onTaskStarted(mDownloadInfo);
                                    break;
                                // Codes -5 and -2 both end up in onTaskResumed.
                                case -5:
                                case -2:
                                    downloadListener.onTaskResumed(mDownloadInfo);
                                    break;
                                case -4:
                                    downloadListener.onTaskPaused(mDownloadInfo);
                                    break;
                                case -3:
                                    downloadListener.onTaskCompleted(mDownloadInfo);
                                    break;
                                // Codes -1, 5 and 7 pass baseException along, and this method
                                // never checks it for null.
                                case -1:
                                    downloadListener.onTaskCompleted(mDownloadInfo, baseException);
                                    break;
                                case 1:
                                    downloadListener.onTaskFailed(mDownloadInfo);
                                    break;
                                case 2:
                                    downloadListener.onTaskRetried(mDownloadInfo);
                                    break;
                                case 4:
                                    downloadListener.onTaskCanceled(mDownloadInfo);
                                    break;
                                case 5:
                                    downloadListener.onTaskRetried(mDownloadInfo, baseException);
                                    break;
                                case 6:
                                    downloadListener.onTaskCreated(mDownloadInfo);
                                    break;
                                case 7:
                                    downloadListener.onTaskCanceled(mDownloadInfo, baseException);
                                    break;
                                // Codes with no case, such as 0 and 3, are ignored.
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignore) {
            // A Throwable from any callback lands here and skips the listeners left in the walk.
            ignore.printStackTrace();
        }
    }
}
