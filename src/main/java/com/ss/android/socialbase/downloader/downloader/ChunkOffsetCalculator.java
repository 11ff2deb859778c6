/*
 * Computes a long offset from an index and a count.
 */
package com.ss.android.socialbase.downloader.downloader;

public interface ChunkOffsetCalculator {

  long calculateOffset(int index, int count);

}
