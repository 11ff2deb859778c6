/*
 * Base for JSON reporters; getRanges returns null unless a subclass overrides it.
 */
package com.ss.android.socialbase.downloader.ipc;

public abstract class AbstractDownloadSink implements IJsonReporter {
    public int[] getRanges() {
        return null;
    }
}
