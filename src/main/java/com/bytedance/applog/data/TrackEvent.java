/*
 * Stores one tracked event as a category, a label, a duration and a state, on top of the timing,
 * id, session and name fields it inherits from Event. The methods map those fields to and from a
 * database cursor, ContentValues, a flat JSON object and a nested JSON payload. Each writer and
 * reader relies on its own fixed keys or column positions.
 */
package com.bytedance.applog.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackEvent extends Event {
    public String category;
    public String label;

    public long duration;
    public int state;

    @Override
    protected String[] getColumnNames() {
        return new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    }

    @NonNull
    @Override
    public Event fromCursor(@NonNull Cursor cursor) {
        // Columns are read by position, so the query must project createdAt, localId, sessionId,
        // eventName, category, label, duration and state in exactly this order at indexes 0 to 7.
        this.createdAt = cursor.getLong(0);
        this.localId = cursor.getLong(1);

        this.sessionId = cursor.getString(2);

        this.eventName = cursor.getString(3);
        this.category = cursor.getString(4);
        this.label = cursor.getString(5);
        this.duration = cursor.getLong(6);
        this.state = cursor.getInt(7);

        return this;
    }

    /**
     * Writes the same eight fields that fromCursor reads, keyed by column name rather than
     * position.
     */
    @Override
    protected void fillContentValues(@NonNull ContentValues cv) {
        cv.put(StringDecoder.decode(""), createdAt);
        cv.put(StringDecoder.decode(""), this.localId);

        cv.put(StringDecoder.decode(""), this.sessionId);

        cv.put(StringDecoder.decode(""), this.eventName);
        cv.put(StringDecoder.decode(""), this.category);
        cv.put(StringDecoder.decode(""), this.label);
        cv.put(StringDecoder.decode(""), this.duration);
        cv.put(StringDecoder.decode(""), this.state);
    }

    /**
     * Puts every field into one flat object, but not eventName.
     */
    @Override
    protected void fillJson(@NonNull JSONObject object) throws JSONException {
        object.put(StringDecoder.decode(""), this.category);
        object.put(StringDecoder.decode(""), this.label);
        object.put(StringDecoder.decode(""), this.duration);
        object.put(StringDecoder.decode(""), this.createdAt);
        object.put(StringDecoder.decode(""), this.sessionId);
        object.put(StringDecoder.decode(""), this.localId);
        object.put(StringDecoder.decode(""), this.state);
    }

    /**
     * Absent keys fall back to 0 for the numbers and null for the strings. eventName is not read
     * here, so it keeps its current value.
     */
    @Override
    protected Event fromJsonObject(@NonNull JSONObject object) {
        this.createdAt = object.optLong(StringDecoder.decode(""), 0L);
        this.localId = object.optLong(StringDecoder.decode(""), 0L);
        this.sessionId = object.optString(StringDecoder.decode(""), null);
        this.category = object.optString(StringDecoder.decode(""), null);
        this.label = object.optString(StringDecoder.decode(""), null);
        this.duration = object.optLong(StringDecoder.decode(""), 0L);
        this.state = object.optInt(StringDecoder.decode(""), 0);
        return this;
    }

    /**
     * Returns a nested payload: identity fields at the top level, with category, label and state
     * moved into a child object.
     */
    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject dataObj = new JSONObject();
        dataObj.put(StringDecoder.decode(""), createdAt);
        dataObj.put(StringDecoder.decode(""), localId);
        dataObj.put(StringDecoder.decode(""), sessionId);

        // TextUtils.isEmpty is true for both null and "", so in either case the key is left out
        // rather than written as empty.
        if (!TextUtils.isEmpty(eventName)) {
            dataObj.put(StringDecoder.decode(""), eventName);
        }

        dataObj.put(StringDecoder.decode(""), StringDecoder.decode(""));
        dataObj.put(StringDecoder.decode(""), 1);

        JSONObject labelObj = buildLabelJson();
        dataObj.put(StringDecoder.decode(""), labelObj);

        dataObj.put(StringDecoder.decode(""), formattedTime);

        return dataObj;
    }

    /**
     * Holds only the three descriptive fields; duration is not included in this child object.
     */
    private JSONObject buildLabelJson() throws JSONException {
        JSONObject labelObj = new JSONObject();
        labelObj.put(StringDecoder.decode(""), category);
        labelObj.put(StringDecoder.decode(""), label);
        labelObj.put(StringDecoder.decode(""), state);
        return labelObj;
    }

    @NonNull
    @Override
    protected String getEventName() {
        return StringDecoder.decode("");
    }


    /**
     * A duration of -1 marks the value as not yet set. Any other value, including 0, returns
     * false.
     */
    public boolean isUnset() {
        return this.duration == -1L;
    }

    /**
     * The null check comes first, so an event with no category returns false instead of throwing.
     */
    public boolean hasCategory() {
        return this.category != null && this.category.contains(StringDecoder.decode(""));
    }

    /**
     * String concatenation prints a null category as "null" rather than failing.
     */
    @Override
    protected String getExtraInfo() {
        return super.getExtraInfo() + StringDecoder.decode("")
                + category + StringDecoder.decode("")
                + duration;
    }
}
