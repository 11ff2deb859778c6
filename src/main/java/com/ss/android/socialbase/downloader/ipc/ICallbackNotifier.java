/*
 * Declares a single no-argument change callback, which IRangeCallback receives with each range
 * result.
 */
package com.ss.android.socialbase.downloader.ipc;

public interface ICallbackNotifier {
    void notifyChanged();
}
