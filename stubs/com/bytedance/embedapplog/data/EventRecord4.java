package com.bytedance.embedapplog.data;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the event-log SDK's session-start record: the session id, the device id
 * string and id state taken when the session started, and whether it was written out.
 */
public class EventRecord4 extends EventRecord {

    public String stringId;
    public int status;
    volatile boolean ready;
    boolean flagged;

    @Override
    protected String[] getColumnPairs() {
        return new String[]{
                "create_time", "integer primary key",
                "row_id", "integer",
                "session_id", "varchar",
                "user_id", "varchar",
                "device_id", "varchar",
                "id_state", "integer",
                "ab_version", "varchar",
                "ab_sdk_version", "varchar"
        };
    }

    @NonNull
    @Override
    public EventRecord readFromCursor(@NonNull Cursor cursor) {
        createTime = cursor.getLong(0);
        rowId = cursor.getLong(1);
        sessionId = cursor.getString(2);
        userId = cursor.getString(3);
        stringId = cursor.getString(4);
        status = cursor.getInt(5);
        processName = cursor.getString(6);
        packageName = cursor.getString(7);
        return this;
    }

    @Override
    protected void writeToValues(@NonNull ContentValues cv) {
        cv.put("create_time", createTime);
        cv.put("row_id", rowId);
        cv.put("session_id", sessionId);
        cv.put("user_id", userId);
        cv.put("device_id", stringId);
        cv.put("id_state", status);
        cv.put("ab_version", processName);
        cv.put("ab_sdk_version", packageName);
    }

    @Override
    protected void writeToJson(@NonNull JSONObject json) throws JSONException {
        json.put("create_time", createTime);
        json.put("row_id", rowId);
        json.put("session_id", sessionId);
        json.put("user_id", userId);
        json.put("device_id", stringId);
        json.put("id_state", status);
    }

    @Override
    protected EventRecord readFromJson(@NonNull JSONObject json) {
        createTime = json.optLong("create_time", 0L);
        rowId = json.optLong("row_id", 0L);
        sessionId = json.optString("session_id", null);
        userId = json.optString("user_id", null);
        stringId = json.optString("device_id", null);
        status = json.optInt("id_state", 0);
        return this;
    }

    @Override
    protected JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("create_time", createTime);
        json.put("row_id", rowId);
        json.put("session_id", sessionId);
        if (flagged) {
            json.put("flagged", flagged);
        }
        json.put("datetime", dateString);
        if (processName != null) {
            json.put("ab_version", processName);
        }
        if (packageName != null) {
            json.put("ab_sdk_version", packageName);
        }
        return json;
    }

    @NonNull
    @Override
    String getEventName() {
        return "session_start";
    }
}
