/*
 * Wraps one app-wide SharedPreferences file behind a lazily created singleton. init must run
 * first: it opens the named file with the given mode and caches one editor. Until then every
 * getter returns a fixed fallback and every put does nothing. Each put writes one value, applies
 * it asynchronously and returns this so calls can chain.
 */
package com.welnetec.clearpro.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private static PrefsHelper instance = null;

    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * Creates the object on first call. init also goes through here, so a reference taken before
     * init is the same object that init later fills in.
     */
    public static PrefsHelper getInstance() {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper();
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(final String key, final boolean defaultValue) {
        // Before init the result is false even when defaultValue is true.
        if (prefs == null)
            return false;
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(final String key, final int defaultValue) {
        if (prefs == null)
            return 0;
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(final String key, final long defaultValue) {
        if (prefs == null)
            return 0;
        return prefs.getLong(key, defaultValue);
    }

    public String getString(final String key, final String defaultValue) {
        // Before init an empty string comes back, whatever defaultValue is.
        if (prefs == null)
            return "";
        return prefs.getString(key, defaultValue);
    }

    @SuppressLint("CommitPrefEdits")
    public static void init(Context context, String name, int shareParam) {
        instance = getInstance();
        instance.context = context;
        instance.prefs = instance.context.getSharedPreferences(name, shareParam);
        // This single editor is reused by every put, and each put calls apply itself, so callers
        // never commit.
        instance.editor = instance.prefs.edit();
    }

    public PrefsHelper putBoolean(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.apply();
        }
        return this;
    }

    public PrefsHelper putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
            editor.apply();
        }
        return this;
    }

    public PrefsHelper putLong(String key, long value) {
        if (editor != null) {
            editor.putLong(key, value);
            editor.apply();
        }
        return this;
    }

    public PrefsHelper putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value);
            editor.apply();
        }
        return this;
    }
}
