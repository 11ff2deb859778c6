/*
 * Reads strings from named SharedPreferences. It keeps the last opened file and its editor in
 * static fields, so repeated reads from the same file skip reopening it. Every read goes through
 * ensurePrefs first.
 */
package com.mirezo.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    private static String name;
    /**
     * Shared by all callers. A read that asks for a different file name replaces it.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    // Reopens the preferences only when none are open yet or another file name is asked for.
    public static void ensurePrefs(Context context, String name) {
        if (preferences == null || editor == null || !name.equals(PreferencesUtil.name)) {
            PreferencesUtil.name = name;
            preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
    }

    public static String getString(Context context, String preferencesName, String key) {
        // A missing key yields null.
        return getString(context, preferencesName, key, null);
    }

    public static String getString(Context context, String preferencesName, String key, String defaultValue) {
        ensurePrefs(context, preferencesName);
        return preferences.getString(key, defaultValue);
    }
}
