/*
 * Supplies a chunk id, a download app and a chunk type.
 */
package com.ss.android.socialbase.downloader.downloader;

public interface TaskInfoProvider {

  String getChunkId();

  String getDownloadApp();

  int getChunkType();
}
