/*
 * Packs one upload batch of analytics data (header, a duration profile, session items, a batch
 * array, merged items and extra items) into a single JSON object and turns it into bytes for a
 * database row. The bytes are gzip-compressed and then encrypted when
 * AppLog.getEncryptAndCompress() is true, and left as plain bytes otherwise. setData must run
 * before serialize or fillContentValues, because buildJson reads the fields it sets. fromCursor
 * restores only the stored bytes, time and state and clears every structured field, so a row read
 * back can only be turned into text through unpackString. unpackString must see the same
 * encrypt-and-compress flag that serialize saw.
 */
package com.bytedance.applog.data;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.net.NetworkRequester;
import com.bytedance.applog.util.Logger;
import com.bytedance.applog.util.TTEncryptUtils;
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

public class PackEvent extends Event {

    private JSONArray batch;

    /**
     * Serialized form of the pack; filled from the cursor and replaced by its decrypted bytes
     * inside unpackString.
     */
    public byte[] blob;

    private JSONArray sessionItems;
    private JSONArray mergedItems;

    private DurationEvent profile;

    private HeaderEvent header;

    private JSONObject params;
    /**
     * Taken from cursor column 2 in fromCursor; package-private, so other code in this package
     * reads or sets it directly.
     */
    int state;
    private JSONArray extraItems;
    public int retryCount;

    /**
     * Only stores references; the arrays are not copied, and buildJson may append to the
     * mergedItems array given here.
     */
    void setData(long createdAt, JSONObject params, HeaderEvent header, DurationEvent profile,
                 JSONArray sessionItems, JSONArray batch, JSONArray mergedItems, JSONArray extraItems) {
        this.createdAt = createdAt;
        this.params = params;
        this.header = header;
        this.profile = profile;
        if (!StringDecoder.decode("").contains(StringDecoder.decode("")) &&
                !StringDecoder.decode("").contains(StringDecoder.decode(""))) {
            this.sessionItems = sessionItems;
        } else {
            this.sessionItems = null;
        }
        this.batch = batch;
        this.mergedItems = mergedItems;
        this.extraItems = extraItems;
    }

