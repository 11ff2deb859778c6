/*
 * A single instance looks up the preference file through the application instance on every save
 * and writes one long per key.
 */
package com.welnetec.clearpro.record;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnetec.clearpro.activity.CleanAppApplication;

/**
 * 按名字保存时间等记录值，存在应用自己的 SharedPreferences 里
 */
public class RecordStore {

    private static final String PREFS_NAME = "record_store";
    private static final RecordStore instance = new RecordStore();

    public static RecordStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // Android caches SharedPreferences per name inside a process, so calling this each time
        // returns the same object.
        return CleanAppApplication.getAppInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void save(String key, long value) {
        // apply updates the in-memory value at once and writes to disk in the background; saving
        // the same key again overwrites it.
        prefs().edit().putLong(key, value).apply();
    }
}
