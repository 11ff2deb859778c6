/*
 * Sends commands between processes by building URIs and passing them to ContentResolver.getType,
 * then handles them on the provider side. Each static sender starts from the prefix built by f(),
 * appends a command and its arguments, and ignores the returned type. a(Uri) takes the third path
 * segment and hands the work to one of three lazily created singletons, b, c or d. The query,
 * insert, delete and update overrides do nothing and return null or 0, so getType is the only
 * channel used.
 */
package com.bytedance.sdk.openadsdk.multipro.c;

import static com.longbo.wsclean.StringDecoder.decode;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.batch.f;
import com.bytedance.sdk.openadsdk.core.m;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.tracking.g;
import com.bytedance.sdk.openadsdk.multipro.c_2;
import com.bytedance.sdk.openadsdk.multipro.MultiProConfig;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.bytedance.sdk.openadsdk.utils.u;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// Commands are sent as URIs through ContentResolver.getType and dispatched in a(Uri)
public class a implements com.bytedance.sdk.openadsdk.multipro.a_2 {

    /**
     * Returns null when there is no application context or the lookup throws, so every sender
     * checks for null before calling getType.
     */
    private static ContentResolver e() {
        try {
            if (AppContextHolder.getContext() != null) {
                return AppContextHolder.getContext().getContentResolver();
            }
        } catch (Throwable t) {
        }
        return null;
    }

    public static void c() {
        if (AppContextHolder.getContext() != null) {
            try {
                ContentResolver cr = e();
                if (cr != null) {
                    // The call is made only for its effect in the receiving provider; the returned
                    // type is discarded and any Throwable is swallowed.
                    cr.getType(Uri.parse(f() + decode("")));
                }
            } catch (Throwable t) {
            }
        }
    }

