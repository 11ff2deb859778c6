/*
 * Represents an event record that carries a JSON payload as text plus a second session identifier,
 * and converts it between database rows, a flat JSON form and an upload JSON. fromCursor and
 * fillContentValues handle storage, while fillJson and fromJsonObject round-trip the flat form in
 * which payload stays a string. buildJson instead spreads the payload's keys into the top-level
 * object.
 */
package com.bytedance.applog.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.longbo.wsclean.StringDecoder;
import com.bytedance.applog.util.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LogRecord extends Event{

    /**
     * Held as serialized JSON text, so buildJson must re-parse it on every call.
     */
    @NonNull
    private String payload;
    @NonNull
    private String sessionId2;

    /**
     * Calling toString captures the payload's current contents, so later edits to the passed
     * JSONObject do not change this record.
     */
    public LogRecord(@NonNull String sessionId2, @NonNull JSONObject payload){

        this.sessionId2 = sessionId2;
        this.payload = payload.toString();
    }

    @Override
    @NonNull
    protected String getEventName() {
        return StringDecoder.decode("");
    }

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
                StringDecoder.decode("")
        };
    }

    @NonNull
    @Override
    public Event fromCursor(@NonNull Cursor cursor) {

        // Columns are read by position, so the query must return createdAt, localId, sessionId,
        // eventName, payload and sessionId2 in exactly this order; this instance is filled in
        // place and returned.
        this.createdAt = cursor.getLong(0);
        this.localId = cursor.getLong(1);
        this.sessionId = cursor.getString(2);
        this.eventName = cursor.getString(3);
        this.payload = cursor.getString(4);
        this.sessionId2 = cursor.getString(5);

        return this;
    }

    @Override
    protected void fillContentValues(@NonNull ContentValues values) {
        values.put(StringDecoder.decode(""), this.createdAt);
        values.put(StringDecoder.decode(""), this.localId);
        values.put(StringDecoder.decode(""), this.sessionId);
        values.put(StringDecoder.decode(""), this.eventName);
        values.put(StringDecoder.decode(""), this.payload);
        values.put(StringDecoder.decode(""), this.sessionId2);
    }

    @Override
    protected void fillJson(@NonNull JSONObject json) throws JSONException {
        // Unlike buildJson, this keeps payload as one string value, which is the form
        // fromJsonObject reads back.
        json.put(StringDecoder.decode(""), this.createdAt);
        json.put(StringDecoder.decode(""), this.localId);
        json.put(StringDecoder.decode(""), this.sessionId);
        json.put(StringDecoder.decode(""), this.eventName);
        json.put(StringDecoder.decode(""), this.payload);
        json.put(StringDecoder.decode(""), this.sessionId2);
    }

    @Override
    protected JSONObject buildJson() throws JSONException {

        JSONObject res = new JSONObject();
        res.put(StringDecoder.decode(""), this.createdAt);
        res.put(StringDecoder.decode(""), this.localId);
        res.put(StringDecoder.decode(""), this.sessionId);
        // A null or empty event name leaves its key out of the object entirely.
        if(!TextUtils.isEmpty(this.eventName)) {
            res.put(StringDecoder.decode(""), this.eventName);
        }
        res.put(StringDecoder.decode(""), this.sessionId2);

        // merge the stored payload keys into the top-level object, overwriting existing ones
        try {
            // If payload is null or not a JSON object, the exception is caught and logged, and res
            // keeps only the base fields.
            JSONObject payload = new JSONObject(this.payload);
            Iterator<String> it = payload.keys();
            while (it.hasNext()){
                String key = it.next();
                Object val = payload.get(key);
                // A clash is only logged; put still runs, so a payload key with the same name as a
                // base field replaces that field's value.
                if (res.opt(key) != null) {
                    Logger.w(StringDecoder.decode(""), null);
                }
                res.put(key, val);
            }
        }catch (Exception e){
            Logger.e(StringDecoder.decode(""), e);
        }
        return res;
    }

    @Override
    protected Event fromJsonObject(@NonNull JSONObject json) {

        // Missing keys fall back to 0 or null instead of throwing, so partial JSON still yields a
        // record.
        this.createdAt = json.optLong(StringDecoder.decode(""), 0);
        this.localId = json.optLong(StringDecoder.decode(""), 0);
        this.sessionId = json.optString(StringDecoder.decode(""), null);
        this.eventName = json.optString(StringDecoder.decode(""), null);
        this.payload = json.optString(StringDecoder.decode(""), null);
        this.sessionId2 = json.optString(StringDecoder.decode(""), null);
        return this;
    }

    @Override
    protected String getExtraInfo() {
        // String concatenation turns a null payload or sessionId2 into the text "null".
        return StringDecoder.decode("") + payload + StringDecoder.decode("") + sessionId2;
    }
}
