package com.taobao.accs.utl;

import org.json.JSONObject;

/** Stand-in for the ACCS JSON helper: a string value or the default when absent. */
public class e {

    public static String a(JSONObject json, String key, String defaultValue) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defaultValue;
        }
        return json.optString(key, defaultValue);
    }
}
