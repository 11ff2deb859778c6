/*
 * Persists download records and their segment records in a SQLite database that is opened lazily
 * from the DatabaseHelper singleton and shared by every instance through a static field. At
 * startup, loadAll reads every stored record on the background executor, drops incomplete ones and
 * re-keys records whose computed id changed. writeInfos then applies the deletions and re-keying
 * in one transaction and fills the caller's maps. The other write methods call ensureDatabase
 * first, then either run immediately or queue on the background executor, depending on
 * DownloadUtils.shouldRunAsync. Many interface methods named like lookups (loadInfoByKey, getInfo,
 * findInfo and others) actually write column values through updateRowDispatch and return null,
 * while containsInfo and hasChunks delete rows. Failures are printed and swallowed, so callers
 * never see an exception from this class.
 */
package com.ss.android.socialbase.downloader.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.SparseArray;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.socialbase.downloader.constants.DbConstants;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.chunk.DownloadSegment;
import com.ss.android.socialbase.downloader.downloader.DbWriter;
import com.ss.android.socialbase.downloader.downloader.DownloadServices;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class FloatAdApi implements DbWriter {

    /**
     * Static, so every instance shares one connection. It is volatile because ensureDatabase uses
     * double-checked locking, and other threads must see a fully assigned reference.
     */
    private static volatile SQLiteDatabase database = null;
    /**
     * Assigned only inside the same block in ensureDatabase that opens the database; the methods
     * that use it check it for null first.
     */
    private RedPacketOverlay infoStatements;
    private RedPacketOverlay chunkStatements;
    /**
     * Set to true only after loadAll has invoked a caller's callback. It is read by hasAnyInfo
     * from other threads, hence volatile.
     */
    private volatile boolean dirty;

    public FloatAdApi() {
        this(false);
    }

    /**
     * With true, this queues a background load with no output maps and no callback, so it only
     * cleans and re-keys stored rows; dirty stays false.
     */
    public FloatAdApi(boolean loadAll) {
        if (loadAll) {
            dirty = false;
            loadAll();
        }
    }

    @Override
    public DownloadInfo loadInfo(int downloadId) {
        return null;
    }

    /**
     * Opens the database at most once, under the class lock. If opening throws, database stays
     * null and the next call tries again. Every public path checks database for null after calling
     * this, so a failed open turns calls into no-ops.
     */
    private void ensureDatabase() {
        if (database == null) {
            synchronized (FloatAdApi.class) {
                if (database == null) {
                    try {
                        database = DatabaseHelper.getInstance().getWritableDatabase();
                        // Each builder takes the database, a decoded string and a column and key
                        // array from DbConstants. Later its compileInsert, compileUpdate and
                        // compileDelete methods yield the SQLiteStatement objects used below.
                        infoStatements = new RedPacketOverlay(database, StringDecoder.decode(""), DbConstants.INFO_COLUMNS, DbConstants.INFO_KEYS);
                        chunkStatements = new RedPacketOverlay(database, StringDecoder.decode(""), DbConstants.CHUNK_COLUMNS, DbConstants.CHUNK_KEYS);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void loadAll() {
        loadAll(null, null, null);
    }

    /**
     * Reads all stored downloads on a background executor, removes broken entries,
     * re-keys entries whose computed id changed and reports completion to the callback.
     */
    public void loadAll(final SparseArray<DownloadInfo> downloadInfoArray,
                        final SparseArray<List<DownloadSegment>> outDirtyChunkList,
                        final LoadCallback loadCallback) {
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Runs on the executor thread, so opening the database and scanning rows never
                    // block the caller.
                    FloatAdApi.this.ensureDatabase();
                    if (database != null) {
                        Cursor cursor = null;
                        com.ss.android.socialbase.downloader.downloader.DownloadInfo settingsProvider = DownloadServices.getSettingsProvider();
                        // Holds re-keyed records under their old id, so that writeInfos can delete
                        // the old row and move its segments.
                        SparseArray<DownloadInfo> entryList = new SparseArray<>();
                        List<Integer> invalidEntryList = new ArrayList<>();
                        try {
                            cursor = database.rawQuery(StringDecoder.decode(""),
                                    null);
                            while (cursor.moveToNext()) {
                                DownloadInfo info = new DownloadInfo(cursor);
                                // An invalid-state record is given status -5 before the checks
                                // below. That means the -3 and 1 branches no longer apply to it,
                                // and it survives only if isFileValid passes.
                                if (info.isStateInvalid()) {
                                    info.setStatus(-5);
                                }
                                // entries without a target folder or file name are dropped
                                boolean needDelete = TextUtils.isEmpty(info.getTargetFolder()) ||
                                        TextUtils.isEmpty(info.getFileName());
                                if (!needDelete) {
                                    File file = new File(info.getTargetFolder(), info.getFileName());
                                    // The deletion rules, case by case: status -3 needs the file
                                    // to exist; status 1 needs a positive total size; every status
                                    // other than -3 needs isFileValid. For example, status 1 with
                                    // total bytes 0 is deleted, and so is status -3 whose file is
                                    // gone.
                                    needDelete = (info.getStatus() == -3 && !file.exists())
                                            || (info.getStatus() == 1 && info.getTotalBytes() <= 0L)
                                            || (info.getStatus() != -3 && !info.isFileValid());
                                }
                                if (needDelete) {
                                    invalidEntryList.add(info.getId());
                                    // Deleted records never reach downloadInfoArray; their ids are
                                    // removed from storage in writeInfos.
                                    continue;
                                }
                                int downloadId = info.getId();
                                // The provider derives the id from the url and target folder;
                                // without a provider the result is 0. Example: if the stored id is
                                // 42 and the provider returns 77, the info gets id 77 and is kept
                                // in entryList under 42. With a null provider, the same record
                                // gets id 0.
                                int status = settingsProvider != null ?
                                        settingsProvider.compare(info.getUrl(), info.getTargetFolder()) : 0;
                                if (status != downloadId) {
                                    info.setId(status);
                                    entryList.put(downloadId, info);
                                }
                                if (downloadInfoArray != null) {
                                    // Locks the caller's map because other threads may read it
                                    // while the load runs.
                                    synchronized (downloadInfoArray) {
                                        downloadInfoArray.put(info.getId(), info);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                try {
                                    cursor.close();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Runs after the cursor is closed, even if the scan failed partway, using
                        // whatever ids and records were gathered up to that point.
                        writeInfos(invalidEntryList, entryList, downloadInfoArray, outDirtyChunkList);
                        try {
                            if (downloadInfoArray != null) {
                                synchronized (downloadInfoArray) {
                                    // Ids are collected first and removed after the loop, because
                                    // removing from a SparseArray while walking it by index would
                                    // skip entries.
                                    List<Integer> activeIds = new ArrayList<>();
                                    for (int i = 0; i < downloadInfoArray.size(); i++) {
                                        int downloadId = downloadInfoArray.keyAt(i);
                                        if (downloadId == 0) {
                                            continue;
                                        }
                                        DownloadInfo downloadInfo = downloadInfoArray.get(downloadId);
                                        // Non-reserved records are removed from the map and their
                                        // segment lists dropped from outDirtyChunkList. After this
                                        // block the map holds only reserved records and any entry
                                        // under key 0.
                                        if (downloadInfo == null || downloadInfo.isReserved()) {
                                            continue;
                                        }
                                        activeIds.add(downloadInfo.getId());
                                        outDirtyChunkList.remove(downloadInfo.getId());
                                    }
                                    for (Integer id : activeIds) {
                                        downloadInfoArray.remove(id);
                                    }
                                }
                            }
                            // The callback fires only when one was supplied, and dirty flips to
                            // true only afterwards, so hasAnyInfo reports a completed load with a
                            // callback.
                            if (loadCallback != null) {
                                loadCallback.startService2();
                                dirty = true;
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            // With no executor, nothing runs and the callback is never invoked.
            Executor executor = DownloadServices.getBackgroundExecutor();
            if (executor != null) {
                executor.execute(runnable);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers pair this with endTransactionSafely in a finally block; a throw here is caught by
     * the caller's catch.
     */
    private void beginTransactionSafely() {
        database.beginTransaction();
    }

    /**
     * Applies the load results in one transaction: it removes invalid rows, moves each re-keyed
     * record and its segments from the old id to the new one, and then rebuilds the caller's
     * dirty-segment map.
     */
    private void writeInfos(List<Integer> invalidEntryIds, SparseArray<DownloadInfo> entryArray, SparseArray<DownloadInfo> outDownloadInfoArray, SparseArray<List<DownloadSegment>> outDirtyChunkList) {
        int count = entryArray.size();
        if (count >= 0 && database != null) {
            // Locks the shared database object, so two writeInfos runs from different instances
            // cannot interleave their transactions.
            synchronized (database) {
                try {
                    beginTransactionSafely();
                    if (!invalidEntryIds.isEmpty()) {
                        // All invalid ids are joined into one string and passed as the single
                        // argument to both deletes, so they are removed in one statement per
                        // table.
                        String body = TextUtils.join(StringDecoder.decode(""), invalidEntryIds);
                        database.delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{body});
                        database.delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{body});
                    }
                    for (int i = 0; i < count; i++) {
                        int downloadId = entryArray.keyAt(i);
                        DownloadInfo downloadInfo = entryArray.get(downloadId);
                        // Removes the row under the old id, then inserts the record's content
                        // values, which now carry the new id set in loadAll.
                        database.delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{String.valueOf(downloadId)});
                        database.insert(StringDecoder.decode(""), null, downloadInfo.toContentValues());
                        // Segments are moved only for records with more than one chunk. They are
                        // read under the old id inside this same transaction, deleted, and
                        // reinserted with their task id set to the new id.
                        if (downloadInfo.getChunkCount() > 1) {
                            List<DownloadSegment> entryList = getChunks(downloadId);
                            if (entryList.size() > 0) {
                                database.delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{String.valueOf(downloadId)});
                                for (DownloadSegment chunk : entryList) {
                                    chunk.setTaskId(downloadInfo.getId());
                                    database.insert(StringDecoder.decode(""), null, chunk.toContentValues());
                                }
                            }
                        }
                    }
                    // For each record still in the caller's map, stores the segments kept by
                    // DownloadUtils.filterChunks; records left with none are not added.
                    if (outDownloadInfoArray != null && outDirtyChunkList != null) {
                        synchronized (outDownloadInfoArray) {
                            for (int i = 0, size = outDownloadInfoArray.size(); i < size; i++) {
                                DownloadInfo downloadInfo = outDownloadInfoArray.valueAt(i);
                                int ownerId = downloadInfo.getId();
                                List<DownloadSegment> chunkList = DownloadUtils.filterChunks(getChunks(ownerId));
                                if (chunkList != null && chunkList.size() > 0) {
                                    outDirtyChunkList.put(ownerId, chunkList);
                                }
                            }
                        }
                    }
                    // Reached only when no step threw; otherwise endTransactionSafely ends the
                    // transaction unmarked, and SQLite rolls back all the deletes and inserts
                    // above.
                    database.setTransactionSuccessful();
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    endTransactionSafely();
                }
            }
        }
    }

    /**
     * True only when queryInfo returns a record; a failed lookup counts as absent.
     */
    public boolean hasInfo(int downloadId) {
        boolean result = false;
        try {
            DownloadInfo downloadInfo = queryInfo(downloadId);
            if (downloadInfo != null) {
                result = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Formats the query from two decoded parts, binds the id as its only argument and builds a
     * record from the first row. It returns null when there is no row, the query fails or the
     * database is unavailable.
     */
    @Override
    public DownloadInfo queryInfo(int i) {
        ensureDatabase();
        if (database != null) {
            Cursor cursor = null;
            DownloadInfo downloadInfo = null;
            try {
                cursor = database.rawQuery(String.format(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
                        new String[]{Integer.toString(i)});
                if (cursor.moveToNext()) {
                    downloadInfo = new DownloadInfo(cursor);
                }
                // Returning inside try still runs the finally block, so the cursor is closed on
                // both the success and failure paths.
                return downloadInfo;
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public List<DownloadInfo> loadInfosByUrl(String str) {
        return null;
    }

    @Override
    public List<DownloadInfo> getInfosByUrl(String str) {
        return null;
    }

    @Override
    public List<DownloadInfo> queryInfosByUrl(String str) {
        return null;
    }

    /**
     * Never returns null: the list is empty when the database is unavailable or the query fails,
     * and any rows read before a mid-cursor failure are kept.
     */
    @Override
    public List<DownloadSegment> getChunks(int ownerId) {
        List<DownloadSegment> chunkList = new ArrayList<>();
        ensureDatabase();
        if (database != null) {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(
                        String.format(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")),
                        new String[]{Integer.toString(ownerId)});
                while (cursor.moveToNext()) {
                    chunkList.add(new DownloadSegment(cursor));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return chunkList;
    }

    /**
     * Runs the chunk builder's delete statement with the id bound at index 1. It runs now or on
     * the executor, per shouldRunAsync; if async is chosen and no executor exists, nothing
     * happens.
     */
    @Override
    public void deleteInfo(final int ownerId) {
        ensureDatabase();
        if (database != null && chunkStatements != null) {
            if (DownloadUtils.shouldRunAsync()) {
                Executor executor = DownloadServices.getBackgroundExecutor();
                if (executor != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SQLiteStatement stmt = chunkStatements.compileDelete();
                                executeDelete(ownerId, stmt);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else {
                try {
                    SQLiteStatement stmt = chunkStatements.compileDelete();
                    executeDelete(ownerId, stmt);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binding and executing under the statement's lock keeps two threads sharing the same
     * statement object from overwriting each other's bound id.
     */
    private void executeDelete(int downloadId, SQLiteStatement stmt) {
        if (stmt != null) {
            try {
                synchronized (stmt) {
                    stmt.bindLong(1, downloadId);
                    stmt.execute();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Despite the name, this runs the chunk builder's insert statement with the segment's bound
     * values; the sync and async paths are the same as in deleteInfo.
     */
    @Override
    public void updateChunk(final DownloadSegment chunk) {
        ensureDatabase();
        if (database != null && chunkStatements != null) {
            if (DownloadUtils.shouldRunAsync()) {
                Executor executor = DownloadServices.getBackgroundExecutor();
                if (executor != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SQLiteStatement stmt = chunkStatements.compileInsert();
                                executeInsertChunk(chunk, stmt);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else {
                try {
                    SQLiteStatement stmt = chunkStatements.compileInsert();
                    executeInsertChunk(chunk, stmt);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void insertInfo(DownloadInfo downloadInfo) {

    }

    @Override
    public void insertChunk(DownloadSegment chunk) {
        updateChunk(chunk);
    }

    @Override
    public void updateChunks(int downloadId, List<DownloadSegment> chunks) {

    }

    /**
     * Deletes the stored segments for the id, then inserts each non-null segment followed by its
     * direct children. In async mode, each of these is queued as a separate task.
     */
    @Override
    public void saveChunks(int downloadId, List<DownloadSegment> chunks) {
        try {
            deleteInfo(downloadId);
            if (chunks != null) {
                for (DownloadSegment chunk: chunks) {
                    if (chunk != null) {
                        updateChunk(chunk);
                        if (chunk.hasChildren()) {
                            for (DownloadSegment child: chunk.getChildren()) {
                                updateChunk(child);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every value of the record and inserts it while holding the statement's lock.
     */
    private void executeInsertInfo(DownloadInfo info, SQLiteStatement stmt) {
        if (info != null && stmt != null) {
            try {
                synchronized (stmt) {
                    info.bindValues(stmt);
                    stmt.executeInsert();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void executeInsertChunk(DownloadSegment chunk, SQLiteStatement stmt) {
        if (chunk != null && stmt != null) {
            try {
                synchronized (stmt) {
                    chunk.bindValues(stmt);
                    stmt.executeInsert();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateBytes(final int downloadId,
                            final int segmentIndex, final long curBytes) {
        ensureDatabase();
        // Ignores calls with a zero id, a negative segment index or negative bytes.
        if (downloadId != 0 && segmentIndex >= 0 && curBytes >= 0) {
            if (database != null && chunkStatements != null) {
                if (DownloadUtils.shouldRunAsync()) {
                    Executor executor = DownloadServices.getBackgroundExecutor();
                    if (executor != null) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The compiled update statement serves only as the lock object
                                    // in executeUpdateBytes; the write itself goes through
                                    // database.update.
                                    SQLiteStatement stmt = chunkStatements.compileUpdate();
                                    executeUpdateBytes(downloadId, segmentIndex, curBytes, stmt);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    try {
                        SQLiteStatement stmt = chunkStatements.compileUpdate();
                        executeUpdateBytes(downloadId, segmentIndex, curBytes, stmt);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void updateProgress(final int downloadId,
                               final int segmentIndex, final int fromStatus, final long curBytes) {
        ensureDatabase();
        // Ignores calls with a zero id or a negative index, status or byte count.
        if (downloadId != 0 && segmentIndex >= 0 && fromStatus >= 0 && curBytes >= 0) {
            if (database != null && chunkStatements != null) {
                if (DownloadUtils.shouldRunAsync()) {
                    Executor executor = DownloadServices.getBackgroundExecutor();
                    if (executor != null) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    SQLiteStatement stmt = chunkStatements.compileUpdate();
                                    executeUpdateProgress(downloadId, segmentIndex, fromStatus, curBytes, stmt);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    try {
                        SQLiteStatement stmt = chunkStatements.compileUpdate();
                        executeUpdateProgress(downloadId, segmentIndex, fromStatus, curBytes, stmt);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void updateStatus(final int downloadId,
                             final int segmentIndex, final int fromStatus, final int newStatus) {
        ensureDatabase();
        // Runs only when the id is nonzero, both statuses are non-negative and newStatus differs
        // from segmentIndex.
        if (downloadId != 0 && fromStatus >= 0 && newStatus != segmentIndex && newStatus >= 0) {
            if (database != null && chunkStatements != null) {
                if (DownloadUtils.shouldRunAsync()) {
                    Executor executor = DownloadServices.getBackgroundExecutor();
                    if (executor != null) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    SQLiteStatement stmt = chunkStatements.compileUpdate();
                                    executeUpdateStatus(downloadId, segmentIndex, fromStatus, newStatus, stmt);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    try {
                        SQLiteStatement stmt = chunkStatements.compileUpdate();
                        executeUpdateStatus(downloadId, segmentIndex, fromStatus, newStatus, stmt);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Writes newStatus through database.update, passing downloadId, segmentIndex and fromStatus as
     * the where arguments in that order; stmt is used only as a lock.
     */
    private void executeUpdateStatus(int downloadId, int segmentIndex, int fromStatus, int newStatus, SQLiteStatement stmt) {
        try {
            synchronized (stmt) {
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), newStatus);
                database.update(StringDecoder.decode(""), values, StringDecoder.decode(""),
                        new String[]{Integer.toString(downloadId), Integer.toString(segmentIndex), Integer.toString(fromStatus)});
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes curBytes through database.update with two where arguments, downloadId then
     * segmentIndex; stmt is used only as a lock.
     */
    private void executeUpdateBytes(int downloadId, int segmentIndex, long curBytes, SQLiteStatement stmt) {
        try {
            synchronized (stmt) {
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), curBytes);
                database.update(StringDecoder.decode(""), values, StringDecoder.decode(""),
                        new String[]{Integer.toString(downloadId), Integer.toString(segmentIndex)});
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Like executeUpdateStatus but writes curBytes, again with downloadId, segmentIndex and
     * fromStatus as the where arguments.
     */
    private void executeUpdateProgress(int downloadId, int segmentIndex, int fromStatus, long curBytes, SQLiteStatement stmt) {
        try {
            synchronized (stmt) {
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), curBytes);
                database.update(StringDecoder.decode(""), values, StringDecoder.decode(""),
                        new String[]{Integer.toString(downloadId), Integer.toString(segmentIndex), Integer.toString(fromStatus)});
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The id is bound right after the record's value parameters, because the update statement's
     * key parameter follows them. Example: if getBindCount returns 20, the id goes to index 21.
     */
    private void executeUpdateInfo(DownloadInfo info, SQLiteStatement stmt) {
        if (info != null && stmt != null) {
            try {
                synchronized (stmt) {
                    info.bindValues(stmt);
                    stmt.bindLong(info.getBindCount() + 1, info.getId());
                    stmt.execute();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes status for the id and always returns null.
     */
    @Override
    public DownloadInfo loadInfoByGroup(int downloadId, int status) {
        ensureDatabase();
        if (database != null) {
            try {
                // wait briefly while this thread still holds the database lock
                int i = 10;
                // Trace: i starts at 10, and the pre-decrement check passes for 9 down to 0. That
                // allows at most 10 sleeps of 5 ms, about 50 ms, after which the update runs
                // whether or not the lock cleared.
                while (database.isDbLockedByCurrentThread() && (i = i - 1) >= 0) {
                    try {
                        Thread.sleep(5L);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                ContentValues cv = new ContentValues();
                cv.put(StringDecoder.decode(""), status);
                database.update(StringDecoder.decode(""), cv, StringDecoder.decode(""),
                        new String[]{Integer.toString(downloadId)});
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Applies the async choice again, so when called from an upsert that is already on the
     * executor, the insert may be queued as one more task.
     */
    private void insertNewInfo(final DownloadInfo downloadInfo) {
        ensureDatabase();
        if (database != null && infoStatements != null) {
            if (DownloadUtils.shouldRunAsync()) {
                Executor executor = DownloadServices.getBackgroundExecutor();
                if (executor != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SQLiteStatement stmt = infoStatements.compileInsert();
                                executeInsertInfo(downloadInfo, stmt);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else {
                try {
                    SQLiteStatement stmt = infoStatements.compileInsert();
                    executeInsertInfo(downloadInfo, stmt);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true once the upsert has run or been queued. It returns false when the record is
     * null, the database is unavailable, or async is chosen with no executor.
     */
    @Override
    public boolean updateInfo(final DownloadInfo downloadInfo) {
        boolean success = false;
        ensureDatabase();
        if (downloadInfo != null && database != null) {
            if (DownloadUtils.shouldRunAsync()) {
                Executor executor = DownloadServices.getBackgroundExecutor();
                if (executor != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            upsertInfo(downloadInfo);
                        }
                    });
                    success = true;
                }
            } else {
                upsertInfo(downloadInfo);
                success = true;
            }
        }
        return success;
    }

    /**
     * Synchronized on this instance, so the existence check and the insert or update of one call
     * cannot interleave with another upsert on the same instance.
     */
    private synchronized void upsertInfo(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            try {
                if (!hasInfo(downloadInfo.getId())) {
                    insertNewInfo(downloadInfo);
                } else if (infoStatements != null) {
                    try {
                        SQLiteStatement stmt = infoStatements.compileUpdate();
                        executeUpdateInfo(downloadInfo, stmt);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * endTransaction commits when the transaction was marked successful and rolls back otherwise.
     * The inTransaction check keeps it from throwing when beginTransaction itself failed.
     */
    private void endTransactionSafely() {
        try {
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the record's row through the info builder's delete statement. It returns true once
     * compileDelete has not thrown; failures inside executeDelete are printed there and do not
     * change the result.
     */
    @Override
    public boolean containsInfo(int downloadId) {
        boolean result = false;
        ensureDatabase();
        if (database != null && infoStatements != null) {
            try {
                executeDelete(downloadId, infoStatements.compileDelete());
                result = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Deletes the record row through containsInfo, then the segment rows through deleteInfo. It
     * returns true when this ran or was queued, and false when async is chosen but there is no
     * executor.
     */
    @Override
    public boolean hasChunks(final int downloadId) {
        if (DownloadUtils.shouldRunAsync()) {
            Executor executor = DownloadServices.getBackgroundExecutor();
            if (executor != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        containsInfo(downloadId);
                        deleteInfo(downloadId);
                    }
                });
                return true;
            }
        } else {
            containsInfo(downloadId);
            deleteInfo(downloadId);
            return true;
        }
        return false;
    }

    @Override
    public void clearAll() {
        ensureDatabase();
        if (database != null) {
            if (DownloadUtils.shouldRunAsync()) {
                Executor executor = DownloadServices.getBackgroundExecutor();
                if (executor != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            clearAllRows();
                        }
                    });
                }
            } else {
                clearAllRows();
            }
        }
    }

    /**
     * Synchronized on this instance. It empties both tables in one transaction, so either both are
     * cleared or, on failure, neither is.
     */
    private synchronized void clearAllRows() {
        try {
            beginTransactionSafely();
            database.delete(StringDecoder.decode(""), null, null);
            database.delete(StringDecoder.decode(""), null, null);
            database.setTransactionSuccessful();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            endTransactionSafely();
        }
    }

    /**
     * Writes the value 3, the offset and the key for the id. The url is written only when it is
     * non-empty, so an empty url leaves the stored one untouched. Returns null.
     */
    @Override
    public DownloadInfo loadInfoByKey(int downloadId, long offset, String key, String url) {
        ContentValues cv = new ContentValues();
        cv.put(StringDecoder.decode(""), 3);
        cv.put(StringDecoder.decode(""), offset);
        cv.put(StringDecoder.decode(""), key);
        if (!TextUtils.isEmpty(url)) {
            cv.put(StringDecoder.decode(""), url);
        }
        updateRowDispatch(downloadId, cv);
        return null;
    }

    /**
     * Writes the value 4 and defaultVal for the id through the shared row update; returns null.
     */
    @Override
    public DownloadInfo loadInfoByTime(int downloadId, long defaultVal) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), 4);
        values.put(StringDecoder.decode(""), defaultVal);
        updateRowDispatch(downloadId, values);
        return null;
    }

    /**
     * Writes -1 and the timestamp; the third value, 0, is added only when the timestamp is
     * positive. Returns null.
     */
    @Override
    public DownloadInfo findLatestInfo(int downloadId, long timestamp) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""),  -1);
        values.put(StringDecoder.decode(""),  timestamp);
        if (timestamp > 0) {
            values.put(StringDecoder.decode(""), 0);
        }
        updateRowDispatch(downloadId, values);
        return null;
    }

    /**
     * Writes 5 and 0 for the id; returns null.
     */
    @Override
    public DownloadInfo getInfo(int id) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), 5);
        values.put(StringDecoder.decode(""), 0);
        updateRowDispatch(id, values);
        return null;
    }

    /**
     * Writes -3, the timestamp and two zero values for the id; returns null.
     */
    @Override
    public DownloadInfo queryInfoByTime(int downloadId, long timestamp) {
        ContentValues cv = new ContentValues();
        cv.put(StringDecoder.decode(""), -3);
        cv.put(StringDecoder.decode(""), timestamp);
        cv.put(StringDecoder.decode(""), 0);
        cv.put(StringDecoder.decode(""), 0);
        updateRowDispatch(downloadId, cv);
        return null;
    }

    /**
     * Writes -2 and the timestamp for the id; returns null.
     */
    @Override
    public DownloadInfo findInfo(int downloadId, long timestamp) {
        ContentValues cv = new ContentValues();
        cv.put(StringDecoder.decode(""),  -2);
        cv.put(StringDecoder.decode(""),  timestamp);
        updateRowDispatch(downloadId, cv);
        return null;
    }

    /**
     * Writes the single value 1 for the id; returns null.
     */
    @Override
    public DownloadInfo getLastInfo(int downloadId) {
        ContentValues cv = new ContentValues();
        cv.put(StringDecoder.decode(""),  1);
        updateRowDispatch(downloadId, cv);
        return null;
    }

    /**
     * Writes the single value -7 for the id; returns null.
     */
    @Override
    public DownloadInfo getPendingInfo(int downloadId) {
        ContentValues cv = new ContentValues();
        cv.put(StringDecoder.decode(""),  -7);
        updateRowDispatch(downloadId, cv);
        return null;
    }

    /**
     * True only after loadAll on this instance has finished and invoked its callback.
     */
    @Override
    public boolean hasAnyInfo() {
        return dirty;
    }

    /**
     * The common path for the single-row column updates: it runs the update now or queues it per
     * shouldRunAsync. The ContentValues is handed to the task unchanged, so callers build a fresh
     * one for each call.
     */
    private void updateRowDispatch(final int downloadId, final ContentValues contentValues) {
        ensureDatabase();
        if (database != null) {
            if (DownloadUtils.shouldRunAsync()) {
                Executor executor = DownloadServices.getBackgroundExecutor();
                if (executor != null) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            updateRow(downloadId, contentValues);
                        }
                    });
                }
            } else {
                updateRow(downloadId, contentValues);
            }
        }
    }

    /**
     * Called only after updateRowDispatch has seen a non-null database.
     */
    private void updateRow(int downloadId, ContentValues values) {
        try {
            // wait briefly while this thread still holds the database lock
            int retry = 10;
            // Same bound as in loadInfoByGroup: retry runs 9 down to 0, giving at most 10 waits of
            // 5 ms before the update proceeds anyway.
            while (database.isDbLockedByCurrentThread() && --retry >= 0) {
                try {
                    Thread.sleep(5L);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            try {
                // The id is the only where argument; a failed update is printed and the call
                // returns normally.
                database.update(StringDecoder.decode(""), values, StringDecoder.decode(""), new String[]{String.valueOf(downloadId)});
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
