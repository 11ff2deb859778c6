/*
 * Holds one stored event record with a session id, a tag and a label, plus an extra string and int
 * of its own, and converts it between a database row, ContentValues and JSON. fromCursor and
 * fillContentValues handle the same seven fields in the same order, while the JSON methods handle
 * only five of them. buildJson produces a separate payload that adds formattedTime and leaves out
 * optional fields when they are empty.
 */
package com.bytedance.applog.d;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.applog.data.Event;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class f extends Event {

    /**
     * Kept only in the database row: fillJson does not write this field or i, and fromJsonObject
     * does not restore them, so both keep their previous values after a JSON round trip.
     */
    public int h;
    public String i;

    /**
     * Used only by buildJson, which adds it to the payload when it is true.
     */
    boolean j;
    volatile boolean k;

    @Override
    protected String[] getColumnNames() {
        return new String[] {
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
        };
    }

    @NonNull
    @Override
    public Event fromCursor(@NonNull Cursor cursor) {
        // Reads by column position, so the query's column order must match the order used here:
        // createdAt, localId, sessionId, i, h, eventTag, label.
        createdAt = cursor.getLong(0);
        localId = cursor.getLong(1);
        sessionId = cursor.getString(2);
        i = cursor.getString(3);
        h = cursor.getInt(4);
        eventTag = cursor.getString(5);
        label = cursor.getString(6);
        return this;
    }

    @Override
    protected void fillContentValues(@NonNull ContentValues contentValues) {
        // Writes the same seven fields, in the same order, that fromCursor reads back.
        contentValues.put(StringDecoder.decode(""), createdAt);
        contentValues.put(StringDecoder.decode(""), localId);
        contentValues.put(StringDecoder.decode(""), sessionId);
        contentValues.put(StringDecoder.decode(""), i);
        contentValues.put(StringDecoder.decode(""), h);
        contentValues.put(StringDecoder.decode(""), eventTag);
        contentValues.put(StringDecoder.decode(""), label);
    }

    @Override
    protected void fillJson(@NonNull JSONObject json) throws JSONException {
        json.put(StringDecoder.decode(""), createdAt);
        json.put(StringDecoder.decode(""), localId);
        json.put(StringDecoder.decode(""), sessionId);
        json.put(StringDecoder.decode(""), eventTag);
        json.put(StringDecoder.decode(""), label);
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject data = new JSONObject();
        data.put(StringDecoder.decode(""), createdAt);
        data.put(StringDecoder.decode(""), localId);
        data.put(StringDecoder.decode(""), sessionId);
        // Only a true value is written; a false value leaves the key out of the payload entirely.
        if (j) {
            data.put(StringDecoder.decode(""), j);
        }
        data.put(StringDecoder.decode(""), formattedTime);
        // TextUtils.isEmpty covers both null and "", so a tag or label in either state is left out
        // of the payload.
        if (!TextUtils.isEmpty(eventTag)) {
            data.put(StringDecoder.decode(""), eventTag);
        }
        if (!TextUtils.isEmpty(label)) {
            data.put(StringDecoder.decode(""), label);
        }
        return data;
    }

    @Override
    protected Event fromJsonObject(@NonNull JSONObject jsonObject) {
        // A missing key gives 0 for the two long fields and null for the three strings.
        createdAt = jsonObject.optLong(StringDecoder.decode(""), 0L);
        localId = jsonObject.optLong(StringDecoder.decode(""), 0L);
        sessionId = jsonObject.optString(StringDecoder.decode(""), null);
        eventTag = jsonObject.optString(StringDecoder.decode(""), null);
        label = jsonObject.optString(StringDecoder.decode(""), null);
        return this;
    }

    @NonNull
    @Override
    protected String getEventName() {
        return StringDecoder.decode("");
    }
}
