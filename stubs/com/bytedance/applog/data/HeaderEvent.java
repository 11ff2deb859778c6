package com.bytedance.applog.data;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the event-log SDK (applog build) session-start event carried at the head of a pack. */
public class HeaderEvent extends Event {

    @Override
    protected String getEventName() {
        return "session_start";
    }

    @Override
    protected String[] getColumnNames() {
        return new String[]{"created_at", "integer primary key", "local_id", "integer", "session_id", "varchar"};
    }

    @Override
    protected void fillContentValues(@NonNull ContentValues candidate) {
        candidate.put("created_at", createdAt);
        candidate.put("local_id", localId);
        candidate.put("session_id", sessionId);
    }

    @Override
    protected void fillJson(@NonNull JSONObject candidate) throws JSONException {
        candidate.put("created_at", createdAt);
        candidate.put("local_id", localId);
        candidate.put("session_id", sessionId);
    }

    @Override
    protected Event fromJsonObject(@NonNull JSONObject jb) {
        createdAt = jb.optLong("created_at", 0L);
        localId = jb.optLong("local_id", 0L);
        sessionId = jb.optString("session_id", null);
        return this;
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("created_at", createdAt);
        json.put("local_id", localId);
        json.put("session_id", sessionId);
        json.put("datetime", formattedTime);
        return json;
    }

    @Override
    public Event fromCursor(@NonNull Cursor cursor) {
        createdAt = cursor.getLong(0);
        localId = cursor.getLong(1);
        sessionId = cursor.getString(2);
        return this;
    }
}
