/*
 * Wraps three SharedPreferences files, each reached through its own lazily created singleton,
 * whose file name is the package name plus a decoded suffix. Typed getters and putters read and
 * write single keys, and objects and lists are stored as JSON text through GsonUtil. Every
 * instance takes its context from CleanAppApplication, so the application object must exist before
 * the first getInstance, getUserInstance or getCacheInstance call.
 */
package com.welnetec.clearpro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivolin.next.common.log.AdLogUtil;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;

import java.lang.reflect.Type;
import java.util.List;

public class PreferenceHelper {
    private static PreferenceHelper instance;


    private static PreferenceHelper userInstance;
    private static PreferenceHelper cacheInstance;
    public Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * When prefs or context is null the result is false even if default_value is true; otherwise
     * it is the stored value or default_value.
     */
    public boolean getBoolean(String key, boolean default_value) {
        if (null == prefs || null == context) {
            return false;
        }
        return prefs.getBoolean(key, default_value);
    }

    public boolean getBoolean(String key) {
        if (null == prefs || null == context) {
            return false;
        }
        return prefs.getBoolean(key, false);
    }

    /**
     * The method is already synchronized, so the inner check also runs under the class lock; the
     * first call creates the cache instance and later calls reuse it.
     */
    public static synchronized PreferenceHelper getCacheInstance() {
        if (cacheInstance == null) {
            synchronized (PreferenceHelper.class) {
                if (cacheInstance == null) {
                    initCacheInstance();
                }
            }
        }
        return cacheInstance;
    }

    public static synchronized PreferenceHelper getInstance() {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    initInstance();
                }
            }
        }
        return instance;
    }

    /**
     * As with getBoolean, an uninitialized helper returns 0, not default_value.
     */
    public int getInt(String key, int default_value) {
        if (null == prefs || null == context) {
            return 0;
        }
        return prefs.getInt(key, default_value);
    }

    public int getInt(String key) {
        if (null == prefs || null == context) {
            return 0;
        }
        return prefs.getInt(key, 0);
    }

    /**
     * Absent or empty text gives null, and malformed JSON also gives null because
     * GsonUtil.fromJson catches the syntax error; typeToken supplies the full generic list type.
     */
    public List getList(String key, Type typeToken) {
        String json = prefs.getString(key, null);
        List list = null;
        if (!TextUtils.isEmpty(json)) {
            list = GsonUtil.fromJson(json, typeToken);
        }
        return list;
    }

    public long getLong(String key, long default_value) {
        if (null == prefs || null == context) {
            return 0l;
        }
        return prefs.getLong(key, default_value);
    }

    public long getLong(String key) {
        if (null == prefs || null == context) {
            return 0l;
        }
        return prefs.getLong(key, 0l);
    }

    public static synchronized PreferenceHelper getUserInstance() {
        if (userInstance == null) {
            synchronized (PreferenceHelper.class) {
                if (userInstance == null) {
                    initUserInstance();
                }
            }
        }
        return userInstance;
    }

    /**
     * Parses the JSON stored under key into classOfT; the result is null when prefs is null or the
     * key is missing or empty.
     */
    public <T> T getObject(String key, Class<T> classOfT) {

        T t = null;
        if (prefs != null) {
            String json = prefs.getString(key, null);

            if (!TextUtils.isEmpty(json)) {
                try {
                    t = GsonUtil.fromJson(json, classOfT);
                } catch (Exception e) {
                    throw new IllegalArgumentException(StringDecoder.decode("")
                            + key + StringDecoder.decode(""));
                }
            }
        }
        return t;
    }

    /**
     * Works like getObject, but the raw JSON is first written to LogWriter and AdLogUtil; an
     * exception from either logger also becomes an IllegalArgumentException and stops the parse.
     */
    public <T> T getValidatedObject(String key, Class<T> classOfT) {

        T t = null;
        if (prefs != null) {
            String json = prefs.getString(key, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    LogWriter.appendToInfoLog(json);
                    AdLogUtil.record(json);
                    t = GsonUtil.fromJson(json, classOfT);
                } catch (Exception e) {
                    throw new IllegalArgumentException(StringDecoder.decode("")
                            + key + StringDecoder.decode(""));
                }
            }
        }
        return t;
    }

    public String getString(String key, String default_value) {
        if (null == prefs || null == context) {
            return "";
        }
        return prefs.getString(key, default_value);
    }

    /**
     * Returns null for a missing key but an empty string when the helper is uninitialized.
     */
    public String getString(String key) {
        if (null == prefs || null == context) {
            return "";
        }
        return prefs.getString(key, null);
    }

    /**
     * Public and unconditional, so calling it again replaces the current instance with a new one
     * over the same file; the editor is obtained once and shared by every put call.
     */
    public static void initInstance() {
        PreferenceHelper.instance = new PreferenceHelper();
        PreferenceHelper.instance.context = CleanAppApplication.getAppInstance();
        PreferenceHelper.instance.prefs = PreferenceHelper.instance.context.getSharedPreferences(
                PreferenceHelper.instance.context.getPackageName() + StringDecoder.decode(""),
                Context.MODE_PRIVATE
        );
        PreferenceHelper.instance.editor = PreferenceHelper.instance.prefs.edit();
    }

    public static void initUserInstance() {
        PreferenceHelper.userInstance = new PreferenceHelper();
        PreferenceHelper.userInstance.context = CleanAppApplication.getAppInstance();
        PreferenceHelper.userInstance.prefs = PreferenceHelper.userInstance.context.getSharedPreferences(
                PreferenceHelper.userInstance.context.getPackageName() + StringDecoder.decode(""),
                Context.MODE_PRIVATE
        );
        PreferenceHelper.userInstance.editor = PreferenceHelper.userInstance.prefs.edit();
    }

    public static void initCacheInstance() {
        cacheInstance = new PreferenceHelper();
        cacheInstance.context = CleanAppApplication.getAppInstance();
        cacheInstance.prefs = cacheInstance.context.getSharedPreferences(
                cacheInstance.context.getPackageName() + StringDecoder.decode(""),
                Context.MODE_PRIVATE
        );
        cacheInstance.editor = cacheInstance.prefs.edit();
    }

    /**
     * Each put returns silently without an editor and applies at once, so every call is saved on
     * its own; apply updates memory immediately and writes to disk asynchronously.
     */
    public void putBoolean(String key, boolean value) {
        if (null == editor) {
            return;
        }
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        if (null == editor) {
            return;
        }
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        if (null == editor) {
            return;
        }
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * The value is stored as GsonUtil.toJson output, which omits null fields. A null value does
     * not return early: the key is set to null, then overwritten with Gson's text for null, which
     * getObject reads back as null.
     */
    public void putObject(String key, Object value) {
        if (null == value) {
            try {
                this.editor.putString(key, null);
            } catch (Exception e) {
                return;
            }
        }
        this.editor.putString(key, GsonUtil.toJson(value));
        this.editor.apply();
    }

    public void putString(String key, String value) {
        if (null == editor) {
            return;
        }
        editor.putString(key, value);
        editor.apply();
    }

    public void remove(String key) {
        this.editor.remove(key);
        this.editor.apply();
    }

    /**
     * False when prefs is null, so an uninitialized helper reports no keys.
     */
    public boolean contains(String key) {
        return prefs != null && prefs.contains(key);
    }
}
