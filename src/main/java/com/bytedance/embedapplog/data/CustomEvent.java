/*
 * Represents one custom event: a JSON payload kept as a string, plus a second session identifier,
 * on top of the creation time, row id, session id and user id that EventRecord declares. The class
 * converts that record to and from four forms: database rows through a Cursor, ContentValues, a
 * flat JSON object, and an upload JSON object. The upload object merges the payload's keys into
 * its top level. The read methods overwrite the fields in place and return this, so one instance
 * can be refilled from any source.
 */
package com.bytedance.embedapplog.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.embedapplog.util.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomEvent extends EventRecord {

    @NonNull
    private String dataJson;
    @NonNull
    private String sessionId3;

    public CustomEvent(@NonNull String sessionId3, @NonNull JSONObject dataJson) {
        this.sessionId3 = sessionId3;
        // The payload is turned into text once, here, so later changes to the caller's JSONObject
        // do not reach this event.
        this.dataJson = dataJson.toString();
    }

    @Override
    protected String[] getColumnPairs() {
        return new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),};
    }

    @NonNull
    @Override
    public EventRecord readFromCursor(@NonNull Cursor cursor) {
        // Columns are read by position 0 to 5 in the order createTime, rowId, sessionId, userId,
        // dataJson, sessionId3, so the query's column order must match this sequence.
        createTime = cursor.getLong(0);
        rowId = cursor.getLong(1);
        sessionId = cursor.getString(2);
        userId = cursor.getString(3);
        dataJson = cursor.getString(4);
        sessionId3 = cursor.getString(5);
        return this;
    }

    @Override
    protected void writeToValues(@NonNull ContentValues cv) {
        // Writes the same six fields in the same order as writeToJson, which readFromJson reads
        // back.
        cv.put(StringDecoder.decode(""), createTime);
        cv.put(StringDecoder.decode(""), rowId);
        cv.put(StringDecoder.decode(""), sessionId);
        cv.put(StringDecoder.decode(""), userId);
        cv.put(StringDecoder.decode(""), dataJson);
        cv.put(StringDecoder.decode(""), sessionId3);
    }

    @Override
    protected void writeToJson(@NonNull JSONObject json) throws JSONException {
        json.put(StringDecoder.decode(""), createTime);
        json.put(StringDecoder.decode(""), rowId);
        json.put(StringDecoder.decode(""), sessionId);
        json.put(StringDecoder.decode(""), userId);
        json.put(StringDecoder.decode(""), dataJson);
        json.put(StringDecoder.decode(""), sessionId3);
    }

    @Override
    protected JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(""), createTime);
        json.put(StringDecoder.decode(""), rowId);
        json.put(StringDecoder.decode(""), sessionId);

        // A null or empty user id is left out of the object instead of being written as an empty
        // value.
        if (!TextUtils.isEmpty(userId)) {
            json.put(StringDecoder.decode(""), userId);
        }
        json.put(StringDecoder.decode(""), sessionId3);
        try {
            // Merge the stored custom data keys into the event object
            JSONObject dataJson = new JSONObject(this.dataJson);
            Iterator<String> it = dataJson.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object value = dataJson.get(key);
                // A payload key that matches a key already written replaces that value, and the
                // clash is only logged.
                if (json.opt(key) != null) {
                    LogUtils.warn(StringDecoder.decode(""), null);
                }
                json.put(key, value);
            }
        } catch (Exception e) {
            // If the stored text is not valid JSON, the error is logged and the object is returned
            // without payload keys, so one bad payload does not stop the event being sent.
            LogUtils.error(StringDecoder.decode(""), e);
        }
        return json;
    }

    @Override
    protected EventRecord readFromJson(@NonNull JSONObject json) {
        // Missing keys fall back to 0 for the numbers and null for the strings.
        createTime = json.optLong(StringDecoder.decode(""), 0);
        rowId = json.optLong(StringDecoder.decode(""), 0);
        sessionId = json.optString(StringDecoder.decode(""), null);
        userId = json.optString(StringDecoder.decode(""), null);
        dataJson = json.optString(StringDecoder.decode(""), null);
        sessionId3 = json.optString(StringDecoder.decode(""), null);
        return this;
    }

    @NonNull
    @Override
    String getEventName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String describeSession() {
        // Builds a one-line description from the raw payload text and the second session id.
        return StringDecoder.decode("") + dataJson + StringDecoder.decode("") + sessionId3;
    }
}
