/*
 * Reads one JSON object string from the named shared preferences under the given key, and maps
 * each top-level key to a FloatAdModel parsed from its nested object.
 */
package com.ss.android.downloadlib.cache;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.downloadad.ad.model.FloatAdModel;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

class SharedPrefsMapLoader {

    /**
     * A LinkedHashMap keeps the JSON key order. A missing or empty string gives an empty map,
     * values that are not objects are skipped, and on a parse error the entries read so far are
     * kept and the error is printed.
     */
    Map<String, FloatAdModel> loadModelMap(String preference, String latest) {
        Map<String, FloatAdModel> eventConfig = new LinkedHashMap<>();
        try {
            String jsonModel = DownloadSettings.getContext()
                    .getSharedPreferences(preference, Context.MODE_PRIVATE)
                    .getString(latest, "");
            if (!TextUtils.isEmpty(jsonModel)) {
                JSONObject jsonObject = new JSONObject(jsonModel);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject jsonChildModel = jsonObject.optJSONObject(key);
                    if (jsonChildModel != null) {
                        eventConfig.put(key, FloatAdModel.parse(jsonChildModel));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventConfig;
    }
}
