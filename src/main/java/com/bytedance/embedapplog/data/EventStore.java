package com.bytedance.embedapplog.data;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.embedapplog.AppLog;
import com.bytedance.embedapplog.collector.DeviceIdManager;
import com.bytedance.embedapplog.collector.SettingsStore;
import com.bytedance.embedapplog.config.AppLogManager;
import com.bytedance.embedapplog.config.SessionTracker;
import com.bytedance.embedapplog.network.NetworkClient2;
import com.bytedance.embedapplog.util.DailyLimiter;
import com.bytedance.embedapplog.util.LogUtils;
import com.bytedance.embedapplog.util.ProcessUtils;
import com.longbo.wsclean.StringDecoder;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Persistence layer for the SDK's events.
 *
 * Every {@link EventRecord} type registered below has its own table in one
 * SQLite database. Stored events are grouped into {@link PayloadRecord} rows
 * for upload, and per-key counters are kept in the {@link EventRecord6} table.
 */
public class EventStore {

    private static final String DB_NAME = StringDecoder.decode("");
    private static final int DB_VERSION = 29;
    private static final int MAX_BATCH_SIZE = 200;

    private final DbHelper dbHelper;
    private final DeviceIdManager header;
    private final SettingsStore config;

    /** Registry mapping event name → EventRecord prototype. Used to resolve SQL and records. */
    final static HashMap<String, EventRecord> registry = new HashMap<>();

    /** Number of events whose insert failed; reported by flushPendingCount(). */
    private static int pendingCount = 0;

    static {
        register(new EventRecord5());
        register(new EventRecord2());
        register(new EventRecord3(null, false, null));
        register(new EventRecord4());
        register(new DurationEventRecord());
        register(new PayloadRecord());
        register(new CustomEvent("", new JSONObject()));
        register(new EventRecord6());
    }

    private static void register(EventRecord record) {
        registry.put(record.getEventName(), record);
    }

    // ===== Cursor query SQL templates =====

    /** Selects the counter row for a key pair. */
    private static String existingRowSql = StringDecoder.decode("")
            + EventRecord6.TABLE_NAME
            + StringDecoder.decode("")
            + StringDecoder.decode("")
            + StringDecoder.decode("")
            + StringDecoder.decode("")
            + StringDecoder.decode("");

    /** Sets the count of the counter row for a key pair. */
    private static String updateCountSql = StringDecoder.decode("")
            + EventRecord6.TABLE_NAME
            + StringDecoder.decode("")
            + StringDecoder.decode("")
            + StringDecoder.decode("")
            + StringDecoder.decode("")
            + StringDecoder.decode("")
            + StringDecoder.decode("")
            + StringDecoder.decode("");

    /** Selects the counter rows to upload. */
    private static String selectExpiredSql = StringDecoder.decode("")
            + EventRecord6.TABLE_NAME
            + StringDecoder.decode("")
            + StringDecoder.decode("")
            + StringDecoder.decode("")
            + StringDecoder.decode("")
            + StringDecoder.decode("");

    /** Deletes the uploaded counter rows, bounded by the given creation time. */
    private static String deleteSessionSql = StringDecoder.decode("")
            + EventRecord6.TABLE_NAME
            + StringDecoder.decode("")
            + StringDecoder.decode("")
            + StringDecoder.decode("");

    private String buildSelectSql(EventRecord record, String sessionId, int limit) {
        return StringDecoder.decode("")
                + record.getEventName()
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + sessionId
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + limit;
    }

    private String buildDeleteSql(EventRecord record, String sessionId, long createTime) {
        return StringDecoder.decode("")
                + record.getEventName()
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + sessionId
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + createTime;
    }

    private String buildUpdateSql(long createTime, int status) {
        return StringDecoder.decode("")
                + status
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + createTime;
    }

