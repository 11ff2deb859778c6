/*
 * Stores and reads typed values in a store shared between processes, using update, getType and
 * delete calls through a ContentResolver. Each call builds a URI from MultiProConfig.uriPrefix,
 * fixed segments, the entry name and an optional key suffix. Writers put the value into
 * ContentValues under one column, and readers parse the returned type string back into the
 * requested type. a(Context) must run first: until the static context is set, the readiness check
 * fails, writes are dropped and reads return the caller's default. Errors are swallowed, so a
 * failed write is silent and a failed read yields the default.
 */
package com.bytedance.sdk.openadsdk.multipro.d;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.multipro.MultiProConfig;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.util.HashSet;
import java.util.Set;

/**
 * 进程间通用数据存储
 */
public class a {

    /**
     * Set only by a(Context). It gates every operation even though c() could fall back to the
     * holder's context.
     */
    private static Context a;

    /**
     * Readiness check used by every public operation; both the stored context and the global
     * holder context must be non-null.
     */
    public static boolean a() {
        if (a == null || AppContextHolder.getContext() == null) {
            LogUtils.debug(StringDecoder.decode(""));
            return false;
        }
        return true;
    }


    /**
     * Returns null if not ready or if obtaining the resolver throws.
     */
    private static ContentResolver b() {
        try {
            if (a()) {
                return c().getContentResolver();
            }
        } catch (Throwable ignored) {

        }
        return null;
    }

    /**
     * A null argument falls back to the holder's context. Otherwise the application context is
     * kept, so the static field does not hold a shorter-lived component such as an Activity.
     */
    public static void a(Context context) {
        a = context == null ? AppContextHolder.getContext() : context.getApplicationContext();
    }


    /**
     * Prefers the stored context; once a() has passed, the stored one is always used.
     */
    private static Context c() {
        return a == null ? AppContextHolder.getContext() : a;
    }

    private static String d() {
        return MultiProConfig.uriPrefix + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
    }

    /**
     * Builds the optional key suffix: a null or empty key adds nothing, so entries without a key
     * use the plain name path.
     */
    private static String b(String key) {
        return TextUtils.isEmpty(key) ? "" : (StringDecoder.decode("") + key);
    }


