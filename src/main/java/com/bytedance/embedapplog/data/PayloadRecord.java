/*
 * Turns one upload batch into a stored record and back. fill keeps the user info, header, profile
 * and event arrays; toJson assembles them into one JSON object; toBytes turns that object into
 * text, then gzips and encrypts it when AppLog.getEncryptAndCompress() is on. writeToValues puts
 * those bytes in ContentValues, and readFromCursor loads only the time, bytes and status.
 * readPayloadString reverses toBytes. toJson appends pending events into the merged array it
 * holds, so each further call on the same record appends them again.
 */
package com.bytedance.embedapplog.data;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.bytedance.embedapplog.AppLog;
import com.bytedance.embedapplog.network.NetworkClient2;
import com.bytedance.embedapplog.util.LogUtils;
import com.bytedance.embedapplog.util.TTEncryptUtils;
import com.longbo.wsclean.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayloadRecord extends EventRecord {

    /**
     * Serialized batch bytes, set by readFromCursor; with encryption on, readPayloadString
     * overwrites it with the decrypted but still gzipped bytes.
     */
    public byte[] payload;
    int status;
    public int sequence;
    private DurationEventRecord profile;
    private JSONObject userInfo;
    private EventRecord4 header;
    private JSONArray pendingEvents;
    private JSONArray eventLogs;
    private JSONArray mergedEvents;
    private JSONArray extraEvents;

    /**
     * The arrays are kept by reference, so toJson's appends to mergedEvents are visible to whoever
     * passed that array in.
     */
    void fill(long createTime, JSONObject userInfo, EventRecord4 header,
              DurationEventRecord profile, JSONArray pendingEvents, JSONArray eventLogs, JSONArray mergedEvents, JSONArray extraEvents) {
        this.createTime = createTime;
        this.userInfo = userInfo;
        this.header = header;
        this.profile = profile;
        // Pending events are kept only when both string checks are false; otherwise they are
        // dropped, which also removes the profile's extra list and the pending part of the merged
        // list.
        if (!StringDecoder.decode("").contains(StringDecoder.decode("")) && !StringDecoder.decode("").contains(StringDecoder.decode(""))) {
            this.pendingEvents = pendingEvents;
        } else {
            this.pendingEvents = null;
        }

        this.eventLogs = eventLogs;
        this.mergedEvents = mergedEvents;
        this.extraEvents = extraEvents;
    }

    @Override
    protected String[] getColumnPairs() {
        return new String[]{ StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("") };
    }

    @NonNull
    @Override
    public EventRecord readFromCursor(@NonNull Cursor cursor) {
        // Column indexes 0, 1 and 2 must match the column order of the query that produced the
        // cursor.
        createTime = cursor.getLong(0);
        payload = cursor.getBlob(1);
        status = cursor.getInt(2);
        // The structured fields are cleared so a reused instance carries nothing from an earlier
        // fill; such a record holds only its bytes.
        userInfo = null;
        header = null;
        profile = null;
        pendingEvents = null;
        eventLogs = null;
        mergedEvents = null;
        extraEvents = null;
        return this;
    }

    @Override
    protected void writeToValues(@NonNull ContentValues values) {
        // The stored time is the moment of writing, not createTime.
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        byte[] bytes = toBytes();
        values.put(StringDecoder.decode(""), bytes);
    }

    public byte[] toBytes() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(8192);
        GZIPOutputStream gzipOutputStream = null;
        try {
            String content = toJsonSafe().toString();
            // Gzip is applied here and encryption after the stream closes; readPayloadString must
            // see the same flag value to undo both.
            if (AppLog.getEncryptAndCompress()) {
                gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                gzipOutputStream.write(content.getBytes(StringDecoder.decode("")));

            } else {
                byteArrayOutputStream.write(content.getBytes(StringDecoder.decode("")));

            }
        } catch (Throwable t) {
            LogUtils.logError(t);
        } finally {
            // Closing the gzip stream writes its trailer, so it must happen before toByteArray
            // below or the stored data would be cut short.
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (IOException e) {
                    LogUtils.logError(e);
                }
            }
        }
        byte[] sourceBytes = byteArrayOutputStream.toByteArray();

        if (AppLog.getEncryptAndCompress()) {
            return TTEncryptUtils.encrypt(sourceBytes, sourceBytes.length);
        }

        return sourceBytes;
    }

    /**
     * Returns null when reading or unzipping throws IOException.
     */
    public String readPayloadString() {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        String result = null;
        try {
            if (AppLog.getEncryptAndCompress()) {
                // the stored payload is replaced by its decrypted (still gzipped) form
                payload = TTEncryptUtils.decrypt(payload, payload.length);
                is = new GZIPInputStream(new ByteArrayInputStream(payload));
            } else {
                is = new ByteArrayInputStream(payload);
            }
            byte[] buffer = new byte[8192];
            baos = new ByteArrayOutputStream();
            int len = 0;

            // Copies the stream in chunks of up to 8192 bytes until read returns -1.
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            // The bytes are decoded with the platform default charset.
            result = baos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (final Exception ex) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (final Exception ex) {
                }
            }
        }
        return result;
    }

    @Override
    protected void writeToJson(@NonNull JSONObject json) {
        LogUtils.logError(null);
    }

    @Override
    protected JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(""), StringDecoder.decode(""));
        json.put(StringDecoder.decode(""), userInfo);
        // NetworkClient2.timeSync is put in as it stands at the time of the call.
        json.put(StringDecoder.decode(""), NetworkClient2.timeSync);
        if (header != null) {
            JSONArray a1 = new JSONArray();
            a1.put(header.toJsonSafe());
            json.put(StringDecoder.decode(""), a1);
        }
        if (profile != null) {
            JSONObject profileJson = profile.toJsonSafe();
            int profileStrategies = 0;
            if (pendingEvents != null) {
                profileStrategies = pendingEvents.length();
            }
            JSONArray a_info = new JSONArray();
            for (int j = 0; j < profileStrategies; j++) {
                JSONArray a2 = new JSONArray();
                // Each pending event is JSON text, and one of its string fields is parsed again as
                // JSON; if that field is missing, the empty string fails to parse and the
                // JSONException leaves toJson.
                JSONObject profileJ = new JSONObject(new JSONObject(pendingEvents.optString(j)).optString(StringDecoder.decode("")));
                String key = profileJ.optString(StringDecoder.decode(""), "");
                a2.put(0, key);
                // A missing number counts as 0. For example, 1500 ms gives (1500+999)/1000 = 2,
                // 1000 gives 1, and 0 gives 0.
                int value = profileJ.optInt(StringDecoder.decode(""), 0);

                // milliseconds rounded up to whole seconds
                a2.put(1, (value + 999) / 1000);

                a_info.put(a2);
            }
            // The list is attached to the profile only when there was at least one pending event.
            if (profileStrategies > 0) {
                profileJson.put(StringDecoder.decode(""), a_info);
            }

            JSONArray a = new JSONArray();
            a.put(profileJson);

            json.put(StringDecoder.decode(""), a);
        }


        int eventLogsSize = 0;
        if (eventLogs != null) {
            eventLogsSize = eventLogs.length();
        }
        // Each array is added to the JSON only when it is non-empty.
        if (eventLogsSize > 0) {
            json.put(StringDecoder.decode(""), eventLogs);
        }

        int pendingEventSize = 0;
        if (pendingEvents != null) {
            pendingEventSize = pendingEvents.length();
        }
        // pending events are appended to the merged list
        if (mergedEvents == null) {
            // With no merged array, the pending array itself is used; otherwise the pending items
            // are appended to the caller's merged array.
            mergedEvents = pendingEvents;
        } else if (pendingEventSize > 0) {
            for (int i = 0; i < pendingEventSize; i++) {
                mergedEvents.put(pendingEvents.get(i));
            }
        }
        int mergedEventsSize = 0;
        if (mergedEvents != null) {
            mergedEventsSize = mergedEvents.length();
        }
        if (mergedEventsSize > 0) {
            json.put(StringDecoder.decode(""), mergedEvents);
        }

        int extraEventsSize = 0;
        if (extraEvents != null) {
            extraEventsSize = extraEvents.length();
        }
        if (extraEventsSize > 0) {
            json.put(StringDecoder.decode(""), extraEvents);
        }


        // The log counts pending events before the merge and merged events after it, so pending
        // items also show up in the merged count.
        StringBuilder info = new StringBuilder(StringDecoder.decode(""));
        info.append(header != null ? header : StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(profile != null ? profile : StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(pendingEventSize)
                .append(StringDecoder.decode("")).append(eventLogsSize)
                .append(StringDecoder.decode("")).append(mergedEventsSize).append(StringDecoder.decode(""))
                .append(StringDecoder.decode("")).append(extraEventsSize).append(StringDecoder.decode(""));
        LogUtils.info(info.toString(), null);
        return json;
    }

    @Override
    protected EventRecord readFromJson(@NonNull JSONObject json) {
        LogUtils.logError(null);
        return null;
    }

    @NonNull
    @Override
    String getEventName() {
        return StringDecoder.decode("");
    }
}
