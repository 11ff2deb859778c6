package com.bytedance.applog.data;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the event-log SDK (applog build) session-length event carried in a pack. */
public class DurationEvent extends Event {

    public long durationMillis;

    @Override
    protected String getEventName() {
        return "session_duration";
    }

    @Override
    protected String[] getColumnNames() {
        return new String[]{"created_at", "integer primary key", "local_id", "integer", "session_id", "varchar",
                "duration", "integer"};
    }

    @Override
    protected void fillContentValues(@NonNull ContentValues candidate) {
        candidate.put("created_at", createdAt);
        candidate.put("local_id", localId);
        candidate.put("session_id", sessionId);
        candidate.put("duration", durationMillis);
    }

    @Override
    protected void fillJson(@NonNull JSONObject candidate) throws JSONException {
        candidate.put("created_at", createdAt);
        candidate.put("local_id", localId);
        candidate.put("session_id", sessionId);
        candidate.put("duration", durationMillis);
    }

    @Override
    protected Event fromJsonObject(@NonNull JSONObject jb) {
        createdAt = jb.optLong("created_at", 0L);
        localId = jb.optLong("local_id", 0L);
        sessionId = jb.optString("session_id", null);
        durationMillis = jb.optLong("duration", 0L);
        return this;
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("created_at", createdAt);
        json.put("local_id", localId);
        json.put("session_id", sessionId);
        json.put("duration", durationMillis / 1000L);
        json.put("datetime", formattedTime);
        return json;
    }

    @Override
    public Event fromCursor(@NonNull Cursor cursor) {
        createdAt = cursor.getLong(0);
        localId = cursor.getLong(1);
        sessionId = cursor.getString(2);
        durationMillis = cursor.getLong(3);
        return this;
    }
}