    /**
     * Construct the event store.
     *
     * @param app       Application context used by DbHelper
     * @param header    device identity (IDs written into each payload)
     * @param config    settings store (used by NetworkClient2 and SessionTracker)
     */
    public EventStore(Application app, DeviceIdManager header, SettingsStore config) {
        dbHelper = new DbHelper(app, DB_NAME, null, DB_VERSION);
        this.header = header;
        this.config = config;
    }

    // ===== Save Operations =====

    /**
     * Moves the stored events of the session into payload rows.
     *
     * The first payload also carries the session when it has not been written
     * yet and {@code hasMessages} is set. Events beyond the first batch of 200
     * go into further payloads.
     *
     * @param payload        JSON object written into each payload
     * @param session        active session record
     * @param hasMessages    whether the session itself should be written
     * @return false if the transaction failed
     */
    public boolean saveEvents(JSONObject payload, EventRecord4 session, boolean hasMessages) {
        boolean ok = false;
        EventRecord3 pageRecord = (EventRecord3) registry.get(StringDecoder.decode(""));
        EventRecord2 stateRecord    = (EventRecord2) registry.get(StringDecoder.decode(""));
        CustomEvent customRecord    = (CustomEvent) registry.get(StringDecoder.decode(""));
        PayloadRecord payloadRecord = (PayloadRecord) registry.get(StringDecoder.decode(""));
        ContentValues cv = new ContentValues();
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            EventRecord[] orderedRecords = new EventRecord[]{stateRecord, pageRecord, customRecord};
            JSONArray[] records = new JSONArray[3];
            // First batch: fill rows up to 200 total.
            // Returns the first orderedRecords index that still has remaining rows.
            int partialIndex = fillBatch(orderedRecords, 0, db, session.sessionId, records);

            // Write a payload when any batch has data or the session still needs to be written.
            if ((records[0] != null && records[0].length() > 0)
                    || (records[1] != null && records[1].length() > 0)
                    || (records[2] != null && records[2].length() > 0)
                    || needsFlush(session, hasMessages)) {
                payloadRecord.fill(System.currentTimeMillis(), payload,
                        needsFlush(session, hasMessages) ? session : null,
                        null,
                        null,
                        records[0], records[1], records[2]);
                cv = payloadRecord.toContentValues(cv);
                db.insert(StringDecoder.decode(""), null, cv);
                if (LogUtils.debugEnabled && needsFlush(session, hasMessages)) {
                    LogUtils.debug(StringDecoder.decode("") + session.sessionId
                            + StringDecoder.decode("") + hasMessages, null);
                }
                session.ready = true;
            }

            while (partialIndex < orderedRecords.length) {
                partialIndex = fillBatch(orderedRecords, partialIndex, db, session.sessionId, records);
                if ((records[0] != null && records[0].length() > 0)
                        || (records[1] != null && records[1].length() > 0)
                        || (records[2] != null && records[2].length() > 0)) {
                    payloadRecord.fill(System.currentTimeMillis(), payload, null, null, null,
                            records[0], records[1], records[2]);
                    cv = payloadRecord.toContentValues(cv);
                    db.insert(StringDecoder.decode(""), null, cv);
                }
            }
            db.setTransactionSuccessful();
            ok = true;
        } catch (Exception e) {
            LogUtils.logError(e);
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        }
        return ok;
    }

    /** Returns true if the session has not been written yet and should be written now. */
    private boolean needsFlush(EventRecord4 session, boolean hasMessages) {
        return !session.ready && hasMessages;
    }

    /**
     * Turns every stored session other than the current one into payload rows.
     *
     * For each such session the launch records are read through
     * {@link #queryUnsentSessions}; if it returns records, the duration record is
     * attached, otherwise the session itself. The session's remaining events
     * follow in batches of 200. When the session's ids differ from the current
     * header, the payload JSON is patched with the session's ids.
     *
     * @param payload  JSON object written into each payload
     * @return true on success
     */
    public boolean saveSessions(JSONObject payload) {
        EventRecord4 sessionRecord = (EventRecord4) registry.get(StringDecoder.decode(""));
        DurationEventRecord durationRecord = (DurationEventRecord) registry.get(StringDecoder.decode(""));
        EventRecord5 launchRecord  = (EventRecord5) registry.get(StringDecoder.decode(""));
        EventRecord3 pageRecord      = (EventRecord3) registry.get(StringDecoder.decode(""));
        EventRecord2 stateRecord     = (EventRecord2) registry.get(StringDecoder.decode(""));
        CustomEvent customRecord     = (CustomEvent) registry.get(StringDecoder.decode(""));
        PayloadRecord payloadRecord  = (PayloadRecord) registry.get(StringDecoder.decode(""));
        ContentValues cv = new ContentValues();
        long tempId = Long.MAX_VALUE;
        long tippingId = Long.MIN_VALUE;

        SQLiteDatabase db = null;
        Cursor sessionCursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            // Iterate over the stored session rows
            JSONObject latestPatch = payload;
            sessionCursor = db.rawQuery(StringDecoder.decode(""), null);
            while (sessionCursor.moveToNext()) {
                sessionRecord.readFromCursor(sessionCursor);
                if (TextUtils.equals(sessionRecord.sessionId, AppLogManager.getSessionId())) {
                    continue;
                }
                if (!TextUtils.equals(sessionRecord.stringId, header.getStringId())
                        || sessionRecord.status != header.getIntId()) {
                    JSONObject patched = new JSONObject();
                    ProcessUtils.mergeJson(patched, latestPatch);
                    patched.put(StringDecoder.decode(""), sessionRecord.stringId);
                    patched.put(StringDecoder.decode(""), sessionRecord.status);
                    latestPatch = patched;
                }
                // Track the oldest and newest session timestamps
                tempId = sessionRecord.createTime < tempId ? sessionRecord.createTime : tempId;
                tippingId = sessionRecord.createTime > tippingId ? sessionRecord.createTime : tippingId;

                // Compute session duration from EventRecord5 records within this session
                JSONArray launchRecords = queryUnsentSessions(sessionRecord, durationRecord, launchRecord, db);

                // Read the first batch of the session's events
                EventRecord[] orderedRecords = new EventRecord[]{stateRecord, pageRecord, customRecord};
                JSONArray[] records = new JSONArray[3];
                int partialIndex = fillBatch(orderedRecords, 0, db, sessionRecord.sessionId, records);

                if (launchRecords.length() > 0) {
                    // Duration record has data — attach it to the payload
                    payloadRecord.fill(sessionRecord.createTime, latestPatch,
                            null, durationRecord, launchRecords,
                            records[0], records[1], records[2]);
                } else {
                    // No duration data — attach the session itself
                    sessionRecord.flagged = true;
                    payloadRecord.fill(sessionRecord.createTime, latestPatch,
                            sessionRecord, null, null,
                            records[0], records[1], records[2]);
                }
                if (LogUtils.debugEnabled) {
                    LogUtils.debug(StringDecoder.decode("") + (launchRecords.length() <= 0)
                            + StringDecoder.decode("") + sessionRecord.sessionId, null);
                }
                cv = payloadRecord.toContentValues(cv);
                db.insert(StringDecoder.decode(""), null, cv);

                // Remaining events of the session go into further payloads
                while (partialIndex < orderedRecords.length) {
                    partialIndex = fillBatch(orderedRecords, partialIndex, db, sessionRecord.sessionId, records);
                    if (records[0] != null || records[1] != null || records[2] != null) {
                        payloadRecord.fill(sessionRecord.createTime, latestPatch,
                                null, null, null,
                                records[0], records[1], records[2]);
                        cv = payloadRecord.toContentValues(cv);
                        db.insert(StringDecoder.decode(""), null, cv);
                    }
                }
            }
            if (tempId != Long.MAX_VALUE && tippingId != Long.MIN_VALUE) {
                db.execSQL(StringDecoder.decode(""),
                        new String[]{String.valueOf(tempId), String.valueOf(tippingId)});
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            LogUtils.logError(e);
            return false;
        } finally {
            if (sessionCursor != null) {
                sessionCursor.close();
            }
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        }
    }

    // ===== Upload Pipeline =====

    /**
     * Uploads the stored counter rows as one payload when the daily limiter allows it.
     *
     * On success the uploaded rows are deleted; on failure the limiter is told.
     * With no rows to upload the day is marked as done.
     */
    public void sendPending(Context ctx, JSONObject ids) {
        if (!DailyLimiter.shouldRun()) {
            return;
        }
        PayloadRecord prototype = (PayloadRecord) registry.get(StringDecoder.decode(""));
        long maxSeq = sendCachedEvents(ids, prototype);
        if (maxSeq <= 0) {
            DailyLimiter.markToday();
        } else if (isUploadSuccessful(ctx, prototype)) {
            deleteRecordsUpTo(maxSeq);
        } else {
            if (LogUtils.debugEnabled) {
                LogUtils.debug(StringDecoder.decode(""), null);
            }
            DailyLimiter.incrementLaunchCount();
        }
    }

    /**
     * Upload the in-memory pending event counter.
     *
     * If pendingCount > 0, create an EventRecord6 row with the current
     * total, wrap it in an EventRecord3 custom event and upload it.
     * On success, pendingCount is decremented by the uploaded amount.
     */
    public void flushPendingCount(Context ctx) {
        if (pendingCount <= 0) {
            return;
        }
        PayloadRecord prototype = new PayloadRecord();
        int count = pendingCount;
        EventRecord6 record = new EventRecord6(StringDecoder.decode(""), StringDecoder.decode(""), count);
        EventRecord3 customEvent = new EventRecord3(StringDecoder.decode("")
                , true, record.toJsonSafe().toString());

        if (AppLogManager.getEventSink() != null) {
            AppLogManager.getEventSink().record(customEvent);
        }

        JSONArray records = new JSONArray();
        records.put(customEvent.toJsonSafe());
        prototype.fill(System.currentTimeMillis(),
                header.getIds(), null, null, null,
                null, records, null);
        if (isUploadSuccessful(ctx, prototype)) {
            pendingCount -= count;
        }
    }

    /**
     * Counts the entries of a payload's JSON arrays into the given map.
     *
     * When {@code trace} is set and the payload has neither of the first two
     * arrays, it is only counted with the probability of AppLog's success rate.
     */
    private void countAttributes(PayloadRecord prototype, HashMap<String, Integer> buffer, boolean trace) {
        String prototypeStr = prototype.readPayloadString();
        try {
            JSONObject json = new JSONObject(prototypeStr);
            JSONArray pageJsonArray = json.optJSONArray(StringDecoder.decode(""));
            JSONArray paramsJsonArray = json.optJSONArray(StringDecoder.decode(""));
            if (pageJsonArray == null && paramsJsonArray == null && trace) {
                int seq = (int) (Math.random() * 100 + 1);
                int rate = AppLog.getSuccRate();
                if (seq > rate) {
                    if (LogUtils.debugEnabled) {
                        LogUtils.debug(StringDecoder.decode("") + AppLog.getSuccRate() + StringDecoder.decode("") + seq, null);
                    }
                    return;
                }
            }

            // Whole-array counts
            if (pageJsonArray != null && pageJsonArray.length() > 0) {
                buffer.put(StringDecoder.decode(""), pageJsonArray.length());
            }

            if (paramsJsonArray != null && paramsJsonArray.length() > 0) {
                buffer.put(StringDecoder.decode(""), paramsJsonArray.length());
            }

            JSONArray eventParamsArray = json.optJSONArray(StringDecoder.decode(""));
            if (eventParamsArray != null && eventParamsArray.length() > 0) {
                buffer.put(StringDecoder.decode(""), eventParamsArray.length());
            }

            // Per-entry counts keyed by two concatenated fields
            JSONArray beatParamsArray = json.optJSONArray(StringDecoder.decode(""));
            if (beatParamsArray != null) {
                if (beatParamsArray.length() > 0) {
                    for (int i = 0; i < beatParamsArray.length(); i++) {
                        JSONObject beatParamsObj = beatParamsArray.getJSONObject(i);
                        String k = beatParamsObj.optString(StringDecoder.decode("")) + beatParamsObj.optString(StringDecoder.decode(""));
                        Integer count = buffer.get(k);
                        buffer.put(k, (count == null) ? 1 : (count + 1));
                    }
                }
            }

            // Per-entry counts keyed by a single field
            JSONArray stateJsonArray = json.optJSONArray(StringDecoder.decode(""));
            if (stateJsonArray != null && stateJsonArray.length() > 0) {
                for (int i = 0; i < stateJsonArray.length(); i++) {
                    JSONObject stateObj = stateJsonArray.getJSONObject(i);
                    String k = stateObj.optString(StringDecoder.decode(""));
                    Integer count = buffer.get(k);
                    buffer.put(k, (count == null) ? 1 : (count + 1));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Sends the payload and reports whether the server answered with HTTP 200. */
    private boolean isUploadSuccessful(Context ctx, PayloadRecord prototype) {
        return NetworkClient2.sendToUrls(new String[]{}
                , prototype.toBytes(), config) == HttpURLConnection.HTTP_OK;
    }

    /**
     * Wraps each stored counter row in an event and fills the payload with them.
     *
     * @return the newest creation time among the rows, 0 if there were none
     */
    private long sendCachedEvents(JSONObject ids, PayloadRecord prototype) {
        EventRecord6 record = (EventRecord6) registry.get(EventRecord6.TABLE_NAME);
        EventRecord3 record1;
        Cursor cursor = null;
        long id = 0;
        JSONArray array = new JSONArray();
        record1 = new EventRecord3(StringDecoder.decode(""), true, null);
        StringBuilder sb = new StringBuilder();
        SQLiteDatabase db = null;
        sb.append(StringDecoder.decode(""));

        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            long today = DailyLimiter.currentDay();
            // Load the counter rows, queried with the current day and 200 as arguments
            cursor = db.rawQuery(selectExpiredSql,
                    new String[]{String.valueOf(today), String.valueOf(200)});
            while (cursor.moveToNext()) {
                record.readFromCursor(cursor);
                JSONObject jsonObject = record.toJsonSafe();
                record1.params = jsonObject.toString();
                if (AppLogManager.getEventSink() != null) {
                    AppLogManager.getEventSink().record(record1);
                }
                if (record.createTime > id) {
                    id = record.createTime;
                }
                sb.append(jsonObject.toString()).append(StringDecoder.decode(""));
                array.put(record1.toJsonSafe());
            }
            sb.append(StringDecoder.decode(""));
            cursor.close();
            if (LogUtils.debugEnabled) {
                LogUtils.debug(StringDecoder.decode("") + sb.toString(), null);
            }

            // Merge all event records into one payload
            prototype.fill(System.currentTimeMillis(), ids
                    , null, null, null
                    , null, array, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtils.logError(e);
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        }
        return id;
    }

    /** Removes the uploaded counter rows, bounded by the newest uploaded creation time. */
    private void deleteRecordsUpTo(long maxCreateTime) {
        if (maxCreateTime > 0) {
            LogUtils.debug(StringDecoder.decode("") + maxCreateTime, null);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL(deleteSessionSql, new String[]{String.valueOf(maxCreateTime)});
        }
    }

    // ===== Batch Query Helpers =====

    /**
     * Reads up to MAX_BATCH_SIZE (200) rows in total, going through the record
     * types from startIndex on; result slots before startIndex are cleared.
     * Each type is read through {@link #queryBatch} with the remaining budget.
     *
     * @return the index of the type to continue with, or the array length when all were read
     */
    private int fillBatch(EventRecord[] ordedRecords, int startIndex, SQLiteDatabase db,
                          String sessionId, JSONArray[] results) {
        int i;
        int remaining = MAX_BATCH_SIZE;
        // Clear the slots before startIndex
        for (i = 0; i < startIndex; i++) {
            results[i] = null;
        }
        // Process from startIndex to end of array
        for (; remaining > 0 && i < ordedRecords.length; i++) {
            results[i] = queryBatch(db, ordedRecords[i], sessionId, remaining);
            remaining -= results[i].length();
            if (remaining > 0) {
                // type exhausted, move to next
            } else {
                break;
            }
        }
        return i;
    }

    /** Query and delete rows from a single record table up to the batch limit. */
    private JSONArray queryBatch(SQLiteDatabase db, EventRecord record, String sessionId, int limit) {
        Cursor cursor = null;
        JSONArray result = new JSONArray();
        long maxCreateTime = 0;
        try {
            cursor = db.rawQuery(buildSelectSql(record, sessionId, limit), null);
            while (cursor.moveToNext()) {
                record.readFromCursor(cursor);
                if (LogUtils.debugEnabled) {
                    LogUtils.debug(StringDecoder.decode("") + sessionId + StringDecoder.decode("") + record, null);
                }
                result.put(record.toJsonSafe());
                if (record.createTime > maxCreateTime) {
                    maxCreateTime = record.createTime;
                }
            }
            if (maxCreateTime > 0) {
                db.execSQL(buildDeleteSql(record, sessionId, maxCreateTime));
            }
        } catch (Throwable throwable) {
            LogUtils.logError(throwable);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        LogUtils.debug(StringDecoder.decode("") + record + StringDecoder.decode("") + result.length() + StringDecoder.decode("") + maxCreateTime, null);
        return result;
    }

    /**
     * Reads the EventRecord5 rows of the given session and deletes them.
     *
     * Records for which isDurationInvalid() holds are returned as JSON; the
     * durations of the others are summed. If any record is returned,
     * durationRecord is filled with the summed duration (at least 1000)
     * and the session's data.
     *
     * @param prototype       session row (used as query filter)
     * @param durationRecord  modified in-place with the computed duration
     * @return JSONArray of the returned launch records
     */
    private JSONArray queryUnsentSessions(EventRecord4 prototype,
                                          DurationEventRecord durationRecord,
                                          EventRecord5 launchRecord, SQLiteDatabase db) {
        String[] selectionArgs = new String[]{prototype.sessionId};
        Cursor cursor = null;
        JSONArray result = new JSONArray();
        long totalDuration = 0;

        try {
            cursor = db.rawQuery(StringDecoder.decode(""), selectionArgs);

            boolean hadRecords = false;
            while (cursor.moveToNext()) {
                launchRecord.readFromCursor(cursor);
                if (LogUtils.debugEnabled) {
                    LogUtils.debug(StringDecoder.decode("") + selectionArgs + StringDecoder.decode("") + launchRecord, null);
                }
                if (launchRecord.isDurationInvalid()) {
                    result.put(launchRecord.toJsonSafe());
                } else {
                    totalDuration += launchRecord.duration;
                }
                hadRecords = true;
            }

            // Delete all processed EventRecord5
            if (hadRecords) {
                db.execSQL(StringDecoder.decode(""), selectionArgs);
            }
        } catch (Throwable e) {
            LogUtils.logError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (result.length() > 0) {
            if (totalDuration <= 1000) {
                totalDuration = 1000;
            }
            durationRecord.durationMillis = totalDuration;
            durationRecord.sessionId = prototype.sessionId;
            durationRecord.createTime = prototype.createTime;
            durationRecord.startTime = (totalDuration + prototype.createTime) / 1000;
            durationRecord.rowId = SessionTracker.nextEventSeq(config);
            durationRecord.processName = prototype.processName;
            durationRecord.packageName = prototype.packageName;
        }

        if (LogUtils.debugEnabled) {
            LogUtils.debug(StringDecoder.decode("") + durationRecord + StringDecoder.decode("") + result.length(), null);
        }
        return result;
    }

    // ===== Retry / Merge =====

    /**
     * Loads all stored payload rows.
     *
     * Each row is read into a fresh copy of the prototype, so the list holds distinct objects.
     */
    @NonNull
    public ArrayList<PayloadRecord> loadPendingRecords() {
        ArrayList<PayloadRecord> list = new ArrayList<>();
        PayloadRecord prototype = (PayloadRecord) registry.get(StringDecoder.decode(""));
        Cursor record = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            record = db.rawQuery(StringDecoder.decode(""), null);
            while (record.moveToNext()) {
                prototype = (PayloadRecord) prototype.copy();
                prototype.readFromCursor(record);
                list.add(prototype);
            }
        } catch (Throwable e) {
            LogUtils.logError(e);
        } finally {
            if (record != null) {
                record.close();
            }
        }
        LogUtils.debug(StringDecoder.decode("") + list.size() + StringDecoder.decode("") + list, null);
        return list;
    }

    /**
     * Updates the stored payloads after an upload round.
     *
     * Steps:
     *   1. Count the attributes of the successful payloads
     *   2. Count the attributes of the failed payloads; those that would exceed
     *      5 retries are moved to the successful list
     *   3. Delete the payloads of the successful list
     *   4. Update the failed payloads with an incremented status
     *   5. Upsert the accumulated counters
     */
    public void mergeRecords(ArrayList<PayloadRecord> successfulRecords, ArrayList<PayloadRecord> failedRecords) {
        LogUtils.debug(StringDecoder.decode("") + successfulRecords + StringDecoder.decode("") + failedRecords, null);
        SQLiteDatabase db = null;
        HashMap<String, Integer> allMerge = new HashMap<>();
        HashMap<Integer, HashMap<String, Integer>> failMerge = new HashMap<>();
        HashMap<String, Integer> successNewParamMerge = new HashMap<>();
        HashMap<String, Integer> newParamMerge = new HashMap<>();
        HashMap<String, Integer> oldParamMerge = new HashMap<>();

        // Accumulate counters from the sent-ok list
        if (successfulRecords != null && successfulRecords.size() > 0) {
            for (int i = 0; i < successfulRecords.size(); i++) {
                if (successfulRecords.get(i).status == 0) {
                    countAttributes(successfulRecords.get(i), allMerge, true);
                } else {
                    countAttributes(successfulRecords.get(i), successNewParamMerge, false);
                }
            }
        }

        // Accumulate counters from the failed list; give up on those out of retries
        Iterator<PayloadRecord> it = failedRecords.iterator();
        while (it.hasNext()) {
            PayloadRecord record = it.next();
            if (record.status == 0) {
                HashMap<String, Integer> map = failMerge.get(record.sequence);
                if (map == null) {
                    map = new HashMap<>();
                    failMerge.put(record.sequence, map);
                }
                countAttributes(record, map, false);
            } else {
                int failCount = (int) (record.status + 1);
                if (failCount > 5) {
                    // Out of retries: handled like a sent payload and deleted
                    countAttributes(record, newParamMerge, false);
                    successfulRecords.add(record);
                    it.remove();
                } else {
                    countAttributes(record, oldParamMerge, false);
                }
            }
        }

        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // Delete the payloads that are done
            for (PayloadRecord e : successfulRecords) {
                db.execSQL(StringDecoder.decode(""), new String[]{String.valueOf(e.createTime)});
            }
            // Update failed payloads with an incremented status
            for (PayloadRecord e : failedRecords) {
                db.execSQL(buildUpdateSql(e.createTime, ++e.status));
            }
            // Upsert accumulated counters for each sequence
            for (Integer key : failMerge.keySet()) {
                upsertCounts(failMerge.get(key), db, String.valueOf(key));
            }
            upsertCounts(allMerge, db, StringDecoder.decode(""));
            upsertCounts(successNewParamMerge, db, StringDecoder.decode(""));
            upsertCounts(newParamMerge, db, StringDecoder.decode(""));
            upsertCounts(oldParamMerge, db, StringDecoder.decode(""));
            db.setTransactionSuccessful();
        } catch (Throwable throwable) {
            LogUtils.logError(throwable);
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Exception e) {
                LogUtils.logError(e);
            }
        }
    }

    /**
     * Insert or increment counters in the EventRecord6 table.
     *
     * For each key in src, the existing counter row for (key, secondaryKey) is queried.
     * If found: its count (column 8) plus the new count is written back.
     * If not found: a new EventRecord6 row is inserted.
     */
    private void upsertCounts(HashMap<String, Integer> src, SQLiteDatabase db, String secondaryKey) {
        if (src == null || src.size() == 0) {
            return; // 无需合并
        }
        if (!DailyLimiter.isEnabled()) {
            return;
        }

        ContentValues values = null;
        Set<String> set = src.keySet();
        for (String key : set) {
            Cursor record = db.rawQuery(existingRowSql, new String[]{key, secondaryKey});
            Integer currentVal = src.get(key);
            if (LogUtils.debugEnabled) {
                LogUtils.debug(StringDecoder.decode("") + key + StringDecoder.decode("") + secondaryKey + StringDecoder.decode("") + currentVal + StringDecoder.decode("") + DailyLimiter.currentDay(), null);
            }
            if (record.moveToNext()) {
                int databaseVal = record.getInt(8);
                db.execSQL(updateCountSql, new String[]{String.valueOf(databaseVal + currentVal), key, secondaryKey});
            } else {
                EventRecord6 newRecord = new EventRecord6(key, secondaryKey, currentVal);
                String tableName = newRecord.getEventName();
                values = newRecord.toContentValues(values);
                db.insert(tableName, null, values);
            }
            record.close();
        }

    }

    /**
     * Insert multiple event records into their respective tables.
     * Uses a ContentValues builder pattern shared across all inserts.
     */
    public void insertAll(@NonNull ArrayList<EventRecord> recordList) {
        ContentValues contentValues = null;
        LogUtils.debug(StringDecoder.decode("") + recordList.toString(), null);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            for (EventRecord pendingRecord : recordList) {
                String tableName = pendingRecord.getEventName();
                contentValues = pendingRecord.toContentValues(contentValues);
                db.insert(tableName, null, contentValues);
            }
            db.setTransactionSuccessful();
        } catch (Throwable throwable) {
            pendingCount += recordList.size();
            LogUtils.logError(throwable);
        } finally {
            try {
                if (db != null) {
                    db.endTransaction();
                }
            } catch (Throwable throwable) {
                LogUtils.logError(throwable);
            }

        }
    }

    // ===== Database Helper =====

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(@Nullable Context context, @Nullable String name,
                 @Nullable SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            SQLiteDatabase database = null;
            try {
                database = db;
                database.beginTransaction();
                for (EventRecord record : registry.values()) {
                    String sql = record.toKeyValueString();
                    if (sql != null) {
                        database.execSQL(sql);
                    }
                }
                database.setTransactionSuccessful();
            } catch (Throwable throwable) {
                LogUtils.logError(throwable);
            } finally {
                try {
                    if (database != null) {
                        database.endTransaction();
                    }
                } catch (Exception e) {
                    LogUtils.logError(e);
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtils.info(StringDecoder.decode("") + oldVersion + StringDecoder.decode("") + newVersion, null);
            SQLiteDatabase database = null;
            // Run the upgrade statement for every registered table, then create them again
            try {
                database = db;
                database.beginTransaction();
                for (EventRecord record : registry.values()) {
                    database.execSQL(StringDecoder.decode("") + record.getEventName());
                }
                database.setTransactionSuccessful();
            } catch (Throwable throwable) {
                LogUtils.error("", throwable);
            } finally {
                try {
                    if (database != null) {
                        database.endTransaction();
                    }
                } catch (Exception e) {
                    LogUtils.logError(e);
                }
            }
            onCreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onUpgrade(db, oldVersion, newVersion);
        }
    }
}
