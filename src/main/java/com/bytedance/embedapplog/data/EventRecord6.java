/*
 * Holds an event record made of a session string, a name, an integer state, a type, a success rate
 * and a day stamp, and moves it between a database row, ContentValues and JSON. readFromCursor,
 * writeToValues, writeToJson and readFromJson all handle the same ten values in one fixed order,
 * so a change to one of them must be matched in the others. toJson emits only the five
 * event-specific fields. The public constructor fills in the type, the success rate and the day
 * stamp itself, while the no-argument constructor leaves them for a later read.
 */
package com.bytedance.embedapplog.data;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.bytedance.embedapplog.AppLog;
import com.bytedance.embedapplog.util.DailyLimiter;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord6 extends EventRecord {
    /**
     * Static and also returned by getEventName, so the event name and this table name are the same
     * string.
     */
    static String TABLE_NAME = StringDecoder.decode("");
    /**
     * The public constructor sets this to 1, and readFromJson sets it to 0 when the key is absent.
     */
    private int type;
    public int successRate;
    private String sessionId7;
    private String name;
    private int state;
    /**
     * Holds DailyLimiter.currentDay() at construction, which is a separate value from the
     * inherited createTime.
     */
    private long timestamp;

    /**
     * Leaves every field of this class at its default until readFromCursor or readFromJson fills
     * it.
     */
    EventRecord6() {
    }

    public EventRecord6(String session, String name, int state) {
        super();

        this.type = 1;
        // The rate is read from AppLog once, so later changes to the global rate do not alter this
        // record.
        this.successRate = AppLog.getSuccRate();
        this.sessionId7 = session;

        this.name = name;
        this.state = state;
        this.timestamp = DailyLimiter.currentDay();
    }

    @Override
    protected String[] getColumnPairs() {
        // Twenty decoded strings read as ten pairs, the same count as the columns that
        // readFromCursor reads.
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
                StringDecoder.decode(""), StringDecoder.decode("")};
    }

    @NonNull
    @Override
    public EventRecord readFromCursor(@NonNull Cursor c) {
        // Columns are read by fixed index 0 to 9. The query projection must therefore follow this
        // order, or values would land in the wrong fields.
        createTime = c.getLong(0);
        rowId = c.getLong(1);
        sessionId = c.getString(2);
        userId = c.getString(3);
        sessionId7 = c.getString(4);
        type = c.getInt(5);
        successRate = c.getInt(6);
        name = c.getString(7);
        state = c.getInt(8);
        timestamp = c.getLong(9);
        return this;
    }

    @Override
    protected void writeToValues(@NonNull ContentValues v) {
        // Writes the ten fields in the same order that readFromCursor and writeToJson use.
        v.put(StringDecoder.decode(""), createTime);
        v.put(StringDecoder.decode(""), rowId);
        v.put(StringDecoder.decode(""), sessionId);
        v.put(StringDecoder.decode(""), userId);
        v.put(StringDecoder.decode(""), sessionId7);
        v.put(StringDecoder.decode(""), type);
        v.put(StringDecoder.decode(""), successRate);
        v.put(StringDecoder.decode(""), name);
        v.put(StringDecoder.decode(""), state);
        v.put(StringDecoder.decode(""), timestamp);
    }

    @Override
    protected void writeToJson(@NonNull JSONObject json) throws JSONException {
        json.put(StringDecoder.decode(""), createTime);
        json.put(StringDecoder.decode(""), rowId);
        json.put(StringDecoder.decode(""), sessionId);
        json.put(StringDecoder.decode(""), userId);
        json.put(StringDecoder.decode(""), sessionId7);
        json.put(StringDecoder.decode(""), type);
        json.put(StringDecoder.decode(""), successRate);
        json.put(StringDecoder.decode(""), name);
        json.put(StringDecoder.decode(""), state);
        json.put(StringDecoder.decode(""), timestamp);
    }

    @Override
    protected JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Only the five fields specific to this event are written. Inherited fields such as
        // createTime and rowId are left out, unlike writeToJson.
        json.put(StringDecoder.decode(""), sessionId7);
        json.put(StringDecoder.decode(""), type);
        json.put(StringDecoder.decode(""), successRate);
        json.put(StringDecoder.decode(""), name);
        json.put(StringDecoder.decode(""), state);
        return json;
    }

    @Override
    protected EventRecord readFromJson(@NonNull JSONObject cursor) {
        // A missing key falls back to 0 for numbers and null for strings, so a partial object
        // still yields a record instead of throwing.
        createTime = cursor.optLong(StringDecoder.decode(""), 0L);
        rowId = cursor.optLong(StringDecoder.decode(""), 0L);
        sessionId = cursor.optString(StringDecoder.decode(""), null);
        userId = cursor.optString(StringDecoder.decode(""), null);
        sessionId7 = cursor.optString(StringDecoder.decode(""), null);
        type = cursor.optInt(StringDecoder.decode(""), 0);
        successRate = cursor.optInt(StringDecoder.decode(""), 0);
        name = cursor.optString(StringDecoder.decode(""), null);
        state = cursor.optInt(StringDecoder.decode(""), 0);
        timestamp = cursor.optLong(StringDecoder.decode(""), 0L);
        return this;
    }

    @NonNull
    @Override
    String getEventName() {
        // Reuses the static table name as the event name.
        return TABLE_NAME;
    }
}
