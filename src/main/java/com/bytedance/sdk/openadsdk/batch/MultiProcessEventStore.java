/*
 * Keeps EventEntry records in a table reached through a content provider via ProviderUtils, so
 * separate processes read and write the same rows. save inserts one row with the identifier, the
 * serialized payload, the insert time and a fourth value of 0, and loadAll queries all rows and
 * rebuilds entries from them. saveAll and deleteByIds turn a list of entry identifiers into a
 * statement through buildIdCondition and pass it to ProviderUtils.getMimeType. purgeExpired
 * deletes rows using a cutoff time and the times argument. The enabled flag and counter live in
 * SettingsStore, apart from the table.
 */
package com.bytedance.sdk.openadsdk.batch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SettingsStore;
import com.bytedance.sdk.openadsdk.multipro.provider2.ProviderUtils;
import com.bytedance.sdk.openadsdk.utils.ListUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiProcessEventStore implements EventStore<EventEntry> {

    /**
     * May be null; getContext then falls back to AppContextHolder's context.
     */
    private final Context context;
    private final SettingsStore settings;

    public MultiProcessEventStore(Context context) {
        this.context = context;
        settings = SettingsStore.getInstance(getContext());
    }

    public Context getContext() {
        return context == null ? AppContextHolder.getContext() : context;
    }

    @Override
    public synchronized List<EventEntry> loadAll() {
        List<EventEntry> events = new LinkedList<>();
        // Rows whose payload text is not valid JSON are skipped quietly, and the cursor is closed
        // in the finally block even if reading fails.
        Cursor cursor = ProviderUtils.query(getContext(), StringDecoder.decode(""), new String[]{}, null, null, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String eventId = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    String data = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    try {
                        JSONObject dataObj = new JSONObject(data);
                        events.add(new EventEntry(eventId, dataObj));
                    } catch (JSONException ignore) {
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return events;
    }

    @Override
    public synchronized void save(EventEntry item) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), item.eventId);
        values.put(StringDecoder.decode(""), item.data.toString());
        // The insert time stored here is what purgeExpired later compares against its cutoff.
        values.put(StringDecoder.decode(""), System.currentTimeMillis());
        values.put(StringDecoder.decode(""), 0);
        ProviderUtils.insert(getContext(), StringDecoder.decode(""), values);
    }

    @Override
    public synchronized void saveAll(List<EventEntry> items) {
        // Nothing is sent for an empty list; otherwise the identifiers are collected in list
        // order.
        if (!ListUtils.isEmpty(items)) {
            List<String> ids = new LinkedList<>();
            for (EventEntry entry : items) {
                ids.add(entry.eventId);
            }

            String sql = StringDecoder.decode("")
                    + buildIdCondition(StringDecoder.decode(""), ids, 1000, true);

            ProviderUtils.getMimeType(getContext(), sql);
        }
    }

    @Override
    public synchronized void clearExpired(int times, long maxAge) {
        purgeExpired(times, maxAge);
    }

    private synchronized void purgeExpired(int times, long maxAge) {
        // The cutoff is now minus maxAge: at now = 1,000,000 and maxAge = 600,000 it is 400,000,
        // bound as the first argument with times as the second.
        long expiredAge = System.currentTimeMillis() - maxAge;
        String whereClause = StringDecoder.decode("");

        ProviderUtils.delete(getContext(), StringDecoder.decode(""), whereClause, new String[]{String.valueOf(expiredAge), String.valueOf(times)});
    }

    @Override
    public synchronized void saveAndPurge(List<EventEntry> events, int times, long maxAge) {
        // An empty list skips both steps, and if deleteByIds throws, the purge is skipped too
        // because the exception is swallowed.
        if (!ListUtils.isEmpty(events)) {
            try {
                deleteByIds(events);
                purgeExpired(times, maxAge);
            } catch (Exception ignore) {
            }
        }
    }

    private synchronized void deleteByIds(List<EventEntry> events) {
        List<String> ids = new LinkedList<>();
        for (EventEntry entry : events) {
            ids.add(entry.eventId);
        }

        // Built from fixed pieces plus an identifier condition split into chunks of at most 1000
        // values.
        String sql = StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + buildIdCondition(StringDecoder.decode(""), ids, 1000, true);

        ProviderUtils.getMimeType(getContext(), sql);
    }

    @Override
    public void setEnabled(boolean state) {
        // Not synchronized; consistency depends on SettingsStore.
        settings.putBoolean(StringDecoder.decode(""), state);
    }

    @Override
    public boolean isEnabled() {
        return settings.getBoolean(StringDecoder.decode(""), false);
    }

    @Override
    public int getCounter() {
        // Reads 0 when the counter was never stored.
        return settings.getInt(StringDecoder.decode(""), 0);
    }

    @Override
    public void setCounter(int counter) {
        settings.putInt(StringDecoder.decode(""), counter);
    }

    public static String getTableStatement() {
        return StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("");
    }

    // Splits the values into chunks of at most 1000 and joins one condition per chunk.
    private static String buildIdCondition(String column, List<?> params, int maxBatchSize, boolean include) {
        // The hard cap keeps each chunk at 1000 values or fewer, even if a caller passes a larger
        // maxBatchSize.
        int maxParamSize = 1000;
        String funParam = include ? StringDecoder.decode("") : StringDecoder.decode("");
        String otherParam = include ? StringDecoder.decode("") : StringDecoder.decode("");

        maxBatchSize = Math.min(maxBatchSize, maxParamSize);
        int paramsSize = params.size();
        // Ceiling division, so maxBatchSize must be positive: 2500 identifiers give 2 full chunks
        // plus 1 for the remaining 500, covering [0,1000), [1000,2000) and [2000,2500), while
        // exactly 2000 gives 2 chunks.
        int count = paramsSize % maxBatchSize == 0 ? paramsSize / maxBatchSize : paramsSize / maxBatchSize + 1;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            int from = i * maxBatchSize;
            int to = Math.min((i * maxBatchSize + maxBatchSize), paramsSize);
            String paramsStr = defaultIfEmpty(TextUtils.join(StringDecoder.decode(""), params.subList(from, to)), "");
            // Every chunk after the first is joined to the previous one with otherParam, which
            // depends on include.
            if (i != 0) {
                sb.append(otherParam);
            }
            sb.append(column).append(funParam).append(StringDecoder.decode("")).append(paramsStr).append(StringDecoder.decode(""));
        }

        // An empty list gives count 0 and an empty builder, so this fallback clause is returned
        // instead of an empty string.
        String defaultClause = column + funParam + StringDecoder.decode("");
        return defaultIfEmpty(sb.toString(), defaultClause);
    }

    private static String defaultIfEmpty(String str, String appendStr) {
        // Gives the fallback for a null or empty string.
        return TextUtils.isEmpty(str) ? appendStr : str;
    }
}
