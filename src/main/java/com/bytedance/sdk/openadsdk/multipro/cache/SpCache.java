/*
 * Stores typed values in named SharedPreferences files and keeps a per-process, soft-referenced
 * copy of what was written or read, so repeated reads can skip the preferences lookup. put writes
 * through the preferences editor and then records the value in memory. get checks memory first and
 * falls back to a type-selected preferences read, whose result it also caches. remove and clear
 * change both the preferences and the memory copy, so later reads do not return values that were
 * deleted. Every file name passes through safeName before use.
 */
package com.bytedance.sdk.openadsdk.multipro.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

class SpCache {

    // In-memory copy of written and read values, keyed by preferences file name, then by key
    private static SoftReference<Map<String, Map<String, Object>>> cache;

    /**
     * Returns null when no context is given, and the public methods then treat the file as empty
     * or skip the write; mode 0 opens the file private to the app.
     */
    private static SharedPreferences getPreferences(Context context, String str) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(safeName(str), 0);
    }

    /**
     * Null or empty names map to one decoded default name, so the memory cache and the preferences
     * always agree on which file a call refers to.
     */
    private static String safeName(String str) {
        return TextUtils.isEmpty(str) ? StringDecoder.decode("") : str;
    }

    /**
     * Returns null when the soft reference was never set, has been cleared by the garbage
     * collector, or has no entry for the file or key; get treats any null as a miss.
     */
    private static Object getCached(String str, String str2) {
        Map<String, Object> map;
        if (cache != null) {
            Map<String, Map<String, Object>> map2 = cache.get();
            if (map2 == null || (map = map2.get(safeName(str))) == null) {
                return null;
            }
            return map.get(str2);
        }
        return null;
    }

    /**
     * Rebuilds the outer map when the soft reference is missing or was collected, so a write after
     * memory pressure starts a fresh cache. A null value is stored as well.
     */
    private static void putCached(String str, String str2, Object obj) {
        if (cache == null || cache.get() == null) {
            HashMap hashMap = new HashMap();
            cache = new SoftReference<>(hashMap);
        }
        String safeName = safeName(str);
        Map<String, Map<String, Object>> map2 = cache.get();
        if (map2.get(safeName) == null) {
            map2.put(safeName, new HashMap());
        }
        map2.get(safeName).put(str2, obj);
    }

    /**
     * Empties only this file's inner map; if no cache or no entry for the file exists, nothing
     * happens.
     */
    private static void clearCache(String str) {
        Map<String, Object> map;
        if (cache == null || cache.get() == null || (map = cache.get().get(safeName(str))) == null) {
            return;
        }
        map.clear();
    }

    /**
     * Synchronized on the class, so the compare, the editor write and the cache update of two
     * callers do not interleave. A value equal to the cached one is skipped: putting Integer 3
     * twice writes once. Only Boolean, String, Integer, Long and Float reach the editor.
     */
    synchronized static <T> void put(Context context, String str, String str2, T value) {
        SharedPreferences preferences = getPreferences(context, str);
        if (preferences == null || value.equals(getCached(str, str2))) {
            return;
        }
        SharedPreferences.Editor edit = preferences.edit();
        if (value instanceof Boolean) {
            edit.putBoolean(str2, (Boolean) value);
        }
        if (value instanceof String) {
            edit.putString(str2, (String) value);
        }
        if (value instanceof Integer) {
            edit.putInt(str2, (Integer) value);
        }
        if (value instanceof Long) {
            edit.putLong(str2, (Long) value);
        }
        if (value instanceof Float) {
            edit.putFloat(str2, (Float) value);
        }
        edit.apply();
        // Caching after apply lets the next get for this key answer from memory.
        putCached(str, str2, value);
    }

    /**
     * The result is always text built by string concatenation. A cached Integer 42 gives "42". A
     * key missing from preferences yields null, which is cached and returned as "null". A cached
     * null does not count as a hit, so such keys are read from preferences again on each call.
     */
    static String get(Context context, String str, String str2, String str3) {
        String str4;
        Object cached = getCached(str, str2);
        if (cached != null) {
            str4 = "" + cached;
        } else {
            cached = getValue(context, str, str2, str3);
            putCached(str, str2, cached);
            str4 = "" + cached;
        }
        return str4;
    }

    // str3 names the value type and selects the matching getter
    private static Object getValue(Context context, String str, String str2, String str3) {
        Object obj = null;
        String safeName = safeName(str);
        // Checking contains first makes a missing key come back as null, not as a getter default
        // such as 0 or false.
        if (contains(context, safeName, str2)) {
            if (str3.equalsIgnoreCase(StringDecoder.decode(""))) {
                obj = getString(context, safeName, str2, null);
            } else if (str3.equalsIgnoreCase(StringDecoder.decode(""))) {
                obj = getBoolean(context, safeName, str2, false);
            } else if (str3.equalsIgnoreCase(StringDecoder.decode(""))) {
                obj = getInt(context, safeName, str2, 0);
            } else if (str3.equalsIgnoreCase(StringDecoder.decode(""))) {
                obj = getLong(context, safeName, str2, 0L);
            } else if (str3.equalsIgnoreCase(StringDecoder.decode(""))) {
                obj = getFloat(context, safeName, str2, 0.0f);
            } else if (str3.equalsIgnoreCase(StringDecoder.decode(""))) {
                obj = getString(context, safeName, str2, null);
            }
        }
        return obj;
    }

    /**
     * Each typed getter returns the given default when no context is available; otherwise
     * SharedPreferences supplies that default for a missing key.
     */
    private static String getString(Context context, String str, String str2, String str3) {
        SharedPreferences preferences = getPreferences(context, str);
        return preferences != null ? preferences.getString(str2, str3) : str3;
    }

    private static int getInt(Context context, String str, String str2, int i) {
        SharedPreferences preferences = getPreferences(context, str);
        return preferences != null ? preferences.getInt(str2, i) : i;
    }

    private static float getFloat(Context context, String str, String str2, float f) {
        SharedPreferences preferences = getPreferences(context, str);
        return preferences != null ? preferences.getFloat(str2, f) : f;
    }

    private static boolean getBoolean(Context context, String str, String str2, boolean z) {
        SharedPreferences preferences = getPreferences(context, str);
        return preferences != null ? preferences.getBoolean(str2, z) : z;
    }

    private static long getLong(Context context, String str, String str2, long j) {
        SharedPreferences preferences = getPreferences(context, str);
        return preferences != null ? preferences.getLong(str2, j) : j;
    }

    /**
     * False when there is no context or the key is absent.
     */
    static boolean contains(Context context, String str, String str2) {
        SharedPreferences preferences = getPreferences(context, str);
        return preferences != null && preferences.contains(str2);
    }

    /**
     * Caching null instead of dropping the entry still makes the next get miss and read the
     * now-removed key from preferences.
     */
    static void remove(Context context, String str, String str2) {
        SharedPreferences preferences = getPreferences(context, str);
        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.remove(str2);
            edit.apply();
            putCached(str, str2, null);
        }
    }

    /**
     * Clears the whole file, then empties its memory copy so get cannot serve values from it.
     */
    static void clear(Context context, String str) {
        SharedPreferences.Editor edit = getPreferences(context, str).edit();
        edit.clear();
        edit.apply();
        clearCache(str);
    }

    /**
     * The provider turns this full key-to-value map into cursor rows.
     */
    static Map<String, ?> getAll(Context context, String str) {
        return getPreferences(context, str).getAll();
    }
}
