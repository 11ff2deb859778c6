/*
 * Plain callback contract for receiving path lists and reporting pending work.
 */
package com.ss.android.socialbase.downloader.ipc;

import java.util.List;

public interface ICleanCallback {
    void notifyPaths(List<String> invalidPaths);
    boolean hasPending();
}
