package com.bytedance.embedapplog.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Stand-in for the event-log SDK JSON helper. */
public class JsonUtils {

    /** Copies every entry of {@code from} into {@code to}. */
    public static void copy(JSONObject to, JSONObject from) {
        if (to == null || from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException e) {
                // a key JSON cannot hold is left out
            }
        }
    }
}
