// Stand-in for the download engine's state enum com.ss.android.socialbase.downloader.a.d (not in the sources): the
// states DownloadServices.dispatchCallbacks tells its pending callbacks of.
package com.ss.android.socialbase.downloader.a;

public enum d {
    a, b, c
}
