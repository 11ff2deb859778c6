package com.ss.android.socialbase.downloader.ipc;

/**
 * A callback for a range result.
 */
public  interface IRangeCallback {
    /**
     * Callback when range result comes.
     *
     * @param start    Start of the range.
     * @param end      End of the range.
     * @param notifier The notifier.
     */
    boolean onRangeResult(long start, long end, ICallbackNotifier notifier);
}
