/*
 * Holds one custom analytics event (category, action, label, start and end times, and an optional
 * extra JSON string) and moves it between a database row, a flat JSON form and an upload JSON
 * form. The public constructor fills the event fields, while the package-private one builds an
 * empty record for readFromCursor or readFromJson to fill. Both readers return the same instance.
 * createTime, rowId, sessionId, userId, processName, packageName and dateString come from
 * EventRecord and are only read or set here.
 */
package com.bytedance.embedapplog.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord2 extends EventRecord {
    private String category;
    private String action;
    private String label;
    private long startTime;
    private long endTime;
    private String extraJson;

    public EventRecord2(String category, String action, String label, long startTime, long endTime, String extraJson) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.startTime = startTime;
        this.endTime = endTime;
        this.extraJson = extraJson;
    }

    /**
     * Leaves every field at its default, so a record built this way holds nulls and zeros until
     * one of the readers fills it.
     */
    EventRecord2() {}

    @Override
    protected String[] getColumnPairs()
    {
        // Returns 24 decoded strings through the base-class hook.
        return new String[] {
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") };
    }

    @Override
    @NonNull
    public EventRecord readFromCursor(@NonNull Cursor cursor)
    {
        // Columns are read by position, so the query's column order must match the order
        // writeToValues uses: index 0 is createTime through index 11 for packageName, with
        // extraJson at 8 and label at 9.
        this.createTime = cursor.getLong(0);
        this.rowId = cursor.getLong(1);
        this.sessionId = cursor.getString(2);
        this.userId = cursor.getString(3);
        this.category = cursor.getString(4);
        this.action = cursor.getString(5);
        this.startTime = cursor.getLong(6);
        this.endTime = cursor.getLong(7);
        this.extraJson = cursor.getString(8);
        this.label = cursor.getString(9);
        this.processName = cursor.getString(10);
        this.packageName = cursor.getString(11);
        return this;
    }

    @Override
    protected void writeToValues(@NonNull ContentValues values) {
        // Keeps the same field order as readFromCursor, so a row written here and queried in
        // column order reads back into the same fields.
        values.put(StringDecoder.decode(""), Long.valueOf(this.createTime));
        values.put(StringDecoder.decode(""), Long.valueOf(this.rowId));
        values.put(StringDecoder.decode(""), this.sessionId);
        values.put(StringDecoder.decode(""), this.userId);
        values.put(StringDecoder.decode(""), this.category);
        values.put(StringDecoder.decode(""), this.action);
        values.put(StringDecoder.decode(""), Long.valueOf(this.startTime));
        values.put(StringDecoder.decode(""), Long.valueOf(this.endTime));
        values.put(StringDecoder.decode(""), this.extraJson);
        values.put(StringDecoder.decode(""), this.label);
        values.put(StringDecoder.decode(""), this.processName);
        values.put(StringDecoder.decode(""), this.packageName);
    }

    @Override
    protected void writeToJson(@NonNull JSONObject object)
            throws JSONException {
        // Writes every field, including extraJson as a plain string, so readFromJson can rebuild
        // the record exactly; dateString is not written.
        object.put(StringDecoder.decode(""), this.createTime);
        object.put(StringDecoder.decode(""), this.rowId);
        object.put(StringDecoder.decode(""), this.sessionId);
        object.put(StringDecoder.decode(""), this.userId);
        object.put(StringDecoder.decode(""), this.category);
        object.put(StringDecoder.decode(""), this.action);
        object.put(StringDecoder.decode(""), this.startTime);
        object.put(StringDecoder.decode(""), this.endTime);
        object.put(StringDecoder.decode(""), this.extraJson);
        object.put(StringDecoder.decode(""), this.label);
        object.put(StringDecoder.decode(""), this.processName);
        object.put(StringDecoder.decode(""), this.packageName);
    }

    @Override
    protected JSONObject toJson()
            throws JSONException {
        // The stored extra JSON, if any, is the base object the fields are added to
        JSONObject object = null;
        // A malformed extra string makes the JSONObject constructor throw JSONException out of
        // toJson.
        if (!TextUtils.isEmpty(this.extraJson)) {
            object = new JSONObject(this.extraJson);
        }
        if (object == null) {
            object = new JSONObject();
        }

        // These puts run after the extra JSON is parsed, so any extra key with the same name is
        // overwritten by the record's own value.
        object.put(StringDecoder.decode(""), this.createTime);
        object.put(StringDecoder.decode(""), this.rowId);
        object.put(StringDecoder.decode(""), this.sessionId);
        // userId, processName and packageName are left out when null or empty, while sessionId and
        // label are always put.
        if (!TextUtils.isEmpty(this.userId)) {
            object.put(StringDecoder.decode(""), this.userId);
        }
        object.put(StringDecoder.decode(""), this.category);
        object.put(StringDecoder.decode(""), this.action);
        object.put(StringDecoder.decode(""), this.startTime);
        object.put(StringDecoder.decode(""), this.endTime);
        object.put(StringDecoder.decode(""), this.label);
        // dateString appears only in this upload form and is neither stored nor read back by the
        // other methods.
        object.put(StringDecoder.decode(""), this.dateString);
        if (!TextUtils.isEmpty(this.processName)) {
            object.put(StringDecoder.decode(""), this.processName);
        }
        if (!TextUtils.isEmpty(this.packageName)) {
            object.put(StringDecoder.decode(""), this.packageName);
        }
        return object;
    }

    @Override
    protected EventRecord readFromJson(@NonNull JSONObject object) {
        // Missing keys leave longs at 0 and strings at null, so a partial object still gives a
        // usable record.
        this.createTime = object.optLong(StringDecoder.decode(""), 0L);
        this.rowId = object.optLong(StringDecoder.decode(""), 0L);
        this.sessionId = object.optString(StringDecoder.decode(""), null);
        this.userId = object.optString(StringDecoder.decode(""), null);
        this.category = object.optString(StringDecoder.decode(""), null);
        this.action = object.optString(StringDecoder.decode(""), null);
        this.startTime = object.optLong(StringDecoder.decode(""), 0L);
        this.endTime = object.optLong(StringDecoder.decode(""), 0L);
        this.extraJson = object.optString(StringDecoder.decode(""), null);
        this.label = object.optString(StringDecoder.decode(""), null);
        this.processName = object.optString(StringDecoder.decode(""), null);
        this.packageName = object.optString(StringDecoder.decode(""), null);
        return this;
    }

    @Override
    @NonNull
    String getEventName()
    {
        return StringDecoder.decode("");
    }

    @Override
    protected String describeSession() {
        // String concatenation turns a null action or label into the text "null" rather than
        // failing.
        return this.action + StringDecoder.decode("") + this.label;
    }

    public String getAction() {
        return this.action;
    }

    public String getLabel() {
        return this.label;
    }
}
