/*
 * Describes the persistence operations for download records and their segments, keyed by an int
 * download id. A record uses the chunk package's DownloadInfo; that explicit import takes
 * precedence over the DownloadInfo interface in this package. Segment updates address a row by
 * download id plus chunk index, and sometimes a sub-index. Several lookups share the same (int,
 * long) signature, so only an implementation tells them apart.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.chunk.DownloadSegment;

import java.util.List;

public interface DbWriter {
    /** 插入下载数据 */
    void insertInfo(DownloadInfo downloadInfo);

    /** 更新下载数据 */
    boolean updateInfo(DownloadInfo downloadInfo);

    /** 删除下载数据 */
    void deleteInfo(int downloadId);

    DownloadInfo findInfo(int downloadId, long chunkCount);

    boolean containsInfo(int downloadId);

    DownloadInfo getInfo(int downloadId);

    DownloadInfo queryInfo(int downloadId);

    void insertChunk(DownloadSegment segment);

    void updateChunk(DownloadSegment segment);

    List<DownloadInfo> loadInfosByUrl(String url);

    List<DownloadInfo> getInfosByUrl(String url);

    DownloadInfo loadInfo(int downloadId);

    DownloadInfo loadInfoByGroup(int downloadId, int groupId);

    /**
     * Addresses one segment row by download id, chunkIndex and subIndex; updateBytes uses only
     * chunkIndex.
     */
    void updateStatus(int downloadId, int chunkIndex, int subIndex, int status);

    DownloadInfo findLatestInfo(int downloadId, long chunkCount);

    void updateProgress(int downloadId, int chunkIndex, int subIndex, long offset);

    void updateBytes(int downloadId, int chunkIndex, long offset);

    DownloadInfo queryInfoByTime(int downloadId, long chunkCount);

    DownloadInfo loadInfoByTime(int downloadId, long chunkCount);

    DownloadInfo loadInfoByKey(int downloadId, long name, String url, String md5);

    List<DownloadInfo> queryInfosByUrl(String url);

    DownloadInfo getPendingInfo(int downloadId);

    DownloadInfo getLastInfo(int downloadId);

    /** 获取子数据 */
    List<DownloadSegment> getChunks(int downloadId);

    /** 是否有任务 */
    boolean hasAnyInfo();

    /**
     * Takes a whole segment list for one download id, unlike insertChunk and updateChunk, which
     * each take a single segment.
     */
    void saveChunks(int downloadId, List<DownloadSegment> downloadChunks);

    void updateChunks(int downloadId, List<DownloadSegment> downloadChunks);

    boolean hasChunks(int downloadId);

    void clearAll();

}
