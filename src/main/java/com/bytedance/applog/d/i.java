/*
 * An analytics event record with two strings (j, l), three ints (k, i, m) and a long n, on top of
 * the base Event fields. The public constructor fills these values. fillContentValues writes them
 * as a database row, and fromCursor reads a row back by column position. fillJson writes the same
 * ten values to JSON, and fromJsonObject reads them back. buildJson sends only the five
 * class-specific values. The positional reads in fromCursor must stay in the same order as the
 * writes in fillContentValues.
 */
package com.bytedance.applog.d;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.data.Event;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class i extends Event {
    
    /**
     * Static, so every instance reports the same name from getEventName.
     */
    static String h_4 = StringDecoder.decode("");

    /**
     * Leaves all own fields at Java defaults (k is 0, not 1), so the object holds real data only
     * after fromCursor or fromJsonObject has filled it.
     */
    i() {}
    
    private String j;
    private int k;
    /**
     * The only public field, readable and writable from outside; fromCursor and fromJsonObject
     * overwrite it.
     */
    public int i;
    private String l;
    private int m;
    private long n;

    /**
     * Sets k to 1, takes i from AppLog.getSuccRate() and n from DailyLimiter.currentDay(). So i
     * and n are fixed when the event is built, not when it is stored.
     */
    public i(String j, String l, int m) {
        super();
        this.k = 1;
        this.i = AppLog.getSuccRate();
        this.j = j;
        this.l = l;
        this.m = m;
        this.n = com.bytedance.embedapplog.util.DailyLimiter.currentDay();
    }

    @Override
    protected String[] getColumnNames() {
        // Returns twenty entries, twice the ten values that fillContentValues writes; keep it in
        // step with that method when adding or removing a value.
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
        };
    }

    @NonNull
    @Override
    public Event fromCursor(@NonNull Cursor cursor) {
        // Reads by index, not by name: indexes 0 to 9 must follow the write order in
        // fillContentValues. A reordered column would load, for example, the j string into
        // sessionId without any error.
        this.createdAt = cursor.getLong(0);
        this.localId = cursor.getLong(1);
        this.sessionId = cursor.getString(2);
        this.eventName = cursor.getString(3);
        this.j = cursor.getString(4);
        this.k = cursor.getInt(5);
        this.i = cursor.getInt(6);
        this.l = cursor.getString(7);
        this.m = cursor.getInt(8);
        this.n = cursor.getLong(9);
        return this;
    }

    @Override
    protected void fillContentValues(@NonNull ContentValues values) {
        // The ten puts here set the column order that fromCursor relies on.
        values.put(StringDecoder.decode(""), createdAt);
        values.put(StringDecoder.decode(""), localId);
        values.put(StringDecoder.decode(""), sessionId);
        values.put(StringDecoder.decode(""), eventName);
        values.put(StringDecoder.decode(""), j);
        values.put(StringDecoder.decode(""), k);
        values.put(StringDecoder.decode(""), i);
        values.put(StringDecoder.decode(""), l);
        values.put(StringDecoder.decode(""), m);
        values.put(StringDecoder.decode(""), n);
    }

    @Override
    protected void fillJson(@NonNull JSONObject object) throws JSONException {
        // Writes all ten values, unlike buildJson, so this JSON can be loaded back through
        // fromJsonObject.
        object.put(StringDecoder.decode(""), createdAt);
        object.put(StringDecoder.decode(""), localId);
        object.put(StringDecoder.decode(""), sessionId);
        object.put(StringDecoder.decode(""), eventName);
        object.put(StringDecoder.decode(""), j);
        object.put(StringDecoder.decode(""), k);
        object.put(StringDecoder.decode(""), i);
        object.put(StringDecoder.decode(""), l);
        object.put(StringDecoder.decode(""), m);
        object.put(StringDecoder.decode(""), n);
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        // Only j, k, i, l and m go into this object; createdAt, localId, sessionId, eventName and
        // n are left out.
        JSONObject object = new JSONObject();
        object.put(StringDecoder.decode(""), j);
        object.put(StringDecoder.decode(""), k);
        object.put(StringDecoder.decode(""), i);
        object.put(StringDecoder.decode(""), l);
        object.put(StringDecoder.decode(""), m);
        return object;
    }

    @Override
    protected Event fromJsonObject(@NonNull JSONObject object) {
        // Uses opt lookups, so a missing key gives 0 or null instead of throwing. For example,
        // JSON without the k key leaves k at 0 rather than the constructor's 1.
        this.createdAt = object.optLong(StringDecoder.decode(""), 0);
        this.localId = object.optLong(StringDecoder.decode(""), 0);
        this.sessionId = object.optString(StringDecoder.decode(""), null);
        this.eventName = object.optString(StringDecoder.decode(""), null);
        this.j = object.optString(StringDecoder.decode(""), null);
        this.k = object.optInt(StringDecoder.decode(""), 0);
        this.i = object.optInt(StringDecoder.decode(""), 0);
        this.l = object.optString(StringDecoder.decode(""), null);
        this.m = object.optInt(StringDecoder.decode(""), 0);
        this.n = object.optLong(StringDecoder.decode(""), 0);
        return this;
    }

    @NonNull
    @Override
    protected String getEventName() {
        // Always the shared static value h_4, whatever data the instance holds.
        return h_4;
    }

}
