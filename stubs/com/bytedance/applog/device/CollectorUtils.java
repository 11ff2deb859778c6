package com.bytedance.applog.device;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the event-log SDK header helpers (applog build). */
class CollectorUtils {

    static void putNonEmpty(JSONObject json, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            json.put(key, value);
        }
    }

    /** A usable device id: present, not all zeros and not made of one repeated character. */
    static boolean isValidUdid(String udid) {
        if (TextUtils.isEmpty(udid) || udid.length() < 8) {
            return false;
        }
        char first = udid.charAt(0);
        for (int i = 1; i < udid.length(); i++) {
            if (udid.charAt(i) != first) {
                return true;
            }
        }
        return false;
    }
}
