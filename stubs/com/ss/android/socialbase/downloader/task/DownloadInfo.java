// Stand-in for the download engine's segment runner com.ss.android.socialbase.downloader.task.DownloadInfo (not in
// the sources): the worker a DownloadSegment tells when its byte range is re-split.
package com.ss.android.socialbase.downloader.task;

public interface DownloadInfo {
    void updateRange(long rangeStart, long rangeEnd);
}
