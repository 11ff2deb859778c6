// Stand-in for the download library's record store com.ss.android.downloadlib.core.install.RecordStore (not in the
// sources): keeps a list of download event records as a JSON array in shared preferences.
package com.ss.android.downloadlib.core.install;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.downloadlib.a.model.DownloadEventRecord;
import com.ss.android.downloadlib.cache.DownloadSettings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public class RecordStore {
    public CopyOnWriteArrayList<DownloadEventRecord> loadEntries(String preference, String key) {
        CopyOnWriteArrayList<DownloadEventRecord> entries = new CopyOnWriteArrayList<>();
        Context context = DownloadSettings.getContext();
        if (context == null) {
            return entries;
        }
        try {
            String json = context.getSharedPreferences(preference, Context.MODE_PRIVATE).getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    DownloadEventRecord record = DownloadEventRecord.fromJson(array.optJSONObject(i));
                    if (record != null) {
                        entries.add(record);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entries;
    }

    public void saveEntries(String preference, String key, List<DownloadEventRecord> entries) {
        Context context = DownloadSettings.getContext();
        if (context == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (DownloadEventRecord record : entries) {
            array.put(record.toJson());
        }
        context.getSharedPreferences(preference, Context.MODE_PRIVATE).edit().putString(key, array.toString()).apply();
    }
}
