package com.ss.android.socialbase.downloader.ipc;

/**
 * Reports a ready state.
 */
public interface IStatusChecker {
    /**
     * @return <code>true</code> if ready. <code>false</code> if not.
     */
    boolean isReady();
}
