/*
 * Reads shared configuration flags across processes through a content provider and answers such
 * reads on the provider side. The static helpers build a URI from MultiProConfig.uriPrefix plus
 * fixed segments, call ContentResolver.getType, and either turn the returned type string into a
 * flag or hand it back unchanged. A missing context or any failure gives false or null. The
 * instance methods implement ContentDelegate, and only getType returns data: it picks a branch
 * from a path piece and reports values obtained from core.c.a.a() as strings, while query, insert,
 * delete and update return null or zero.
 */
package com.bytedance.sdk.openadsdk.multipro.c;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.multipro.ContentDelegate;
import com.bytedance.sdk.openadsdk.multipro.MultiProConfig;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

/**
 * 用于共享通用配置
 */
public class b implements ContentDelegate {


    private Context a_4;

    /**
     * Returns null when no application context is held or reading the resolver throws, so each
     * caller checks for null before querying.
     */
    private static ContentResolver e() {
        try {
            if (AppContextHolder.getContext() != null) {
                return AppContextHolder.getContext().getContentResolver();
            }
        } catch (Throwable ignored) {

        }
        return null;
    }


    /**
     * Appends the key as the last URI segment and counts it as set only when the reply equals one
     * fixed constant; a null reply, any other string, a missing context or a thrown exception all
     * give false.
     */
    public static boolean a(String key) {
        boolean hasValue = false;
        if (AppContextHolder.getContext() != null) {
            try {
                ContentResolver resolver = e();
                if (resolver != null) {
                    Uri uri = Uri.parse(f() + StringDecoder.decode("") + StringDecoder.decode("") + key);
                    String res = resolver.getType(uri);
                    hasValue = StringDecoder.decode("").equals(res);
                }
            } catch (Throwable ignored) {
            }
        }
        return hasValue;
    }


    /**
     * Same probe as a(String) but on a fixed path with no key, true only for the matching reply.
     */
    public static boolean c() {
        boolean isAvailable = false;
        if (AppContextHolder.getContext() != null) {
            try {
                ContentResolver resolver = e();
                if (resolver != null) {
                    Uri uri = Uri.parse(f() + StringDecoder.decode(""));
                    String res = resolver.getType(uri);
                    isAvailable = StringDecoder.decode("").equals(res);
                }
            } catch (Throwable ignored) {
            }
        }
        return isAvailable;
    }


    /**
     * Returns the reply for a fixed path unchanged, or null when there is no context or resolver,
     * or when the call throws.
     */
    public static String d() {
        String providerType = null;
        if (AppContextHolder.getContext() != null) {
            try {
                ContentResolver resolver = e();
                if (resolver != null) {
                    Uri uri = Uri.parse(f() + StringDecoder.decode(""));
                    providerType = resolver.getType(uri);
                }
            } catch (Throwable ignored) {
            }
        }
        return providerType;
    }

    /**
     * Shared base of the three static lookups; MultiProConfig.uriPrefix comes first, so changing
     * it moves every URI built here.
     */
    private static String f() {
        return MultiProConfig.uriPrefix + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
    }

    @Override
    public void attachContext(Context context) {
        a_4 = context;
    }

    @Override
    public String getAuthority() {
        return StringDecoder.decode("");
    }


    @Override
    public void release() {

    }

    /**
     * Results travel back as the MIME type string rather than through a Cursor, which is why the
     * other operations below stay empty.
     */
    @Override
    public String getType(Uri uri) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + uri);
        // Takes the third piece of the split path; a path that splits into fewer than three pieces
        // throws here, before any branch runs.
        String key = uri.getPath().split(StringDecoder.decode(""))[2];

        String value = null;
        if (StringDecoder.decode("").equals(key)) {
            String string = uri.getQueryParameter(StringDecoder.decode(""));
            // Turns the boolean result for the query parameter into one of two fixed strings so it
            // can be returned as a type.
            value = com.bytedance.sdk.openadsdk.core.c.a.a().a(string) ? StringDecoder.decode("") : StringDecoder.decode("");

        } else if (StringDecoder.decode("").equals(key)) {
            value = com.bytedance.sdk.openadsdk.core.c.a.a().b() ? StringDecoder.decode("") : StringDecoder.decode("");
        } else if (StringDecoder.decode("").equals(key)) {
            // Passes the string from c() through with no conversion.
            value = com.bytedance.sdk.openadsdk.core.c.a.a().c();
        }
        // A key that matches no branch leaves value null.
        return value;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