    /**
     * Writers are synchronized on the class, so writes from this process reach the resolver one at
     * a time; the readers below are not synchronized.
     */
    public static synchronized void a(String key, String name, Boolean value) {
        if (!a()) {
            return;
        }
        try {
            ContentResolver resolver = b();
            if (resolver != null) {
                // URI shape shared by every single-entry write, read and delete: base, two fixed
                // segments, name, then the key suffix from b(String).
                Uri uri = Uri.parse(d() + StringDecoder.decode("") + StringDecoder.decode("") + name + b(key));
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), value);
                // Writes go through update rather than insert, with no selection; the returned
                // count is ignored.
                resolver.update(uri, values, null, null);
            }
        } catch (Throwable ignored) {

        }
    }


    public static synchronized void a(String key, String name, String value) {
        if (!a()) {
            return;
        }
        try {
            ContentResolver resolver = b();
            if (resolver != null) {
                Uri uri = Uri.parse(d() + StringDecoder.decode("") + StringDecoder.decode("") + name + b(key));
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), value);
                resolver.update(uri, values, null, null);
            }
        } catch (Throwable ignored) {

        }

    }


    public static synchronized void a(String key, String name, Integer value) {
        if (!a()) {
            return;
        }
        try {
            ContentResolver resolver = b();
            if (resolver != null) {
                Uri uri = Uri.parse(d() + StringDecoder.decode("") + StringDecoder.decode("") + name + b(key));
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), value);
                resolver.update(uri, values, null, null);
            }
        } catch (Throwable ignored) {

        }

    }


    public static synchronized void a(String key, String name, Long value) {
        if (!a()) {
            return;
        }
        try {
            ContentResolver resolver = b();
            if (resolver != null) {
                Uri uri = Uri.parse(d() + StringDecoder.decode("") + StringDecoder.decode("") + name + b(key));
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), value);
                resolver.update(uri, values, null, null);
            }
        } catch (Throwable ignored) {

        }
    }


    public static synchronized void a(String key, String name, Float value) {
        if (!a()) {
            return;
        }
        try {
            ContentResolver resolver = b();
            if (resolver != null) {
                Uri uri = Uri.parse(d() + StringDecoder.decode("") + StringDecoder.decode("") + name + b(key));
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), value);
                resolver.update(uri, values, null, null);
            }
        } catch (Throwable ignored) {

        }
    }


    /**
     * ContentValues has no set type, so the set is flattened into one string before it is sent.
     */
    public static synchronized void a(String key, String name, Set<String> value) {
        if (!a()) {
            return;
        }
        try {
            ContentResolver resolver = b();
            if (resolver != null) {
                Uri uri = Uri.parse(d() + StringDecoder.decode("") + StringDecoder.decode("") + name + b(key));
                ContentValues values = new ContentValues();

                Set<String> writeValue = new HashSet<String>();
                // A null set throws here and is caught, so nothing is written.
                for (String str : value) {
                    // Each element gets one fixed replacement before joining; the set reader runs
                    // its own replacement on each parsed element.
                    writeValue.add(str.replace(StringDecoder.decode(""), StringDecoder.decode("")));
                }
                // HashSet.toString wraps the elements in square brackets, for example {"x","y"}
                // becomes "[x, y]" in no set order; the reader strips those brackets.
                values.put(StringDecoder.decode(""), writeValue.toString());
                resolver.update(uri, values, null, null);
            }
        } catch (Throwable ignored) {

        }
    }


    /**
     * Returns the reply for the entry; a null reply or one equal to the fixed sentinel keeps
     * defaultValue.
     */
    public static String b(String key, String name, String defaultValue) {
        String value = defaultValue;
        if (!a()) {
            return defaultValue;
        }
        try {
            ContentResolver resolver = b();
            if (resolver != null) {
                Uri uri = Uri.parse(d() + StringDecoder.decode("") + StringDecoder.decode("") + name + b(key));
                String res = resolver.getType(uri);
                if (res != null && !res.equals(StringDecoder.decode(""))) {
                    value = res;
                }

            }
        } catch (Throwable ignored) {

        }
        return value;
    }


    /**
     * Parses the reply as an int: "12" returns 12, while "1.5" makes parseInt throw, the exception
     * is swallowed and defaultValue comes back.
     */
    public static int a(String key, String name, int defaultValue) {
        int _return = defaultValue;
        if (!a()) {
            return _return;
        }
        try {
            ContentResolver resolver = b();
            if (resolver != null) {
                Uri uri = Uri.parse(d() + StringDecoder.decode("") + StringDecoder.decode("") + name + b(key));
                String res = resolver.getType(uri);
                if (res != null && !res.equals(StringDecoder.decode(""))) {
                    _return = Integer.parseInt(res);
                }
            }
        } catch (Throwable ignored) {

        }
        return _return;
    }


    /**
     * Same rules as the int reader; parseFloat also accepts forms such as "1e3", giving 1000.0.
     */
    public static float a(String key, String name, float defaultValue) {
        float _return = defaultValue;
        if (!a()) {
            return _return;
        }
        try {
            ContentResolver resolver = b();
            if (resolver != null) {
                Uri uri = Uri.parse(d() + StringDecoder.decode("") + StringDecoder.decode("") + name + b(key));
                String res = resolver.getType(uri);
                if (res != null && !res.equals(StringDecoder.decode(""))) {
                    _return = Float.parseFloat(res);
                }
            }
        } catch (Throwable ignored) {

        }
        return _return;
    }


    /**
     * Boolean.parseBoolean never throws: only "true" in any letter case gives true, and any other
     * non-sentinel reply, such as "1", gives false rather than the default.
     */
    public static boolean a(String key, String name, boolean defaultValue) {
        boolean _return = defaultValue;
        if (!a()) {
            return _return;
        }
        try {
            ContentResolver resolver = b();
            if (resolver != null) {
                Uri uri = Uri.parse(d() + StringDecoder.decode("") + StringDecoder.decode("") + name + b(key));
                String res = resolver.getType(uri);
                if (res != null && !res.equals(StringDecoder.decode(""))) {
                    _return = Boolean.parseBoolean(res);
                }
            }

        } catch (Throwable ignored) {

        }
        return _return;
    }


    /**
     * A reply outside the long range, or one with a decimal point, throws in parseLong and yields
     * defaultValue.
     */
    public static long a(String key, String name, long defaultValue) {
        long _return = defaultValue;
        if (!a()) {
            return _return;
        }
        try {
            ContentResolver resolver = b();
            if (resolver != null) {
                Uri uri = Uri.parse(d() + StringDecoder.decode("") + StringDecoder.decode("") + name + b(key));
                String res = resolver.getType(uri);
                if (res != null && !res.equals(StringDecoder.decode(""))) {
                    _return = Long.parseLong(res);
                }
            }

        } catch (Throwable ignored) {

        }
        return _return;
    }


    /**
     * Reverses the set writer. The reply must match a fixed pattern before parsing; otherwise
     * defaultValue is returned unchanged.
     */
    @TargetApi(11)
    public static Set<String> b(String key, String name, Set<String> defaultValue) {
        Set<String> _return = defaultValue;
        if (!a()) {
            return _return;
        }
        try {
            ContentResolver resolver = b();
            if (resolver != null) {
                Uri uri = Uri.parse(d() + StringDecoder.decode("") + StringDecoder.decode("") + name + b(key));
                String res = resolver.getType(uri);
                if (res != null && !res.equals(StringDecoder.decode("")) && res.matches(StringDecoder.decode(""))) {
                    // Drops the first and last character, the brackets that toString added in the
                    // writer, so "[x, y]" leaves "x, y".
                    String set = res.substring(1, res.length() - 1);
                    String[] sa = set.split(StringDecoder.decode(""));
                    // On success a new set is returned, so the caller's default is never modified.
                    Set<String> parsed = new HashSet<String>();
                    for (String var : sa) {
                        parsed.add(var.replace(StringDecoder.decode(""), StringDecoder.decode("")));
                    }
                    _return = parsed;
                }
            }
        } catch (Throwable ignored) {

        }
        return _return;
    }


    /**
     * Deletes one entry, addressed exactly as the readers and writers address it.
     */
    public static void a(String key, String name) {
        if (!a()) {
            return;
        }
        try {
            ContentResolver resolver = b();
            if (resolver != null) {
                Uri uri = Uri.parse(d() + StringDecoder.decode("") + StringDecoder.decode("") + name + b(key));
                resolver.delete(uri, null, null);
            }

        } catch (Throwable ignored) {

        }
    }


    /**
     * Leaves out the name and one fixed segment, so the delete targets a shorter URI ending in the
     * key suffix. With an empty key it is just the base plus one segment, and what the provider
     * removes for that URI is decided on its side.
     */
    public static void a(String key) {
        if (!a()) {
            return;
        }
        try {
            ContentResolver resolver = b();
            if (resolver != null) {
                Uri uri = Uri.parse(d() + StringDecoder.decode("") + b(key));
                resolver.delete(uri, null, null);
            }

        } catch (Throwable ignored) {

        }
    }

}
