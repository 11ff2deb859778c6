// Stand-in for the download engine's store callback com.ss.android.socialbase.downloader.downloader.CrashRecordStore
// (not in the sources): DownloadComponents and DownloadServices only hold it; no member of it is called.
package com.ss.android.socialbase.downloader.downloader;

public interface CrashRecordStore {
}
