// Stand-in for the download engine's load callback com.ss.android.socialbase.downloader.database.LoadCallback (not
// in the sources): told when FloatAdApi.loadAll has read the stored downloads.
package com.ss.android.socialbase.downloader.database;

public interface LoadCallback {
    void startService2();
}
