/*
 * Abstract base for event records that move between database rows (Cursor in, ContentValues out),
 * JSON and a debug string. Each subclass supplies the read and write hooks plus an event name, and
 * the final methods wrap those hooks with the shared name key and error logging. The static
 * fromJson takes a prototype from EventStore.registry by event name, copies it and fills the copy.
 * toJsonSafe sets dateString from createTime before calling the subclass toJson.
 */
package com.bytedance.embedapplog.data;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.longbo.wsclean.StringDecoder;
import com.bytedance.embedapplog.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件数据表记录抽象类
 */
public abstract class EventRecord implements Cloneable {

    public long rowId;

    /** 创建时间(毫秒值) */
    public long createTime;

    public String sessionId;

    public String packageName;

    public String processName;

    public String userId;

    /**
     * Filled only by toJsonSafe just before toJson runs, so subclass JSON output can read the
     * formatted creation time.
     */
    String dateString;

    /**
     * 构造
     */
    public EventRecord() {
        // Milliseconds since the epoch, taken when the object is built.
        createTime = System.currentTimeMillis();
    }

    @Override
    public Object clone() {
        // Delegates to copy, so a clone failure is logged and gives null instead of throwing.
        return copy();
    }

    /**
     * 日期格式化
     */
    public static String formatTime(long createTime) {
        return dateFormat.format(new Date(createTime));
    }

    @NonNull
    public abstract EventRecord readFromCursor(@NonNull Cursor value);

    protected abstract void writeToValues(@NonNull ContentValues value);

    final ContentValues toContentValues(@Nullable ContentValues value) {
        // A null argument gets a fresh map, while a reused map is cleared first so keys from an
        // earlier record cannot carry over.
        if (value == null) {
            value = new ContentValues();
        } else {
            value.clear();
        }
        writeToValues(value);
        return value;
    }

    /**
     * 以键、值交替排列的列数组
     */
    protected abstract String[] getColumnPairs();

    final String toKeyValueString() {
        String[] columnArray = getColumnPairs();
        // A subclass without column pairs gets null, not an empty string.
        if (columnArray == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(128);
        builder.append(StringDecoder.decode(""));
        builder.append(getEventName());
        builder.append(StringDecoder.decode(""));
        // Walks the array two at a time, with the key at i and the value at i+1. For example,
        // {"a","1","b","2"} appends "a 1" and "b 2", each followed by the separator.
        for (int i = 0; i < columnArray.length; i+=2) {
            builder.append(columnArray[i]);
            builder.append(" ");
            builder.append(columnArray[i+1]);
            builder.append(StringDecoder.decode(""));
        }
        // drop the last character
        builder.delete(builder.length() - 1, builder.length());
        builder.append(StringDecoder.decode(""));
        return builder.toString();
    }

    protected abstract void writeToJson(@NonNull JSONObject value) throws JSONException;

    @NonNull
    public final JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // The event name goes in first, then the subclass fields; on a JSONException the
            // partly filled object is still returned.
            json.put(StringDecoder.decode(""), getEventName());
            writeToJson(json);
        } catch (JSONException ex) {
            LogUtils.logError(ex);
        }
        return json;
    }

    @NonNull
    final JSONObject toJsonSafe() {
        dateString = formatTime(createTime);
        JSONObject json = null;
        try {
            // On a JSONException the error is logged and null is returned.
            json = toJson();
        } catch (JSONException e) {
            LogUtils.logError(e);
        }
        return json;
    }

    protected abstract EventRecord readFromJson(@NonNull JSONObject value);

    public static EventRecord fromJson(String value) {
        EventRecord r = null;
        JSONObject obj = null;
        try {
            obj = new JSONObject(value);
            String eventName = obj.optString(StringDecoder.decode(""), "");
            // Fills a copy, so the registered prototype is never changed; any throwable, such as
            // from malformed JSON, is logged and null is returned.
            r = EventStore.registry.get(eventName).copy().readFromJson(obj);
        } catch(Throwable ex) {
            LogUtils.logError(ex);
        }
        return r;
    }

    protected abstract JSONObject toJson() throws JSONException;

    @NonNull
    abstract String getEventName();

    public EventRecord copy() {
        EventRecord o = null;
        try {
            // Object.clone makes a shallow copy, so reference fields are shared with the original.
            o = (EventRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            LogUtils.logError(e);
        }
        return o;
    }

    @Override
    @NonNull
    public String toString() {
        // The detailed form is built only when debug logging is on; otherwise the default Object
        // form is used.
        if (LogUtils.debugEnabled) {
            String eventName = getEventName();
            // The class name is added only when it differs from the event name, ignoring case.
            if (!getClass().getSimpleName().equalsIgnoreCase(eventName)) {
                eventName = eventName + StringDecoder.decode("") + getClass().getSimpleName();
            }

            String shortSession;
            if (sessionId != null) {
                // Keeps the part of the id before the first marker, or the whole id if the marker
                // is absent.
                int pos = sessionId.indexOf(StringDecoder.decode(""));
                if (pos >= 0) {
                    shortSession = sessionId.substring(0, pos);
                } else {
                    shortSession = sessionId;
                }
            } else {
                shortSession = StringDecoder.decode("");
            }
            return StringDecoder.decode("") + eventName + StringDecoder.decode("") + describeSession()
                    + StringDecoder.decode("") + shortSession + StringDecoder.decode("") + createTime
                    + StringDecoder.decode("");
        }
        return super.toString();
    }

    protected String describeSession() {
        // Subclasses may override this to describe the session differently.
        return StringDecoder.decode("") + sessionId;
    }

    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat(StringDecoder.decode(""), Locale.US);

}
