/*
 * Builds event records that pair a random UUID identifier with a JSON payload, and converts them
 * to and from a JSON string. createEntry and createTimedEntry make the identifier and hand the
 * fields to buildPayload or buildTimedPayload. Those builders stamp the current time, add the
 * supplied fields, then merge in every key of extValue. toJson wraps the identifier and payload in
 * an outer object, and fromJson reads that shape back into an entry with the same identifier and
 * payload.
 */
package com.bytedance.sdk.openadsdk.batch;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.utils.NetworkUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONObject;

public class EventEntry {

    /**
     * A fresh random UUID for each created entry; entries rebuilt by fromJson or a store keep the
     * stored identifier instead.
     */
    public final String eventId;
    public final JSONObject data;

    /**
     * Package-private and unchecked, so a null or empty identifier or null data can get in; toJson
     * then returns null.
     */
    EventEntry(String eventId, JSONObject data) {
        this.eventId = eventId;
        this.data = data;
    }

    /**
     * The payload also records the network type looked up from mContext.
     */
    public static EventEntry createEntry(Context mContext, String tag, String label, String category, JSONObject extValue) {
        String eventId = UUID.randomUUID().toString();
        return new EventEntry(eventId, buildPayload(mContext, tag, label, category, extValue));
    }

    public static EventEntry createTimedEntry(String tag, String label, String category, long currentTimeMillis, long duration, JSONObject extValue) {
        String eventId = UUID.randomUUID().toString();
        return new EventEntry(eventId, buildTimedPayload(tag, label, category, currentTimeMillis, duration, extValue));
    }

    /**
     * Fixed fields are written first and extValue keys last, so an extValue key equal to a fixed
     * key overwrites that field; putOpt skips a null tag or label.
     */
    private static JSONObject buildPayload(Context mContext, String tag, String label, String category, JSONObject extValue) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), System.currentTimeMillis());
            data.putOpt(StringDecoder.decode(""), tag);
            data.putOpt(StringDecoder.decode(""), label);
            data.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));

            // The category is parsed as a long: "42" stores 42, while "abc" or null throws
            // NumberFormatException and stores 0 instead.
            try {
                data.putOpt(StringDecoder.decode(""), Long.parseLong(category));
            } catch (NumberFormatException ignore) {
                data.putOpt(StringDecoder.decode(""), 0L);
            }

            data.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
            data.putOpt(StringDecoder.decode(""), NetworkUtils.getNetworkType(mContext));

            if (extValue != null) {
                Iterator<String> it = extValue.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    data.putOpt(key, extValue.opt(key));
                }
            }
        } catch (Exception ignore) {
        }
        // A JSONException partway through leaves a partly filled object, which is still returned
        // rather than null.
        return data;
    }

    /**
     * Unlike buildPayload, the category is stored as the given string, and the caller's
     * currentTimeMillis and duration are stored next to the creation time.
     */
    private static JSONObject buildTimedPayload(String tag, String label, String category, long currentTimeMillis, long duration, JSONObject extValue) {
        JSONObject data = new JSONObject();

        try {
            data.put(StringDecoder.decode(""), System.currentTimeMillis());
            data.putOpt(StringDecoder.decode(""), label);
            data.putOpt(StringDecoder.decode(""), category);
            data.putOpt(StringDecoder.decode(""), tag);
            data.putOpt(StringDecoder.decode(""), currentTimeMillis);
            data.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
            data.putOpt(StringDecoder.decode(""), duration);

            if (extValue != null) {
                Iterator<String> it = extValue.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    data.putOpt(key, extValue.opt(key));
                }
            }
        } catch (Exception ignore) {
        }

        return data;
    }

    /**
     * Returns null for empty input, unparseable JSON, a missing or empty identifier, or a payload
     * that is not an object; any Throwable is swallowed.
     */
    public static EventEntry fromJson(String jsonStr) {
        EventEntry entry = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject obj = new JSONObject(jsonStr);
                String eventId = obj.optString(StringDecoder.decode(""), null);
                JSONObject data = obj.optJSONObject(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(eventId) && data != null) {
                    entry = new EventEntry(eventId, data);
                }
            } catch (Throwable ignore) {
            }
        }
        return entry;
    }

    /**
     * Returns null when the identifier is empty or data is null; otherwise the two are nested
     * under fixed keys, mirroring what fromJson expects.
     */
    public String toJson() {
        String jsonStr = null;
        if (!TextUtils.isEmpty(eventId) && data != null) {
            JSONObject obj = new JSONObject();
            try {
                obj.put(StringDecoder.decode(""), eventId);
                obj.put(StringDecoder.decode(""), data);
            } catch (Throwable ignore) {
            }
            jsonStr = obj.toString();
        }
        return jsonStr;
    }
}
