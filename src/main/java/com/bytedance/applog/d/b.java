/*
 * Stores queued records in a SQLite database, packs them into batch records for upload, and keeps
 * per-event counters about those uploads. A static registry maps each record prototype's table
 * name, its d() result, to one shared instance. The nested helper uses that registry to build the
 * schema, and the packing methods reuse the same instances as cursor readers, so those prototypes
 * hold mutable state shared by every method. The packers read at most 200 rows per batch across
 * three record kinds for a session, and each batch is written inside a transaction. After an
 * upload attempt, a(ArrayList, ArrayList) settles sent and failed batches and merges event counts
 * into the table of i records, which a(Context, JSONObject) later reads back and sends.
 */
package com.bytedance.applog.d;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.a.l;
import com.bytedance.applog.util.k;
import com.longbo.wsclean.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class b {

    /**
     * Opened lazily through getWritableDatabase; each method here gets its connection from it.
     */
    private final a i_3;
    /**
     * Its d() and c() values are compared with each session row in a(JSONObject) to decide whether
     * that session needs its own config copy.
     */
    private final com.bytedance.applog.b.i h_3;
    /**
     * Passed to the upload call in a(Context, g) and to l.a when duration records are filled.
     */
    private final com.bytedance.applog.b.h g;
    /**
     * Lookup statement run in the count merge with two bind arguments, the event name and the
     * analytics label; it is built around the i table name i.h_4.
     */
    private static String c = StringDecoder.decode("") + i.h_4 + StringDecoder.decode("") +
            StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
    /**
     * Update statement run in the count merge with three bind arguments: the new total, the event
     * name and the analytics label.
     */
    private static String d = StringDecoder.decode("") + i.h_4 + StringDecoder.decode("") +
            StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
            + StringDecoder.decode("") + StringDecoder.decode("");
    /**
     * Read statement for counter rows, bound to the minimum time from h.a() and a row limit of
     * 200.
     */
    private static String e_4 = StringDecoder.decode("") + i.h_4 + StringDecoder.decode("") +
            StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
    /**
     * Statement run after a successful counter upload, bound to the largest time that was sent.
     */
    private static String f = StringDecoder.decode("") + i.h_4 + StringDecoder.decode("") +
                    StringDecoder.decode("") + StringDecoder.decode("");

    /**
     * Packs the three record kinds of pageRecord's session into batches, optionally attaching
     * pageRecord itself to the first batch. Returns false if anything throws, in which case the
     * transaction is rolled back and nothing is inserted. Otherwise returns true, even when no
     * batch was written.
     */
    public boolean a(JSONObject eventConfig, f pageRecord, boolean bSyncRecord) {
        e appRecord = (e) a_4.get(StringDecoder.decode(""));
        c recordRecord = (c) a_4.get(StringDecoder.decode(""));
        d logRecord = (d) a_4.get(StringDecoder.decode(""));
        g store = (g) a_4.get(StringDecoder.decode(""));
        ContentValues values = new ContentValues();

        SQLiteDatabase db = null;
        try {
            db = i_3.getWritableDatabase();
            db.beginTransaction();
            com.bytedance.applog.d.a[] eventArray = new com.bytedance.applog.d.a[]{recordRecord, appRecord, logRecord};
            JSONArray[] recordArrays = new JSONArray[3];
            // The first pass starts at kind 0 with a full budget of 200 rows, in the order
            // recordRecord, appRecord, logRecord, and returns the index at which the budget ran
            // out.
            int curArrayIndex = a(eventArray, 0, db, pageRecord.c, recordArrays);
            // A first batch is written even with no rows when the page record still has to be
            // attached.
            if ((recordArrays[0] != null && recordArrays[0].length() > 0)
                    || (recordArrays[1] != null && recordArrays[1].length() > 0)
                    || (recordArrays[2] != null && recordArrays[2].length() > 0) || a(pageRecord, bSyncRecord)) {
                // The helper is evaluated again here, with the same result as in the condition,
                // because pageRecord.k is only set after the insert.
                store.a(System.currentTimeMillis(), eventConfig, a(pageRecord, bSyncRecord) ? pageRecord : null, null, null, recordArrays[0], recordArrays[1], recordArrays[2]);
                String table = StringDecoder.decode("");
                values = store.b(values);
                db.insert(table, null, values);
                if (com.bytedance.applog.util.i.b && a(pageRecord, bSyncRecord)) {
                    com.bytedance.applog.util.i.a(StringDecoder.decode("") + pageRecord.c + StringDecoder.decode("") + bSyncRecord, null);
                }
                // Once set, the helper returns false for this pageRecord, so later calls with the
                // same object never attach it again.
                pageRecord.k = true;
            }
            // The loop ends when a pass finishes the last kind with budget to spare, which moves
            // the index past the array. Each pass nulls the slots below its start index, so those
            // kinds are not sent again.
            while (curArrayIndex < eventArray.length) {
                curArrayIndex = a(eventArray, curArrayIndex, db, pageRecord.c, recordArrays);
                if ((recordArrays[0] != null && recordArrays[0].length() > 0)
                        || (recordArrays[1] != null && recordArrays[1].length() > 0)
                        || (recordArrays[2] != null && recordArrays[2].length() > 0)) {
                    store.a(System.currentTimeMillis(), eventConfig, null, null, null, recordArrays[0], recordArrays[1], recordArrays[2]);
                    String table = StringDecoder.decode("");
                    values = store.b(values);
                    db.insert(table, null, values);
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            com.bytedance.applog.util.i.a(e);
            return false;
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                com.bytedance.applog.util.i.a(e);
            }
        }

        return true;
    }

    /**
     * True only when a sync is requested and pageRecord.k has not yet been set.
     */
    private boolean a(f pageRecord, boolean bSyncRecord) {
        return !pageRecord.k && bSyncRecord;
    }

    /**
     * Turns each session row returned by the query into at least one batch. The session whose c
     * matches a.e.c() is skipped. Duration records go into the first batch when present, otherwise
     * the session row itself is attached. Returns false and rolls back on any exception.
     */
    public boolean a(JSONObject eventConfig) {
        f pageRecord = (f) a_4.get(StringDecoder.decode(""));
        j durationRecord = (j) a_4.get(StringDecoder.decode(""));
        h trackRecord = (h) a_4.get(StringDecoder.decode(""));
        e appRecord = (e) a_4.get(StringDecoder.decode(""));
        c recordRecord = (c) a_4.get(StringDecoder.decode(""));
        d logRecord = (d) a_4.get(StringDecoder.decode(""));
        g store = (g) a_4.get(StringDecoder.decode(""));
        ContentValues values = new ContentValues();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = i_3.getWritableDatabase();
            db.beginTransaction();
            cursor = db.rawQuery(StringDecoder.decode(""), null);
            // These sentinels stay unchanged when no row is processed, and skipped rows never
            // reach the min/max update, so the range statement below then does not run.
            long startTime = Long.MAX_VALUE;
            long endTime = Long.MIN_VALUE;
            JSONObject curConfig = eventConfig;
            while (cursor.moveToNext()) {
                pageRecord.a(cursor);
                if (TextUtils.equals(pageRecord.c, com.bytedance.applog.a.e.c())) {
                    continue;
                }
                // Sessions with other values than the current ones get their own copy of the config
                if (!TextUtils.equals(pageRecord.i, h_3.d()) || pageRecord.h != h_3.c()) {
                    // The session's i and h values are written into a new object, so the caller's
                    // eventConfig is never modified. curConfig is not reset for later rows.
                    JSONObject middleConfig = new JSONObject();
                    k.b(middleConfig, curConfig);
                    middleConfig.put(StringDecoder.decode(""), pageRecord.i);
                    middleConfig.put(StringDecoder.decode(""), pageRecord.h);
                    curConfig = middleConfig;
                }
                // These track the smallest and largest a_4 over the processed sessions, and that
                // range is bound into the statement run after the loop.
                startTime = pageRecord.a_4 < startTime ? pageRecord.a_4 : startTime;
                endTime = pageRecord.a_4 > endTime ? pageRecord.a_4 : endTime;
                JSONArray durations = a(pageRecord, durationRecord, trackRecord, db);

                com.bytedance.applog.d.a[] eventArray = new com.bytedance.applog.d.a[]{recordRecord, appRecord, logRecord};
                JSONArray[] recordArrays = new JSONArray[3];
                // The first slice of record rows rides in the same batch as the durations or the
                // session row.
                int curArrayIndex = a(eventArray, 0, db, pageRecord.c, recordArrays);

                if (durations.length() > 0) {
                    store.a(pageRecord.a_4, curConfig, null, durationRecord, durations, recordArrays[0], recordArrays[1], recordArrays[2]);
                } else {
                    // The j flag is set only on the path where the session row itself is attached.
                    pageRecord.j = true;
                    store.a(pageRecord.a_4, curConfig, pageRecord, null, null, recordArrays[0], recordArrays[1], recordArrays[2]);
                }

                if (com.bytedance.applog.util.i.b) {
                    com.bytedance.applog.util.i.a(StringDecoder.decode("") + (durations.length() <= 0) + StringDecoder.decode("") + pageRecord.c, null);
                }
                String table = StringDecoder.decode("");
                values = store.b(values);
                db.insert(table, null, values);
                // This continuation works like the one in the other packer, but its check is only
                // for null slots. A slot that was reached holds a non-empty or empty array, and
                // either way the batch is written.
                while (curArrayIndex < eventArray.length) {
                    curArrayIndex = a(eventArray, curArrayIndex, db, pageRecord.c, recordArrays);
                    if (recordArrays[0] == null && recordArrays[1] == null && recordArrays[2] == null) {
                        continue;
                    }
                    store.a(pageRecord.a_4, curConfig, null, null, null, recordArrays[0], recordArrays[1], recordArrays[2]);
                    String batchTable = StringDecoder.decode("");
                    values = store.b(values);
                    db.insert(batchTable, null, values);
                }
            }

            // Both bounds come from the same rows, so they are either both set or both sentinels.
            if (startTime != Long.MAX_VALUE && endTime != Long.MIN_VALUE) {
                db.execSQL(StringDecoder.decode(""), new String[]{String.valueOf(startTime), String.valueOf(endTime)});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            com.bytedance.applog.util.i.a(e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                com.bytedance.applog.util.i.a(e);
            }
        }

        return true;
    }

    /**
     * Sends the accumulated counter rows when h.d() allows it. A positive max time means rows were
     * packed. On a 200 result the post-upload statement runs; on any other result h.b() is called.
     * When nothing was found, h.e() is called instead.
     */
    public void a(Context context, JSONObject eventConfig) {
        if (!com.bytedance.applog.util.h.d()) {
            return;
        }
        g store = (g) a_4.get(StringDecoder.decode(""));
        long queryMaxTime = a(eventConfig, store);
        if (queryMaxTime > 0) {
            if (a(context, store)) {
                a(queryMaxTime);
            } else {
                if (com.bytedance.applog.util.i.b) {
                    com.bytedance.applog.util.i.a(StringDecoder.decode(""), null);
                }

                com.bytedance.applog.util.h.b();
            }
        } else {
            com.bytedance.applog.util.h.e();
        }
    }

    /**
     * Number of records lost because an insert transaction in a(ArrayList) threw. It is static, so
     * it is shared by all instances, and a(Context) reports it.
     */
    private static int b_3 = 0;

    /**
     * Reports the lost-insert count as one i record wrapped in an e record. The count is taken
     * before the send, so failures added during the upload stay in b_3 for the next report.
     * Nothing is subtracted when the upload fails.
     */
    public void a(Context context) {
        if (b_3 > 0) {
            g store = new g();
            int count = b_3;
            i eventStoreRecord = new i(StringDecoder.decode(""), StringDecoder.decode(""), count);
            e record = new e(StringDecoder.decode(""), true, eventStoreRecord.f().toString());
            if (com.bytedance.applog.a.e.d() != null) {
                com.bytedance.applog.a.e.d().b(record);
            }
            JSONArray array = new JSONArray();
            array.put(record.f());
            store.a(System.currentTimeMillis(), h_3.a(), null, null, null, null, array , null);
            if (a(context, store)) {
                b_3 = b_3 - count;
            }
        }
    }

    /**
     * Does nothing for zero or negative times, so a(Context, JSONObject) only reaches it with a
     * real upload bound.
     */
    private void a(long maxTimeUpload) {
        if (maxTimeUpload > 0) {
            com.bytedance.applog.util.i.a(StringDecoder.decode("") + maxTimeUpload, null);
            SQLiteDatabase db = i_3.getWritableDatabase();
            db.execSQL(f, new String[]{String.valueOf(maxTimeUpload)});
        }
    }

    /**
     * context is not used; only a result code of 200 from the upload call counts as success.
     */
    private boolean a(Context context, g store) {
        int code = com.bytedance.applog.c.a.a(new String[]{}, store.i(), g);
        if (code == 200) {
            return true;
        }
        return false;
    }

    /**
     * Reads up to 200 counter rows bound to h.a(), passes each one through e.d().b when that
     * exists, and appends record.f() to logRecords. One e instance is reused for every row, with
     * its h replaced each time. The largest a_4 seen is returned, and it is 0 when no row was
     * read.
     */
    private long a(JSONObject eventConfig, g store) {

        i storeRecord = (i) a_4.get(i.h_4);
        JSONArray logRecords = new JSONArray();
        e record = new e(StringDecoder.decode(""), true, null);
        long maxTimeUpload = 0;
        // The builder is only used for the debug log below; it does not affect the query or the
        // batch.
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));

        SQLiteDatabase db = null;
        try {
            db = i_3.getWritableDatabase();
            db.beginTransaction();
            long selectMinTime = com.bytedance.applog.util.h.a();
            Cursor cursor = db.rawQuery(e_4, new String[]{String.valueOf(selectMinTime), String.valueOf(200)});
            while (cursor.moveToNext()) {
                storeRecord.a(cursor);
                JSONObject objStore = storeRecord.f();
                record.h = objStore.toString();
                if (com.bytedance.applog.a.e.d() != null) {
                    com.bytedance.applog.a.e.d().b(record);
                }
                if (storeRecord.a_4 > maxTimeUpload) {
                    maxTimeUpload = storeRecord.a_4;
                }
                sb.append(objStore.toString()).append(StringDecoder.decode(""));
                logRecords.put(record.f());
            }
            String fetchBatchSql = sb.append(StringDecoder.decode("")).toString();
            cursor.close();
            if (com.bytedance.applog.util.i.b) {
                com.bytedance.applog.util.i.a(StringDecoder.decode("") + fetchBatchSql, null);
            }
            store.a(System.currentTimeMillis(), eventConfig, null, null, null, null, logRecords, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            com.bytedance.applog.util.i.a(e);
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                com.bytedance.applog.util.i.a(e);
            }
        }

        return maxTimeUpload;

    }

    /**
     * Fills recordArrays from startIndex under a shared budget of 200 rows. Each kind is queried
     * with whatever budget is left. The index advances only while budget remains, so the returned
     * index points at the kind that used up the budget, or equals eventArray.length when every
     * kind was read. Example: 150 rows of kind 0 leave 50, then kind 1 is limited to 50 and
     * returns 50, leaving 0, so index 1 is returned and the next pass restarts at kind 1.
     */
    private int a(com.bytedance.applog.d.a[] eventArray, int startIndex, SQLiteDatabase db, String sessionId,
                             JSONArray[] recordArrays) {
        for (int i = 0; i < startIndex; i++) {
            recordArrays[i] = null;
        }
        int curArrayIndex = startIndex;
        int resetRecordAmount = 200;
        while (resetRecordAmount > 0 && curArrayIndex < eventArray.length) {
            recordArrays[curArrayIndex] = a(db, eventArray[curArrayIndex], sessionId, resetRecordAmount);
            resetRecordAmount -= recordArrays[curArrayIndex].length();
            if (resetRecordAmount > 0) {
                curArrayIndex++;
            }
        }

        return curArrayIndex;
    }

    /**
     * Builds the read query for one table from its d() name, the session id and the row limit.
     */
    private String a(com.bytedance.applog.d.a recordStore, String sessionId, int limit) {
        return StringDecoder.decode("") + recordStore.d() + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + sessionId + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + limit;
    }

    /**
     * Builds the follow-up statement for the same table and session, bounded by the largest a_4
     * read.
     */
    private String a(com.bytedance.applog.d.a recordStore, String sessionId, long maxTime) {
        return StringDecoder.decode("") + recordStore.d() + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + sessionId + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + maxTime;
    }

    /**
     * Loads each row into the shared recordStore prototype and appends its f() JSON, tracking the
     * largest a_4. The follow-up statement runs only when some row had a positive a_4. Errors are
     * logged, and the array read so far is still returned, never null, because callers call
     * length() on it.
     */
    private JSONArray a(SQLiteDatabase db, com.bytedance.applog.d.a recordStore, String sessionId, int limit) {

        Cursor cursor = null;
        JSONArray recordArray = new JSONArray();
        long maxTime = 0;
        try {
            cursor = db.rawQuery(a(recordStore, sessionId, limit), null);
            while (cursor.moveToNext()) {
                recordStore.a(cursor);
                if (com.bytedance.applog.util.i.b) {
                    com.bytedance.applog.util.i.a(StringDecoder.decode("") + sessionId + StringDecoder.decode("") + recordStore, null);
                }
                recordArray.put(recordStore.f());
                if (recordStore.a_4 > maxTime) {
                    maxTime = recordStore.a_4;
                }
            }

            if (maxTime > 0) {
                db.execSQL(a(recordStore, sessionId, maxTime));
            }
        } catch (Throwable e) {
            com.bytedance.applog.util.i.a(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        com.bytedance.applog.util.i.a(StringDecoder.decode("") + recordStore + StringDecoder.decode("") + recordArray.length() + StringDecoder.decode("") + maxTime, null);

        return recordArray;
    }

    /**
     * Reads the session's rows into trackRecord. Rows whose i() is true are collected, and the h
     * of every other row is summed into durationTime. When any row was read, a follow-up statement
     * runs with the session id.
     */
    private JSONArray a(f pageRecord, j durationRecord, h trackRecord, SQLiteDatabase db) {
        String[] sessionId = new String[1];
        sessionId[0] = pageRecord.c;

        Cursor cursor = null;
        JSONArray recordArray = new JSONArray();
        long durationTime = 0;
        try {
            cursor = db.rawQuery(StringDecoder.decode(""), sessionId);
            boolean queryRecord = false;
            while (cursor.moveToNext()) {
                trackRecord.a(cursor);
                if (com.bytedance.applog.util.i.b) {
                    com.bytedance.applog.util.i.a(StringDecoder.decode("") + sessionId + StringDecoder.decode("") + trackRecord, null);
                }
                if (trackRecord.i()) {
                    recordArray.put(trackRecord.f());
                } else {
                    durationTime += trackRecord.h;
                }
                queryRecord = true;
            }

            if (queryRecord) {
                db.execSQL(StringDecoder.decode(""), sessionId);
            }
        } catch (Throwable e) {
            com.bytedance.applog.util.i.a(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // durationRecord is a shared prototype, so it keeps the previous session's values when
        // nothing was collected. The caller only attaches it when the returned array is non-empty.
        if (recordArray.length() > 0) {
            // The total is floored at 1000. Example: rows with h 300 and 400 sum to 700, which
            // becomes 1000.
            if (durationTime <= 1000) {
                durationTime = 1000;
            }
            durationRecord.h = durationTime;
            durationRecord.c = pageRecord.c;
            durationRecord.a_4 = pageRecord.a_4;
            // This uses integer division. Example: a total of 1000 with a_4 of 5000 gives (1000 +
            // 5000) / 1000 = 6.
            durationRecord.i_3 = (durationTime + pageRecord.a_4) / 1000;
            durationRecord.b_3 = l.a(g);
            durationRecord.e = pageRecord.e;
            durationRecord.f = pageRecord.f;
        }
        if (com.bytedance.applog.util.i.b) {
            com.bytedance.applog.util.i.a(StringDecoder.decode("") + durationRecord + StringDecoder.decode("") + recordArray.length(), null);
        }

        return recordArray;
    }

    /**
     * Filled once by the static block below. A later registration with the same d() key replaces
     * the earlier one.
     */
    static final HashMap<String, com.bytedance.applog.d.a> a_4 = new HashMap<>();
    private static void a(com.bytedance.applog.d.a recordStore) {
        a_4.put(recordStore.d(), recordStore);
    }

    static {
        // Eight prototypes are registered at class load, before any helper can run onCreate over
        // the registry.
        a(new h());
        a(new c());
        a(new e(null, false, null));
        a(new f());
        a(new j());
        a(new g());
        a(new d("", new JSONObject()));
        a(new i());
    }

    /**
     * Opens the database and builds its schema from the registry.
     */
    private static class a extends SQLiteOpenHelper {
        a(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory,
                       int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.beginTransaction();
                for (com.bytedance.applog.d.a recordStore : a_4.values()) {
                    String creationSql = recordStore.c();
                    if (creationSql != null) {
                        db.execSQL(creationSql);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                com.bytedance.applog.util.i.a(e);
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    com.bytedance.applog.util.i.a(e);
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            com.bytedance.applog.util.i.d(StringDecoder.decode("") + oldVersion + StringDecoder.decode("") + newVersion, null);
            try {
                db.beginTransaction();
                for (com.bytedance.applog.d.a recordStore : a_4.values()) {
                    db.execSQL(StringDecoder.decode("") + recordStore.d());
                }
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                com.bytedance.applog.util.i.c("", e);
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    com.bytedance.applog.util.i.a(e);
                }
            }
            onCreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onUpgrade(db, oldVersion, newVersion);
        }
    }

    /**
     * Version 29 is the schema version. When it differs from the stored version, SQLiteOpenHelper
     * calls onUpgrade or onDowngrade on first open.
     */
    public b(Application app, com.bytedance.applog.b.i sessionProvider, com.bytedance.applog.b.h configProvider) {
        i_3 = new a(app, StringDecoder.decode(""), null, 29);

        this.h_3 = sessionProvider;
        this.g = configProvider;
    }

    @NonNull
    public ArrayList<g> a() {
        ArrayList<g> result = new ArrayList<g>();
        g record = (g) a_4.get(StringDecoder.decode(""));
        Cursor cursor = null;
        try {
            SQLiteDatabase db = i_3.getWritableDatabase();
            cursor = db.rawQuery(StringDecoder.decode(""), null);
            while (cursor.moveToNext()) {
                record = (g) record.g();
                record.a(cursor);
                result.add(record);
            }

        } catch (Throwable e) {
            com.bytedance.applog.util.i.a(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        com.bytedance.applog.util.i.a(StringDecoder.decode("") + result.size() + StringDecoder.decode("") + result, null);

        return result;
    }

    /**
     * Settles batches after an upload. Sent batches with i_3 of 0 are counted with sampling, and
     * the others without. Failed batches with i_3 of 0 are grouped by j. Retried failures over the
     * limit move into eventArray and are counted apart. Then, in one transaction, the eventArray
     * batches get one statement each, the remaining failures get their i_3 raised, and all the
     * counts are merged. failureReport must be non-null, and eventArray must be non-null when a
     * batch has to be moved into it.
     */
    public void a(ArrayList<g> eventArray, ArrayList<g> failureReport) {
        com.bytedance.applog.util.i.a(StringDecoder.decode("") + eventArray + StringDecoder.decode("") + failureReport, null);

        HashMap<String, Integer> raw_events = new HashMap<>();
        HashMap<Integer, HashMap<String, Integer>> eventsWithAnalytics = new HashMap<>();
        HashMap<String, Integer> failureMap = new HashMap<>();
        HashMap<String, Integer> raw_events_failure = new HashMap<>();
        HashMap<String, Integer> eventsWithAnalytics_failure = new HashMap<>();

        if (eventArray != null && eventArray.size() > 0) {
            for (int i = 0; i < eventArray.size(); i++) {
                if (eventArray.get(i).i_3 == 0) {
                    a(eventArray.get(i), raw_events, true);
                } else {
                    a(eventArray.get(i), raw_events_failure, false);
                }
            }
        }

        Iterator<g> failureIterator = failureReport.iterator();
        while (failureIterator.hasNext()) {
            g batch = failureIterator.next();
            if (batch.i_3 == 0) {
                HashMap<String, Integer> appEventsMap = eventsWithAnalytics.get(batch.j);
                if (appEventsMap == null) {
                    appEventsMap = new HashMap<>();
                    eventsWithAnalytics.put(batch.j, appEventsMap);
                }
                a(batch, appEventsMap,false);
            } else {
                // Example: a batch with i_3 of 5 gives 6, which exceeds 5, so it is moved; a batch
                // with i_3 of 4 gives 5 and stays as a failure.
                long retryCount = batch.i_3 + 1;
                int retryMaxCount = 5; // 最多尝试 5 次
                if (retryCount > retryMaxCount) {
                    // 重试超过 5 次，放到成功事件中去
                    a(batch, eventsWithAnalytics_failure, false);
                    // Moving the batch into eventArray makes it go through the per-batch statement
                    // below with the sent batches, and removing it keeps it out of the retry
                    // update.
                    eventArray.add(batch);
                    failureIterator.remove();
                } else {
                    a(batch, failureMap, false);
                }
            }
        }

        SQLiteDatabase db = null;
        try {
            db = i_3.getWritableDatabase();
            db.beginTransaction();
            for (g batch : eventArray) {
                db.execSQL(StringDecoder.decode(""), new String[]{String.valueOf(batch.a_4)});
            }
            for (g batch : failureReport) {
                // The pre-increment also raises i_3 on the in-memory batch object.
                db.execSQL(a(batch.a_4, ++batch.i_3));
            }

            Set<Integer> appIds = eventsWithAnalytics.keySet();
            for (Integer appId : appIds) {
                HashMap<String, Integer> appEventsMap = eventsWithAnalytics.get(appId);
                a(appEventsMap, db, String.valueOf(appId));
            }
            a(raw_events, db, StringDecoder.decode(""));
            a(raw_events_failure, db, StringDecoder.decode(""));
            a(eventsWithAnalytics_failure, db, StringDecoder.decode(""));
            a(failureMap, db, StringDecoder.decode(""));
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            com.bytedance.applog.util.i.a(e);
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                com.bytedance.applog.util.i.a(e);
            }
        }
    }

    /**
     * Builds the retry update text from the new retry count and the batch's creation time.
     */
    private String a(long createTime, int retryCount) {
        return StringDecoder.decode("") + retryCount + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + createTime;
    }

    /**
     * Parses the batch JSON in object.j() and records counts in rawEvents. The three array-length
     * entries are set with put, so a later batch replaces an earlier value in the same map, while
     * track names accumulate by one per entry. A JSONException stops parsing, but the counts added
     * before it are kept.
     */
    private void a(g object, HashMap<String, Integer> rawEvents, boolean failureInfo) {
        String str = object.j();
        try {
            JSONObject json = new JSONObject(str);
            JSONArray events = json.optJSONArray(StringDecoder.decode(""));
            JSONArray eventV3 = json.optJSONArray(StringDecoder.decode(""));

            // Sampling applies only to counted sent batches that have neither of the first two
            // arrays.
            if(events==null && eventV3 == null && failureInfo) {
                // 按 getSuccRate() 随机上报
                double random = Math.random();
                // (int)(random * 100) lies in 0..99, so rate lies in 1..100. With a rate setting
                // of 30, a rate of 46 is skipped and a rate of 12 is counted, so about 30 percent
                // pass.
                int rate = (int) (random * 100) + 1;
                if (rate > AppLog.getSuccRate()) {
                    if (com.bytedance.applog.util.i.b) {
                        com.bytedance.applog.util.i.a(StringDecoder.decode("") + AppLog.getSuccRate() + StringDecoder.decode("") + rate, null);
                    }
                    return;
                }
            }

            if (events !=null && events.length() > 0) {
                rawEvents.put(StringDecoder.decode(""),events.length());
            }

            if (eventV3 !=null && eventV3.length() > 0) {
                rawEvents.put(StringDecoder.decode(""), eventV3.length());
            }

            JSONArray eventV4 = json.optJSONArray(StringDecoder.decode(""));
            if (eventV4 != null && eventV4.length() > 0) {
                rawEvents.put(StringDecoder.decode(""), eventV4.length());
            }

            JSONArray tracks = json.optJSONArray(StringDecoder.decode(""));
            if (tracks != null && tracks.length() > 0) {
                for (int i = 0; i < tracks.length(); i++) {
                    JSONObject track = tracks.getJSONObject(i);
                    // The key joins two fields of the track, so tracks that differ in either field
                    // are counted apart.
                    String name = track.optString(StringDecoder.decode(""))+track.optString(StringDecoder.decode(""));
                    Integer count = rawEvents.get(name);
                    rawEvents.put(name, count == null ? 1: count + 1);
                }
            }

            JSONArray tracksV3 = json.optJSONArray(StringDecoder.decode(""));
            if (tracksV3 != null && tracksV3.length() > 0) {
                for (int i = 0; i < tracksV3.length(); i++) {
                    JSONObject track = tracksV3.getJSONObject(i);
                    String name = track.optString(StringDecoder.decode(""));
                    Integer count = rawEvents.get(name);
                    rawEvents.put(name, count == null ? 1: count + 1);
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Adds each name's count to its stored row under the given analytics label, or inserts a new i
     * record when no row matches. Nothing happens for an empty or null map, or when h.c() is
     * false. One ContentValues object is reused through b(values).
     */
    private void a(HashMap<String, Integer> rawEvents, SQLiteDatabase db, String analytics) {
        if (rawEvents == null || rawEvents.size() == 0) {
            return;
        }

        if (!com.bytedance.applog.util.h.c()) {
            return;
        }

        ContentValues values = null;
        Set<String> names = rawEvents.keySet();
        for (String eventName : names) {
            Cursor cursor = db.rawQuery(c, new String[]{eventName, analytics});
            Integer count = rawEvents.get(eventName);

            if (com.bytedance.applog.util.i.b) {
                com.bytedance.applog.util.i.a(StringDecoder.decode("") + eventName + StringDecoder.decode("") + analytics + StringDecoder.decode("") + count + StringDecoder.decode("") + com.bytedance.applog.util.h.a(), null);
            }
            if (cursor.moveToNext()) {
                // Column 8 is read by position, so it depends on the column order returned by
                // statement c.
                int originalCount = cursor.getInt(8);
                db.execSQL(d, new String[]{String.valueOf(count + originalCount), eventName, analytics});
            } else {
                i record = new i(eventName, analytics, count);
                String table = record.d();
                values = record.b(values);
                db.insert(table, null, values);
            }
            cursor.close();
        }
    }

    /**
     * Inserts each record into its own d() table inside one transaction. If anything throws, the
     * whole transaction is rolled back, so the full list size is added to b_3 for a(Context) to
     * report.
     */
    public void a(@NonNull ArrayList<com.bytedance.applog.d.a> recordStores) {
        SQLiteDatabase db = null;
        ContentValues values = null;
        com.bytedance.applog.util.i.a(StringDecoder.decode("") + recordStores.toString(), null);

        try {
            db = i_3.getWritableDatabase();
            db.beginTransaction();
            for (com.bytedance.applog.d.a recordStore : recordStores) {
                String table = recordStore.d();
                values = recordStore.b(values);
                db.insert(table, null, values);
            }
            db.setTransactionSuccessful();
        } catch (Throwable e) {
            b_3 += recordStores.size();
            com.bytedance.applog.util.i.a(e);
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Throwable e) {
                com.bytedance.applog.util.i.a(e);
            }
        }
    }



}
