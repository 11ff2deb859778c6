/*
 * An analytics event that exists only to be built into JSON for sending. The database and
 * JSON-restore overrides just call Logger.error and leave the object unchanged. So an instance can
 * be serialized through buildJson but not stored in a row or rebuilt from JSON.
 */
package com.bytedance.applog.d;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.applog.data.Event;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class j extends Event {
    
    /**
     * i_3 is written to JSON as given; h is in milliseconds (see buildJson and getExtraInfo).
     */
    long i_3;
    public long h;

    @Override
    protected String[] getColumnNames() {
        return null;
    }

    @NonNull
    @Override
    public Event fromCursor(@NonNull Cursor cursor) {
        // Reads nothing from the cursor; the caller gets back this same unchanged instance.
        com.bytedance.applog.util.Logger.error(null);
        return this;
    }

    @Override
    protected void fillContentValues(@NonNull ContentValues values) {
        com.bytedance.applog.util.Logger.error(null);
    }

    @Override
    protected void fillJson(@NonNull JSONObject object) {
        com.bytedance.applog.util.Logger.error(null);
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put(StringDecoder.decode(""), createdAt);
        object.put(StringDecoder.decode(""), localId);
        object.put(StringDecoder.decode(""), sessionId);
        object.put(StringDecoder.decode(""), i_3);
        // h is kept in milliseconds and written in seconds
        object.put(StringDecoder.decode(""), h / 1000L);
        object.put(StringDecoder.decode(""), formattedTime);
        // TextUtils.isEmpty treats both null and "" as empty, so eventTag and label are left out
        // unless they hold text. The division above truncates, so an h of 90500 becomes 90.
        if (!TextUtils.isEmpty(eventTag)) {
            object.put(StringDecoder.decode(""), eventTag);
        }
        if (!TextUtils.isEmpty(label)) {
            object.put(StringDecoder.decode(""), label);
        }
        return object;
    }

    @Override
    protected Event fromJsonObject(@NonNull JSONObject object) {
        com.bytedance.applog.util.Logger.error(null);
        return this;
    }

    @NonNull
    @Override
    protected String getEventName() {
        return StringDecoder.decode("");
    }

    @Override
    protected String getExtraInfo() {
        // Appends the raw millisecond h, not the seconds value written in buildJson.
        return super.getExtraInfo() + StringDecoder.decode("") + h;
    }
}
