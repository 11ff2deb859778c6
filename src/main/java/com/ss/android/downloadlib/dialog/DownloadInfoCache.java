/*
 * Keeps a process-wide map from numeric id to a key-value entry, loaded once from a private
 * SharedPreferences file when the singleton is created and written back as a JSON array. Callers
 * get the instance through getInstance, record a string for an id with updateEntry, which persists
 * the whole map, and compare against it with matchesEntry. The map is concurrent, so lookups and
 * updates from different threads do not need outside locking.
 */
package com.ss.android.downloadlib.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.android.downloadlib.cache.DownloadSettings;
import com.ss.android.downloadlib.a.model.KeyValuePair;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadInfoCache {
    private static volatile DownloadInfoCache instance = null;

    /**
     * Field initializers run before the constructor body, so prefs is already set when the
     * constructor calls loadEntries.
     */
    private SharedPreferences prefs = DownloadSettings.getContext().getSharedPreferences(com.longbo.wsclean.StringDecoder.decode(""), Context.MODE_PRIVATE);
    private final Map<Long, KeyValuePair> entries = new ConcurrentHashMap<>();


    private DownloadInfoCache() {
        loadEntries();
    }

    /**
     * Double-checked locking: the volatile field lets threads skip the lock once the instance is
     * published.
     */
    public static DownloadInfoCache getInstance() {
        if (instance == null) {
            synchronized (DownloadInfoCache.class) {
                if (instance == null) {
                    instance = new DownloadInfoCache();
                }
            }
        }
        return instance;
    }

    private void loadEntries() {
        // An absent or empty stored value leaves the map empty.
        String arrayString = prefs.getString(com.longbo.wsclean.StringDecoder.decode(""), "");
        if (!TextUtils.isEmpty(arrayString) ) {
            try {
                JSONArray jsonArray = new JSONArray(arrayString);
                KeyValuePair entry;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        entry = new KeyValuePair();
                        entry.fromJson(jsonObject);
                        // Entries are keyed by their own number value, so a later element with the
                        // same number replaces an earlier one.
                        entries.put(entry.getNumberValue(), entry);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Creates the entry on first use or overwrites its string, then rewrites the full stored
     * array.
     */
    public void updateEntry(Long id, String item) {
        KeyValuePair entry = entries.get(id);
        if (entry == null) {
            entry = new KeyValuePair(id, item);
        } else {
            entry.setStringValue(item);
        }
        entries.put(id, entry);
        saveToPrefs();
    }

    public void saveToPrefs()  {
        if (entries != null) {
            JSONArray jsonArray = new JSONArray();
            Iterator<Map.Entry<Long, KeyValuePair>> iterator = entries.entrySet().iterator();
            try {
                while (iterator.hasNext()) {
                    jsonArray.put(iterator.next().getValue().toJson());
                }
                // apply commits to memory at once and writes to disk in the background.
                prefs.edit().putString(com.longbo.wsclean.StringDecoder.decode(""), jsonArray.toString()).apply();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public boolean matchesEntry(Long id, String s) {
        KeyValuePair entry = entries.get(id);
        // TextUtils.equals counts two nulls as equal, so a null argument matches an entry whose
        // string is null; an unknown id never matches.
        if (entry != null && TextUtils.equals(s, entry.getStringValue())) {
            return true;
        }
        return false;
    }

    /**
     * Removal changes only the in-memory map; storage still holds the entry until the next
     * saveToPrefs.
     */
    public void removeEntry(Long key) {
        if (entries != null) {
            entries.remove(key);
        }
    }
}
