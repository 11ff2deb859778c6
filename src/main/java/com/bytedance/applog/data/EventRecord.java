/*
 * Holds one custom event, with a category, a second label, an action, a start and end time and a
 * free-form JSON string of extra fields, on top of the common fields it inherits from Event. The
 * record is saved through fillContentValues and read back from a database row by fromCursor. It is
 * also written to and read from JSON by fillJson and fromJsonObject, which round-trip the same
 * twelve fields. A separate output form comes from buildJson, which folds the fields into the
 * object parsed from extraJson.
 */
package com.bytedance.applog.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord extends Event {

    /**
     * 事件的分类
     */
    private String category;
    /**
     * 事件的标签
     */
    private String label2;
    /**
     * 事件的行为描述
     */
    private String action;
    /**
     * 事件的开始时间
     */
    private long startTime;
    /**
     * 事件的结束时间
     */
    private long endTime;
    /**
     * 事件的其他字段的数据，使用 JSON 作为载体
     */
    private String extraJson;

    /**
     * Sets only the six fields of this type; the inherited fields such as createdAt, localId and
     * sessionId are left as Event sets them.
     */
    public EventRecord(final String label2, final String category, final String action,
                       final long startTime, final long endTime, final String extraJson) {
        this.label2 = label2;
        this.category = category;
        this.action = action;
        this.startTime = startTime;
        this.endTime = endTime;
        this.extraJson = extraJson;
    }

    /**
     * The package-private empty constructor gives an instance that fromCursor or fromJsonObject
     * then fills in place.
     */
    EventRecord() {

    }

    @Override
    protected String[] getColumnNames() {
        return new String[]{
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
    public Event fromCursor(@NonNull final Cursor cursor) {
        createdAt = cursor.getLong(0);
        localId = cursor.getLong(1);
        sessionId = cursor.getString(2);
        eventName = cursor.getString(3);
        label2 = cursor.getString(4);
        category = cursor.getString(5);
        startTime = cursor.getLong(6);
        endTime = cursor.getLong(7);
        extraJson = cursor.getString(8);
        action = cursor.getString(9);
        eventTag = cursor.getString(10);
        label = cursor.getString(11);
        return this;
    }

    @Override
    protected void fillContentValues(@NonNull final ContentValues values) {
        // Writes the same twelve fields that fromCursor reads, in the same sequence.
        values.put(StringDecoder.decode(""), createdAt);
        values.put(StringDecoder.decode(""), localId);
        values.put(StringDecoder.decode(""), sessionId);
        values.put(StringDecoder.decode(""), eventName);
        values.put(StringDecoder.decode(""), label2);
        values.put(StringDecoder.decode(""), category);
        values.put(StringDecoder.decode(""), startTime);
        values.put(StringDecoder.decode(""), endTime);
        values.put(StringDecoder.decode(""), extraJson);
        values.put(StringDecoder.decode(""), action);
        values.put(StringDecoder.decode(""), eventTag);
        values.put(StringDecoder.decode(""), label);
    }

    @Override
    protected void fillJson(@NonNull final JSONObject object) throws JSONException {
        // Unlike buildJson, this writes every field flat, including extraJson as a plain string,
        // so fromJsonObject can restore the record unchanged.
        object.put(StringDecoder.decode(""), createdAt);
        object.put(StringDecoder.decode(""), localId);
        object.put(StringDecoder.decode(""), sessionId);
        object.put(StringDecoder.decode(""), eventName);
        object.put(StringDecoder.decode(""), label2);
        object.put(StringDecoder.decode(""), category);
        object.put(StringDecoder.decode(""), startTime);
        object.put(StringDecoder.decode(""), endTime);
        object.put(StringDecoder.decode(""), extraJson);
        object.put(StringDecoder.decode(""), action);
        object.put(StringDecoder.decode(""), eventTag);
        object.put(StringDecoder.decode(""), label);
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        // Starts from the parsed extraJson so its keys become top-level fields of the output. A
        // malformed extraJson throws JSONException to the caller instead of being skipped.
        JSONObject object = null;
        if (!TextUtils.isEmpty(extraJson)) {
            object = new JSONObject(extraJson);
        }
        // An empty or null extraJson leaves object null here, and a fresh empty object is used
        // instead.
        if (object == null) {
            object = new JSONObject();
        }
        // These puts come after the parse, so a key that also appears in extraJson is overwritten
        // by the field value. With org.json, putting a null value removes the key, so a null
        // sessionId, label2, category or action also drops a same-named key taken from extraJson.
        object.put(StringDecoder.decode(""), createdAt);
        object.put(StringDecoder.decode(""), localId);
        object.put(StringDecoder.decode(""), sessionId);
        // eventName, eventTag and label are written only when non-empty, so a key with the same
        // name from extraJson survives in that case.
        if (!TextUtils.isEmpty(eventName)) {
            object.put(StringDecoder.decode(""), eventName);
        }
        object.put(StringDecoder.decode(""), label2);
        object.put(StringDecoder.decode(""), category);
        object.put(StringDecoder.decode(""), startTime);
        object.put(StringDecoder.decode(""), endTime);
        object.put(StringDecoder.decode(""), action);
        object.put(StringDecoder.decode(""), formattedTime);
        if (!TextUtils.isEmpty(eventTag)) {
            object.put(StringDecoder.decode(""), eventTag);
        }
        if (!TextUtils.isEmpty(label)) {
            object.put(StringDecoder.decode(""), label);
        }
        return object;
    }

    @Override
    protected Event fromJsonObject(@NonNull final JSONObject object) {
        // Each missing key falls back to 0 for the long fields and null for the strings, so a
        // partial object still yields a record without throwing.
        createdAt = object.optLong(StringDecoder.decode(""), 0);
        localId = object.optLong(StringDecoder.decode(""), 0);
        sessionId = object.optString(StringDecoder.decode(""), null);
        eventName = object.optString(StringDecoder.decode(""), null);
        label2 = object.optString(StringDecoder.decode(""), null);
        category = object.optString(StringDecoder.decode(""), null);
        startTime = object.optLong(StringDecoder.decode(""), 0);
        endTime = object.optLong(StringDecoder.decode(""), 0);
        extraJson = object.optString(StringDecoder.decode(""), null);
        action = object.optString(StringDecoder.decode(""), null);
        eventTag = object.optString(StringDecoder.decode(""), null);
        label = object.optString(StringDecoder.decode(""), null);
        return this;
    }

    @Override
    @NonNull
    protected String getEventName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getExtraInfo() {
        // String concatenation turns a null category or action into the text "null" rather than
        // failing.
        return category + StringDecoder.decode("") + action;
    }

    public String getCategory() {
        return category;
    }

    public String getAction() {
        return action;
    }

}
