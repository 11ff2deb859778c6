/*
 * Stores tracking cache entries as rows reached through ProviderUtils, so the data lives in the
 * database behind the cross-process provider. Each entry maps to four columns: url, time, a flag
 * stored as 1 or 0, and a retry count. Update and delete select rows by the entry's time value,
 * and every method synchronizes on the instance.
 */
package com.bytedance.sdk.openadsdk.tracking;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bytedance.sdk.openadsdk.multipro.provider2.ProviderUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.LinkedList;
import java.util.List;

public class SqliteCacheStore implements CacheStore {

    private Context context;

    public SqliteCacheStore(Context context) {
        this.context = context;
    }

    @Override
    public synchronized List<CacheEntry> queryAll() {
        // A LinkedList lets rows append cheaply. An unreachable provider or a failed query gives a
        // null cursor, and the method then returns an empty list rather than null.
        List<CacheEntry> cacheEntryList = new LinkedList<CacheEntry>();
        Cursor cursor = ProviderUtils.query(context, StringDecoder.decode(""), null, null, null, null,
                null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Columns are looked up by name on each row, and the CacheEntry constructor
                    // takes time before url.
                    String url = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    String time = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    // Insert and update write the flag as 1 or 0, so any positive value reads back
                    // as true.
                    boolean useSecondKey = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))) > 0;
                    int retryTime = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                    cacheEntryList.add(new CacheEntry(time, url, useSecondKey, retryTime));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return cacheEntryList;
    }

    @Override
    public synchronized void insert(CacheEntry cacheEntry) {
        ContentValues cv = new ContentValues();
        cv.put(StringDecoder.decode(""), cacheEntry.getUrl());
        cv.put(StringDecoder.decode(""), cacheEntry.getTime());
        cv.put(StringDecoder.decode(""), cacheEntry.isRandomized() ? 1 : 0);
        cv.put(StringDecoder.decode(""), cacheEntry.getRetryCount());
        ProviderUtils.insert(context, StringDecoder.decode(""), cv);
    }

    @Override
    public synchronized void update(CacheEntry cacheEntry) {
        ContentValues cv = new ContentValues();
        cv.put(StringDecoder.decode(""), cacheEntry.getUrl());
        cv.put(StringDecoder.decode(""), cacheEntry.getTime());
        cv.put(StringDecoder.decode(""), cacheEntry.isRandomized() ? 1 : 0);
        cv.put(StringDecoder.decode(""), cacheEntry.getRetryCount());
        // The where clause takes the entry's time as its only argument, so time acts as the row
        // key while url, flag and retry count are all rewritten.
        ProviderUtils.update(context, StringDecoder.decode(""), cv,
                StringDecoder.decode(""), new String[]{cacheEntry.getTime()});
    }

    @Override
    public synchronized void delete(CacheEntry cacheEntry) {
        // Keyed the same way, by the entry's time alone, and the count ProviderUtils returns is
        // ignored, so nothing reports whether a row was removed.
        ProviderUtils.delete(context, StringDecoder.decode(""), StringDecoder.decode(""), new String[]{cacheEntry.getTime()});
    }

    /**
     * Joins twelve decoded pieces into one name on each call; the result is not cached.
     */
    public static String buildTableName() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""));
        return sb.toString();
    }
}
