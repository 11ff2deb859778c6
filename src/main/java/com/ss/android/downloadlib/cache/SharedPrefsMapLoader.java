package com.ss.android.downloadlib.cache;

import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

class SharedPrefsMapLoader {

    Map<String, EventConfigStore.EventConfig> loadModelMap(String preference, String latest) {
        Map<String, EventConfigStore.EventConfig> eventConfig = new LinkedHashMap<>();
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
                        eventConfig.put(key, EventConfigStore.EventConfig.parse(jsonChildModel));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventConfig;
    }
}
