// Stand-in for the download API's helper com.ss.android.download.api.util.JsonUtils (not in the sources): a long read
// from JSON that also takes a number written as a string; 0 when absent or unreadable.
package com.ss.android.download.api.util;

import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static long getLong(JSONObject json, String key) {
        if (json == null) {
            return 0;
        }
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