    @Override
    protected String[] getColumnNames() {
        return new String[]{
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

    @Override
    @NonNull
    public Event fromCursor(@NonNull Cursor cursor) {
        createdAt = cursor.getLong(0);
        blob = cursor.getBlob(1);
        state = cursor.getInt(2);
        params = null;
        header = null;
        profile = null;
        sessionItems = null;
        batch = null;
        mergedItems = null;
        extraItems = null;
        return this;
    }

    @Override
    protected void fillContentValues(@NonNull ContentValues values) {
        // The row time is the moment of insertion, not the createdAt passed to setData.
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        byte[] resultBytes = serialize();
        values.put(StringDecoder.decode(""), resultBytes);
    }

    /**
     * Errors are logged, not thrown, so a failure part-way can yield empty or partial bytes that
     * are still encrypted and returned.
     */
    public byte[] serialize() {
        ByteArrayOutputStream os = new ByteArrayOutputStream(8 * 1024);
        GZIPOutputStream gos = null;
        try {
            String json = buildJsonWithTime().toString();
            if (AppLog.getEncryptAndCompress()) {
                gos = new GZIPOutputStream(os);
                gos.write(json.getBytes(StringDecoder.decode("")));
            } else {
                os.write(json.getBytes(StringDecoder.decode("")));
            }
        } catch (Throwable e) {
            Logger.error(e);
        } finally {
            // Closing the gzip stream writes its trailer into os; this must happen before
            // os.toByteArray, or the compressed data would be truncated.
            if (gos != null) {
                try {
                    gos.close();
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }
        byte[] resultBytes = os.toByteArray();
        if (AppLog.getEncryptAndCompress()) {
            return TTEncryptUtils.encrypt(resultBytes, resultBytes.length);
        }
        return resultBytes;
    }

    /**
     * Reverses serialize: it decrypts, then un-gzips when the flag is set. It returns null if an
     * IOException occurs, and the text is decoded with the platform default charset.
     */
    public String unpackString() {
        String jsonContent = null;
        InputStream is = null;
        ByteArrayOutputStream os = null;
        try {
            if (AppLog.getEncryptAndCompress()) {
                // Overwrites the field, so after this call blob holds the decrypted gzip bytes
                // rather than the stored encrypted ones.
                this.blob = TTEncryptUtils.decrypt(blob, blob.length);
                is = new GZIPInputStream(new ByteArrayInputStream(this.blob));
            } else {
                is = new ByteArrayInputStream(this.blob);
            }
            byte[] buffer = new byte[8 * 1024];
            os = new ByteArrayOutputStream();
            int n;
            while ((n = is.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            jsonContent = os.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
        }
        return jsonContent;
    }

    @Override
    protected void fillJson(@NonNull JSONObject json) {
        // PackEvent builds its JSON in the buildJson override instead, so this hook only logs.
        Logger.error(null);
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(""), StringDecoder.decode(""));
        json.put(StringDecoder.decode(""), params);
        // Embeds whatever value the shared static cache in NetworkRequester holds at build time.
        json.put(StringDecoder.decode(""), NetworkRequester.timeCache);
        if (header != null) {
            JSONArray headerArray = new JSONArray();
            headerArray.put(header.buildJsonWithTime());
            json.put(StringDecoder.decode(""), headerArray);
        }
        if (profile != null) {
            JSONObject profileJson = profile.buildJsonWithTime();
            // Session items are summarised only when a profile exists; each becomes a two-element
            // array of a string and a duration in seconds.
            int length = (sessionItems != null) ? sessionItems.length() : 0;
            JSONArray items = new JSONArray();
            for (int i = 0; i < length; i++) {
                JSONArray item = new JSONArray();
                // Each session item is a JSON string whose field holds a second JSON string, so it
                // is parsed twice; a malformed entry throws JSONException out of buildJson.
                JSONObject pack = new JSONObject(new JSONObject(sessionItems.optString(i))
                        .optString(StringDecoder.decode("")));
                // A missing field gives an empty string here, and 0 for the duration below. For
                // example, 1500 ms gives (1500+999)/1000 = 2 and 1000 ms gives 1.
                item.put(0, pack.optString(StringDecoder.decode(""), ""));
                // milliseconds rounded up to whole seconds
                item.put(1, (pack.optInt(StringDecoder.decode(""), 0) + 999) / 1000);
                items.put(item);
            }
            if (length > 0) {
                profileJson.put(StringDecoder.decode(""), items);
            }
            JSONArray profileItems = new JSONArray();
            profileItems.put(profileJson);
            json.put(StringDecoder.decode(""), profileItems);
        }
        int grpLength = (batch != null) ? batch.length() : 0;
        if (grpLength > 0) {
            json.put(StringDecoder.decode(""), batch);
        }
        int sessionLength = (sessionItems != null) ? sessionItems.length() : 0;
        // When mergedItems is null it becomes the session array itself. Otherwise the session
        // items are appended to the caller's mergedItems array in place, so each further build
        // appends them again.
        if (mergedItems == null) {
            mergedItems = sessionItems;
        } else if (sessionLength > 0) {
            for (int i = 0; i < sessionLength; i++) {
                mergedItems.put(sessionItems.get(i));
            }
        }
        int traceLength = (mergedItems != null) ? mergedItems.length() : 0;
        if (traceLength > 0) {
            json.put(StringDecoder.decode(""), mergedItems);
        }
        int extraLength = (extraItems != null) ? extraItems.length() : 0;
        if (extraLength > 0) {
            json.put(StringDecoder.decode(""), extraItems);
        }
        // Builds a debug summary line. The session count is taken before merging, while the trace
        // count is taken after session items were added.
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        sb.append(header != null ? (Object) header : (Object) StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(profile != null ? (Object) profile : (Object) StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""))
                .append(sessionLength);
        sb.append(StringDecoder.decode(""))
                .append(grpLength);
        sb.append(StringDecoder.decode(""))
                .append(traceLength).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""))
                .append(extraLength).append(StringDecoder.decode(""));
        Logger.d(sb.toString(), null);
        return json;
    }

    @Override
    protected Event fromJsonObject(@NonNull JSONObject jsonObject) {
        // Packs are not rebuilt from JSON; this logs and returns null.
        Logger.error(null);
        return null;
    }

    @Override
    @NonNull
    protected String getEventName() {
        return StringDecoder.decode("");
    }
}
