// Stand-in for the download engine's database constants com.ss.android.socialbase.downloader.constants.DbConstants
// (not in the sources): the columns of the record and chunk tables and the keys their updates and deletes match on,
// in the order DownloadInfo.bindValues and DownloadSegment.bindValues bind them.
package com.ss.android.socialbase.downloader.constants;

public final class DbConstants {
    public static final String[] INFO_COLUMNS = {"_id", "url", "save_path", "name", "status", "cur_bytes",
            "total_bytes", "mime_type", "etag", "extra", "chunk_count", "notification_status"};
    public static final String[] INFO_KEYS = {"_id"};
    public static final String[] CHUNK_COLUMNS = {"chunk_index", "_id", "start_offset", "current_offset",
            "range_start", "range_end", "status"};
    public static final String[] CHUNK_KEYS = {"_id"};

    private DbConstants() {
    }
}
