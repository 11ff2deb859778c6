/*
 * Base type for analytics events: subclasses supply an event name, column name/type pairs and
 * conversions to and from ContentValues, JSON and database cursors, while this class drives those
 * conversions. fromJson reads a name field, looks up a registered prototype in
 * EventStore.recordTypes, copies it and lets the copy parse the JSON. buildJsonWithTime stores a
 * formatted creation time in formattedTime before calling buildJson, so subclasses can use it. All
 * instances share one static date formatter.
 */
package com.bytedance.applog.data;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.longbo.wsclean.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.bytedance.applog.util.Logger;

/**
 * Base class for all event types.
 * <p>
 * Subclasses define how an event is read from a database cursor or JSON,
 * and how it is written to {@link ContentValues} or JSON.
 */
public abstract class Event implements Cloneable {

    public long localId;

    public String sessionId;

    /**
     * Set when an instance is constructed; because copy() duplicates fields, a copied prototype
     * keeps the prototype's timestamp unless fromJsonObject or fromCursor overwrites it.
     */
    public long createdAt = System.currentTimeMillis();

    public String label;

    public String eventTag;

    public String eventName;

    /**
     * One formatter serves every instance; Locale.US keeps the formatted digits the same whatever
     * the device locale.
     */
    private static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat(StringDecoder.decode(""), Locale.US);
    protected String formattedTime;

    /**
     * 把现有对象转换成数据库数据
     *
     * @param candidate 【候选】的Content，如果是空，再内部创建
     * @return 写入了数据内容的Content
     */
    final ContentValues buildContentValues(@Nullable ContentValues candidate) {
        if (candidate == null) {
            candidate = new ContentValues();
        } else {
            // A reused candidate is cleared first so that keys written for an earlier event cannot
            // leak into this event's values.
            candidate.clear();
        }
        fillContentValues(candidate);
        return candidate;
    }

    /**
     * 把事件名和所有列名、类型拼成一个字符串
     */
    final String toDebugString() {
        String[] cols = getColumnNames();
        String dbKeyWords = null;
        if (cols != null) {
            // 预先分配容量
            StringBuilder sb = new StringBuilder(128);
            sb.append(StringDecoder.decode(""));
            sb.append(getEventName());
            sb.append(StringDecoder.decode(""));
            // Columns arrive as name/type pairs, so the loop steps by two; an odd-length array
            // would make cols[i + 1] throw. For example, {"a","integer","b","text"} appends "a
            // integer" and then "b text", each followed by a decoded separator.
            for(int i = 0; i < cols.length;i+=2) {
                sb.append(cols[i]).append(" ").append(cols[i + 1]).append(StringDecoder.decode(""));
            }
            // Drops the final character, which is the separator appended after the last pair.
            sb.delete(sb.length() - 1, sb.length());
            sb.append(StringDecoder.decode(""));
            dbKeyWords = sb.toString();
        }
        return dbKeyWords;
    }

    @NonNull
    protected abstract String getEventName();

    /**
     * 生成数据表关键字
     * <p>
     * 按列名、类型成对排列，其长度必须得为偶数个一一对应好
     */
    protected abstract String[] getColumnNames();

    /**
     * 建立数据库列名到实际字段的映射
     *
     * @param candidate 【候选】的Content，用于填充进数据
     */
    protected abstract void fillContentValues(@NonNull ContentValues candidate);

    /**
     * 把实际的事件数据填充到json对象中
     * @param candidate 【候选】的json对象
     * @throws JSONException 写入json的时候异常
     */
    protected abstract void fillJson(@NonNull JSONObject candidate) throws JSONException;

    /**
     * 把json转成实际的对象<br>
     * @param jb 事件数据
     * @return data record
     */
    protected abstract Event fromJsonObject(@NonNull JSONObject jb);

    /**
     * 生成JSON数据结构
     * @return json object
     * @throws JSONException 组装【不规范】的数据结构时
     */
    protected abstract JSONObject buildJson() throws JSONException;

    /**
     * 从数据库游标读取事件数据
     *
     * @return 读取了数据的事件
     */
    @NonNull
    public abstract Event fromCursor(@NonNull Cursor cursor);

    @Override
    public Object clone() {
        // Goes through copy(), so a clone failure is logged and yields null instead of throwing.
        return copy();
    }

    /**
     * 把时间戳格式化为日期字符串
     *
     * @param timestamp 毫秒的时间戳
     * @return 转换后的结果
     */
    public static String formatTime(long timestamp) {
        return DATE_FORMAT.format(new Date(timestamp));
    }

    /**
     * create Event from json
     */
    public static Event fromJson(String text) {
        Event ret = null;
        try {
            JSONObject jb = new JSONObject(text);
            String evtName = jb.optString(StringDecoder.decode(""), "");
            // If no prototype is registered under this name, value is null and the resulting
            // exception is caught below, so the method returns null.
            Event value = EventStore.recordTypes.get(evtName);
            ret = value.copy().fromJsonObject(jb);
        } catch (Throwable e) {
            Logger.error(e);
        }
        return ret;
    }

    public Event copy() {
        Event ret = null;
        try {
            // Object.clone copies every field shallowly, so reference fields such as strings are
            // shared with the source instance.
            ret = (Event) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.error(e);
        }
        return ret;
    }

    /**
     * 调试模式下输出事件概要
     */
    @Override
    @NonNull
    public String toString() {
        // The summary is built only in debug mode; otherwise the default Object string is
        // returned.
        if (Logger.debug) {
            String name = getEventName();
            if (!getClass().getSimpleName().equalsIgnoreCase(name)) {
                name += StringDecoder.decode("") + getClass().getSimpleName();
            }
            String sessionShow = sessionId;
            if (sessionShow != null) {
                // Shortens the displayed session id to the text before the first occurrence of a
                // decoded marker, if it occurs.
                int index = sessionShow.indexOf(StringDecoder.decode(""));
                if (index >= 0) {
                    sessionShow = sessionShow.substring(0, index);
                }
            } else {
                sessionShow = StringDecoder.decode("");
            }
            sessionShow = StringDecoder.decode("") + name + StringDecoder.decode("") + getExtraInfo() + StringDecoder.decode("") + sessionShow + StringDecoder.decode("") + createdAt + StringDecoder.decode("");
            return sessionShow;
        } else {
            return super.toString();
        }
    }

    /**
     * Subclasses can override this to show their own details in the debug summary.
     */
    protected String getExtraInfo() {
        return StringDecoder.decode("") + sessionId;
    }

    /**
     * 把事件转成json对象
     */
    @NonNull
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The event name is written before the subclass fields; on a JSONException, the partly
            // filled object is still returned.
            jsonObject.put(StringDecoder.decode(""), getEventName());
            fillJson(jsonObject);
        } catch (JSONException e) {
            Logger.error(e);
        }
        return jsonObject;
    }

    @NonNull
    final JSONObject buildJsonWithTime() {
        JSONObject saveObject = null;
        try {
            // formattedTime must be set before buildJson runs; if buildJson throws, null is
            // returned.
            formattedTime = formatTime(createdAt);
            saveObject = buildJson();
        } catch (JSONException e) {
            Logger.error(e);
        }
        return saveObject;
    }
}
