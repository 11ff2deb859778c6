/*
 * Represents a timed event that is serialized only through toJson, which writes the inherited
 * fields plus startTime and the duration in whole seconds. The cursor, ContentValues and
 * readFromJson/writeToJson paths only log an error. describeSession adds the raw millisecond
 * duration to the base description.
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

public class DurationEventRecord extends EventRecord {

    long startTime;
    public long durationMillis;

    @Override
    protected String[] getColumnPairs() {
        return null;
    }

    @NonNull
    @Override
    public EventRecord readFromCursor(@NonNull Cursor c) {
        // Logs through LogUtils and returns this with every field unchanged, so a record of this
        // type is not rebuilt from a database row.
        LogUtils.logError(null);
        return this;
    }

    @Override
    protected void writeToValues(@NonNull ContentValues v) {
        LogUtils.logError(null);
    }

    @Override
    protected void writeToJson(@NonNull JSONObject json) {
        LogUtils.logError(null);
    }

    @Override
    protected JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(""), createTime);
        json.put(StringDecoder.decode(""), rowId);
        json.put(StringDecoder.decode(""), sessionId);
        json.put(StringDecoder.decode(""), startTime);
        // Integer division drops the remainder, so 2999 ms is written as 2 and 999 ms as 0.
        json.put(StringDecoder.decode(""), durationMillis / 1000L);
        json.put(StringDecoder.decode(""), dateString);
        // The process and package names are added only when non-null and non-empty, so the
        // resulting object can lack either key.
        if (!TextUtils.isEmpty(processName)) {
            json.put(StringDecoder.decode(""), processName);
        }
        if (!TextUtils.isEmpty(packageName)) {
            json.put(StringDecoder.decode(""), packageName);
        }
        return json;
    }

    @Override
    protected EventRecord readFromJson(@NonNull JSONObject cursor) {
        LogUtils.logError(null);
        return this;
    }

    @NonNull
    @Override
    String getEventName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String describeSession() {
        // Appends durationMillis in milliseconds, unlike toJson, which reports seconds.
        return super.describeSession() + StringDecoder.decode("") + durationMillis;
    }

}
