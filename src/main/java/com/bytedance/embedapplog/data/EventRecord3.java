/*
 * Stores one event record in three forms: a database row, an internal JSON snapshot and an
 * outgoing JSON payload. Each form writes or reads the shared base-class fields plus this
 * subclass's own session id, params string and params-required flag. writeToValues and
 * readFromCursor handle the row; writeToJson and readFromJson handle the snapshot; toJson builds
 * the payload. When params are required but null, both writers call onParamsMissing before storing
 * params.
 */
package com.bytedance.embedapplog.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.embedapplog.util.LogUtils;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord3 extends EventRecord{
    /**
     * A separate session id from the inherited sessionId; describeSession and getSessionId both
     * return this one.
     */
    private String sessionId4;
    private boolean paramsRequired;
    protected String params;

    public EventRecord3(String sessionId, boolean paramsRequired, String params) {
        this.sessionId4 = sessionId;
        this.paramsRequired = paramsRequired;
        this.params = params;
    }

    @Override
    protected String[] getColumnPairs() {
        // Holds eighteen entries, read as nine pairs, the same count as the fields readFromCursor
        // reads by position.
        return new String[]{
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
        };
    }

    @NonNull
    @Override
    public EventRecord readFromCursor(@NonNull Cursor c) {
        // Columns are read by fixed index 0 to 8, so the cursor's columns must come in exactly
        // this order.
        createTime = c.getLong(0);
        rowId = c.getLong(1);
        sessionId = c.getString(2);
        userId = c.getString(3);
        sessionId4 = c.getString(4);
        params = c.getString(5);
        // Only a stored 1 counts as true, so 0, or any other number, reads back as false.
        paramsRequired = c.getInt(6) == 1;
        processName = c.getString(7);
        packageName = c.getString(8);
        return this;
    }

    @Override
    protected void writeToValues(@NonNull ContentValues values) {
        values.put(StringDecoder.decode(""), createTime);
        values.put(StringDecoder.decode(""), rowId);
        values.put(StringDecoder.decode(""), sessionId);
        values.put(StringDecoder.decode(""), userId);
        values.put(StringDecoder.decode(""), sessionId4);
        // The hook runs before params is put, so a subclass can fill params in time for it to be
        // stored.
        if (paramsRequired && params == null) {
            try {
                onParamsMissing();
            } catch (JSONException e) {
                LogUtils.logError(e);
            }
        }
        values.put(StringDecoder.decode(""), params);
        values.put(StringDecoder.decode(""), paramsRequired ? 1 : 0);
        values.put(StringDecoder.decode(""), processName);
        values.put(StringDecoder.decode(""), packageName);
    }

    @Override
    protected void writeToJson(@NonNull JSONObject json) throws JSONException {
        json.put(StringDecoder.decode(""), createTime);
        json.put(StringDecoder.decode(""), rowId);
        json.put(StringDecoder.decode(""), sessionId);
        json.put(StringDecoder.decode(""), userId);
        json.put(StringDecoder.decode(""), sessionId4);
        if (paramsRequired && params == null) {
            onParamsMissing();
        }
        json.put(StringDecoder.decode(""), params);
        // Stored as a boolean here, while the row stores it as 1 or 0.
        json.put(StringDecoder.decode(""), paramsRequired);
        json.put(StringDecoder.decode(""), processName);
        json.put(StringDecoder.decode(""), packageName);
    }

    @Override
    protected JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(""), createTime);
        json.put(StringDecoder.decode(""), rowId);
        json.put(StringDecoder.decode(""), sessionId);
        // Empty optional fields are left out, so receivers must treat their absence as empty.
        if (!TextUtils.isEmpty(userId)) {
            json.put(StringDecoder.decode(""), userId);
        }
        json.put(StringDecoder.decode(""), sessionId4);
        if (paramsRequired) {
            // The flag is sent only when true, as the number 1, and is otherwise left out.
            json.put(StringDecoder.decode(""), 1);
        }
        if (!TextUtils.isEmpty(params)) {
            // Params is parsed as JSON object text, so a non-empty value that is not a valid
            // object makes this method throw JSONException.
            json.put(StringDecoder.decode(""), new JSONObject(params));
        }
        json.put(StringDecoder.decode(""), dateString);

        if (!TextUtils.isEmpty(processName)) {
            json.put(StringDecoder.decode(""), processName);
        }
        if (!TextUtils.isEmpty(packageName)) {
            json.put(StringDecoder.decode(""), packageName);
        }
        return json;
    }

    @Override
    protected EventRecord readFromJson(@NonNull JSONObject json) {
        // A missing key falls back to 0 for numbers, null for strings and false for the flag, so
        // an empty object gives a blank record.
        createTime = json.optLong(StringDecoder.decode(""), 0);
        rowId = json.optLong(StringDecoder.decode(""), 0);
        sessionId = json.optString(StringDecoder.decode(""), null);
        userId = json.optString(StringDecoder.decode(""), null);
        sessionId4 = json.optString(StringDecoder.decode(""), null);
        // Read back as a string, matching the plain string that writeToJson stores.
        params = json.optString(StringDecoder.decode(""), null);
        paramsRequired = json.optBoolean(StringDecoder.decode(""), false);
        processName = json.optString(StringDecoder.decode(""), null);
        packageName = json.optString(StringDecoder.decode(""), null);
        return this;
    }

    // Hook for subclasses to fill in params when they are required but missing.
    protected void onParamsMissing() throws JSONException {

    }

    @NonNull
    @Override
    String getEventName() {
        return StringDecoder.decode("");
    }


    @Override
    protected String describeSession() {
        // Gives sessionId4, not the inherited sessionId.
        return sessionId4;
    }

    public String getSessionId() {
        return sessionId4;
    }
}
