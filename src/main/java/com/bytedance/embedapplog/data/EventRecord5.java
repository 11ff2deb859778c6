/*
 * Holds one event with a name, a second session identifier, a duration and an integer type, on top
 * of the inherited creation time, row id, session id and user id. It moves that data between a
 * database row, a stored JSON form and an upload JSON form. readFromCursor reads columns by fixed
 * position 0 through 7, matching the eight name and type pairs that getColumnPairs returns. toJson
 * puts the common fields at the top level and nests name, second session id and type in a child
 * object from buildExtraJson.
 */
package com.bytedance.embedapplog.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord5 extends EventRecord {

    public String eventName;
    public String sessionId6;
    /**
     * A value of exactly -1 is what isDurationInvalid reports as invalid.
     */
    public long duration;

    public int eventType;

    // Column name and column type, one pair per column
    @Override
    protected String[] getColumnPairs() {
        return new String[] {
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode("")
        };
    }

    @NonNull
    @Override
    public EventRecord readFromCursor(@NonNull Cursor cursor) {
        // Positions are fixed, so the cursor must list columns in this order; moving one column
        // shifts every field after it.
        createTime = cursor.getLong(0);
        rowId = cursor.getLong(1);
        sessionId = cursor.getString(2);
        userId = cursor.getString(3);
        eventName = cursor.getString(4);
        sessionId6 = cursor.getString(5);
        duration = cursor.getLong(6);
        eventType = cursor.getInt(7);
        return this;
    }

    @Override
    protected void writeToValues(@NonNull ContentValues cv) {
        cv.put(StringDecoder.decode(""), createTime);
        cv.put(StringDecoder.decode(""), rowId);
        cv.put(StringDecoder.decode(""), sessionId);
        cv.put(StringDecoder.decode(""), userId);
        cv.put(StringDecoder.decode(""), eventName);
        cv.put(StringDecoder.decode(""), sessionId6);
        cv.put(StringDecoder.decode(""), duration);
        cv.put(StringDecoder.decode(""), eventType);
    }

    @Override
    protected void writeToJson(@NonNull JSONObject item) throws JSONException {
        item.put(StringDecoder.decode(""), eventName);
        item.put(StringDecoder.decode(""), sessionId6);
        item.put(StringDecoder.decode(""), duration);
        item.put(StringDecoder.decode(""), createTime);
        item.put(StringDecoder.decode(""), sessionId);
        item.put(StringDecoder.decode(""), rowId);
        item.put(StringDecoder.decode(""), eventType);
    }

    @Override
    protected EventRecord readFromJson(@NonNull JSONObject item) {
        // Missing keys fall back to 0 for numbers and null for strings rather than throwing,
        // unlike the JSONException-throwing put calls in writeToJson.
        createTime = item.optLong(StringDecoder.decode(""), 0);
        rowId = item.optLong(StringDecoder.decode(""), 0);
        sessionId = item.optString(StringDecoder.decode(""), null);
        eventName = item.optString(StringDecoder.decode(""), null);
        sessionId6 = item.optString(StringDecoder.decode(""), null);
        duration = item.optLong(StringDecoder.decode(""), 0);
        eventType = item.optInt(StringDecoder.decode(""), 0);
        return this;
    }

    /*
     * 采集时上报数据的格式.
     */
    @Override
    protected JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(""), createTime);
        json.put(StringDecoder.decode(""), rowId);
        json.put(StringDecoder.decode(""), sessionId);
        // TextUtils.isEmpty is true for both null and "", so the user id key is left out entirely
        // in either case.
        if (!TextUtils.isEmpty(userId)) {
            json.put(StringDecoder.decode(""), userId);
        }
        json.put(StringDecoder.decode(""), StringDecoder.decode(""));
        // This is the constant 1 on every call, not a field value.
        json.put(StringDecoder.decode(""), 1);
        // The child object carries the subclass-specific fields, so readers of this upload form
        // find them one level down.
        json.put(StringDecoder.decode(""), buildExtraJson());
        json.put(StringDecoder.decode(""), dateString);
        return json;
    }

    /**
     * Each call builds a new object; eventType is sent only here, not at the top level of the
     * upload form.
     */
    private JSONObject buildExtraJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(""), eventName);
        json.put(StringDecoder.decode(""), sessionId6);
        json.put(StringDecoder.decode(""), eventType);
        return json;
    }

    @NonNull
    @Override
    String getEventName() {
        return StringDecoder.decode("");
    }

    public boolean isDurationInvalid() {
        // Only -1 counts; any other negative duration returns false.
        return duration == -1;
    }

    public boolean isSpecialEvent() {
        // Expects eventName to be non-null, since contains is called on it directly.
        return eventName.contains(StringDecoder.decode(""));
    }

    @Override
    protected String describeSession() {
        // Extends the parent's description by appending the event name and the duration, each
        // preceded by a fixed separator string.
        return super.describeSession() + StringDecoder.decode("") + eventName + StringDecoder.decode("") + duration;
    }

}
