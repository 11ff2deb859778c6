package com.taobao.accs.client;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the ACCS bind-state writer: saves the save time followed by one
 * {name, status} object per entry as a JSON array in the named preferences file.
 */
public class b {

    public static void a(Context context, String prefsName, long timestamp, Map<String, Integer> states) {
        JSONArray array = new JSONArray();
        array.put(timestamp > 0 ? timestamp : System.currentTimeMillis());
        try {
            for (Map.Entry<String, Integer> entry : states.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("name", entry.getKey());
                item.put("status", entry.getValue());
                array.put(item);
            }
        } catch (JSONException e) {
            return;
        }
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
                .putString("bind_states", array.toString()).apply();
    }
}