    public static void a(String key) {
        if (!TextUtils.isEmpty(key)) {
            try {
                ContentResolver cr = e();
                if (cr != null) {
                    // The key is run through c_2.a before it goes into the URI, unlike b(String),
                    // which appends its key unchanged.
                    String encodedKey = c_2.a(key);
                    cr.getType(Uri.parse(f() + decode("") + decode("") + encodedKey));
                }
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Sends nothing when the key is empty or the list is null or empty; each item is encoded and
     * followed by a separator, and the joined string is then encoded a second time.
     */
    public static void a(String key, List<String> items, boolean flag) {
        if (!TextUtils.isEmpty(key) && items != null && !items.isEmpty()) {
            try {
                StringBuilder enc = new StringBuilder();
                for (String item : items) {
                    enc.append(c_2.a(item)).append(decode(""));
                }
                String encItems = c_2.a(enc.toString());
                // The key goes in unencoded, and the flag becomes the text true or false, which
                // the receiver reads back with Boolean.valueOf.
                String path = decode("") + key + decode("") + encItems + decode("") + String.valueOf(flag);
                ContentResolver cr = e();
                if (cr != null) {
                    cr.getType(Uri.parse(f() + decode("") + path));
                }
            } catch (Throwable t) {
            }
        }
    }

    public static void b(String key) {
        if (!TextUtils.isEmpty(key)) {
            try {
                ContentResolver cr = e();
                if (cr != null) {
                    cr.getType(Uri.parse(f() + decode("") + decode("") + key));
                }
            } catch (Throwable t) {
            }
        }
    }

    public static void d() {
        try {
            ContentResolver cr = e();
            if (cr != null) {
                cr.getType(Uri.parse(f() + decode("")));
            }
        } catch (Throwable t) {
        }
    }

    public static void c(String key) {
        if (!TextUtils.isEmpty(key)) {
            try {
                ContentResolver cr = e();
                if (cr != null) {
                    String encodedKey = c_2.a(key);
                    cr.getType(Uri.parse(f() + decode("") + decode("") + encodedKey));
                }
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Every URI sent by this class starts with this prefix, made from MultiProConfig.uriPrefix and
     * three decoded pieces.
     */
    private static String f() {
        return MultiProConfig.uriPrefix + decode("") + decode("") + decode("");
    }

    @Override
    public void a(Context context) {
        this.a_4 = context;
    }

    @Override
    public String a() {
        return decode("");
    }

    @Override
    public void b() {

    }

    private Context a_4;

    /**
     * The path must split into at least three pieces, or the indexing throws; only the third
     * branch catches Throwable. This method always returns null.
     */
    @Override
    public String a(Uri uri) {
        String path = uri.getPath().split(decode(""))[2];
        if (decode("").equals(path)) {
            LogUtils.debug(decode(""), decode(""));
            b.a().a();
        } else if (decode("").equals(path)) {
            String encoded = uri.getQueryParameter(decode(""));
            // A value that c.a.a does not turn into an entry (a null result) is dropped without a
            // call to b.
            com.bytedance.sdk.openadsdk.c.a entry = com.bytedance.sdk.openadsdk.c.a.a(c_2.b(encoded));
            if (entry != null) {
                b.a().a(entry);
            }
        } else if (decode("").equals(path)) {
            try {
                String key = uri.getQueryParameter(decode(""));
                // Boolean.valueOf yields false for null or any text other than true, ignoring
                // case.
                boolean flag = Boolean.valueOf(uri.getQueryParameter(decode("")));
                // The argument is decoded once as a whole, then split, and each piece is decoded
                // again, which reverses the two encoding steps used by a(String, List, boolean).
                String joined = c_2.b(uri.getQueryParameter(decode("")));
                String[] parts = joined.split(decode(""));
                // split drops trailing empty strings, so the array can be empty when the text
                // holds only separators; empty decoded pieces are also skipped.
                if (parts.length > 0) {
                    List<String> items = new ArrayList<>();
                    for (String part : parts) {
                        String decoded = c_2.b(part);
                        if (!TextUtils.isEmpty(decoded)) {
                            items.add(decoded);
                        }
                    }
                    d.a().a(key, items, flag);
                }
            } catch (Throwable t) {
            }
        } else if (decode("").equals(path)) {
            String key = uri.getQueryParameter(decode(""));
            d.a().a(key);
            LogUtils.debug(decode(""), decode("") + key);
        } else if (decode("").equals(path)) {
            c.a().a();
        } else if (decode("").equals(path)) {
            // An empty or missing value skips the call; otherwise the text is wrapped in a_2
            // before it reaches c.
            String json = c_2.b(uri.getQueryParameter(decode("")));
            if (!TextUtils.isEmpty(json)) {
                c.a().a(a_2.b(json));
            }
        }
        return null;
    }

    @Override
    public Cursor a(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri a(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int a(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int a(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Wraps a JSON string for the f.a.b interface; if parsing fails, the field stays null and a()
     * returns null.
     */
    private static class a_2 implements com.bytedance.sdk.openadsdk.f.a.b {

        private static a_2 b(String json) {
            return new a_2(json);
        }

        JSONObject a;

        private a_2(String json) {
            try {
                this.a = new JSONObject(json);
            } catch (Throwable ignored) {
                // Ignore exceptions
            }
        }

        @Override
        public JSONObject a() {
            return a;
        }
    }

    /**
     * Creates the c.b instance once, using double-checked locking on m.class; the field is
     * volatile so other threads see a fully built object.
     */
    private static class b {

        private static volatile com.bytedance.sdk.openadsdk.c.b<com.bytedance.sdk.openadsdk.c.a> a;

        static com.bytedance.sdk.openadsdk.c.b<com.bytedance.sdk.openadsdk.c.a> a() {
            if (a == null) {
                synchronized (m.class) {
                    if (a == null) {
                        a = new com.bytedance.sdk.openadsdk.c.b<>(
                                new f(AppContextHolder.getContext()),
                                m.d(),
                                com.bytedance.sdk.openadsdk.c.g.b.a(),
                                new com.bytedance.sdk.openadsdk.c.g.a() {
                                    // Each call reports the result of u.a for the current
                                    // application context.
                                    @Override
                                    public boolean a() {
                                        return u.a(AppContextHolder.getContext());
                                    }
                                });
                    }
                }
            }
            return a;
        }
    }

    /**
     * Lazily creates one f.b.c instance, locking on that class while building it.
     */
    private static class c {

        private static volatile com.bytedance.sdk.openadsdk.f.b.c a;

        public static com.bytedance.sdk.openadsdk.f.b.c a() {
            if (a == null) {
                synchronized (com.bytedance.sdk.openadsdk.f.b.c.class) {
                    if (a == null) {
                        a = new com.bytedance.sdk.openadsdk.f.b.c();
                    }
                }
            }
            return a;
        }
    }

    /**
     * Lazily creates one i.a, built as an i.b from the application context and a g that wraps the
     * same context.
     */
    private static class d {

        private static volatile com.bytedance.sdk.openadsdk.i.a a;

        public static com.bytedance.sdk.openadsdk.i.a a() {
            if (a == null) {
                synchronized (com.bytedance.sdk.openadsdk.i.a.class) {
                    if (a == null) {
                        a = new com.bytedance.sdk.openadsdk.i.b(AppContextHolder.getContext(), new g(AppContextHolder.getContext()));
                    }
                }
            }
            return a;
        }
    }
}
