/*
 * Parses a JSON field as a long, yielding 0 when the object is null or the text is not a whole
 * number.
 */
package com.ss.android.sdk.api.util;

import org.json.JSONObject;

public class JsonUtils {
    public static long optLong(JSONObject json, String key) {
        long lCandidate = 0;
        if (json != null) {
            // A missing key gives an empty string here, which Long.valueOf rejects, so the result
            // stays 0; "1.5" is also rejected.
            String candidate = json.optString(key);
            try {
                lCandidate = Long.valueOf(candidate);
            } catch (NumberFormatException e) {
                // not a number: keep 0
            }
        }
        return lCandidate;
    }
}
