/*
 * Client side of the cross-process store. It builds a provider URI from the configured prefix,
 * fixed path pieces and a caller-supplied name, then forwards insert, delete, update, query and
 * command requests through the ContentResolver. Every public method is static synchronized, so
 * calls within one process run one at a time. Each one catches every Throwable and reports failure
 * only as 0, null or nothing.
 */
package com.bytedance.sdk.openadsdk.multipro.provider2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.multipro.MultiProConfig;
import com.longbo.wsclean.StringDecoder;

public class ProviderUtils {

    /**
     * A null context is replaced by the application context. Any failure, including that fallback
     * also being null, makes this return null, which each caller treats as a reason to do nothing.
     */
    private static ContentResolver getResolver(Context context) {
        ContentResolver resolver = null;
        try {
            if (context == null) {
                context = AppContextHolder.getContext();
            }
            resolver = context.getContentResolver();
        } catch (Throwable e) {
        }
        return resolver;
    }

    /**
     * Rebuilt on every call from the configured prefix; callers append their name directly, with
     * no separator of their own.
     */
    private static String getBaseUri() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(MultiProConfig.uriPrefix);
        buffer.append(StringDecoder.decode(""));
        buffer.append(StringDecoder.decode(""));
        buffer.append(StringDecoder.decode(""));
        buffer.append(StringDecoder.decode(""));
        buffer.append(StringDecoder.decode(""));
        return buffer.toString();
    }

    /**
     * Null values or an empty name are dropped silently, and the URI returned by the resolver is
     * ignored.
     */
    public synchronized static void insert(Context context, String dbName, ContentValues values) {
        if (values == null || TextUtils.isEmpty(dbName)) {
            return;
        }
        try {
            ContentResolver resolver = getResolver(context);
            if (resolver == null) {
                return;
            }
            Uri uri = Uri.parse(getBaseUri() + dbName);
            resolver.insert(uri, values);
        } catch (Throwable e) {
        }
    }

    /**
     * An empty name yields 0 without contacting the provider.
     */
    public synchronized static int delete(Context context, String dbName, String whereClause, String[] whereArgs) {
        if (TextUtils.isEmpty(dbName)) {
            return 0;
        }
        try {
            ContentResolver resolver = getResolver(context);
            if (resolver == null) {
                return 0;
            }
            Uri uri = Uri.parse(getBaseUri() + dbName);
            return resolver.delete(uri, whereClause, whereArgs);
        } catch (Throwable e) {
        }
        return 0;
    }

    public synchronized static int update(Context context, String dbName, ContentValues values,
                                          String whereClause, String[] whereArgs) {
        // Null values or an empty name return 0, the same result as a failed call or an update
        // that matched no rows.
        if (values == null || TextUtils.isEmpty(dbName)) {
            return 0;
        }
        try {
            ContentResolver resolver = getResolver(context);
            if (resolver == null) {
                return 0;
            }
            Uri uri = Uri.parse(getBaseUri() + dbName);
            return resolver.update(uri, values, whereClause, whereArgs);
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * groupBy and having are accepted but not forwarded, because ContentResolver.query takes only
     * projection, selection, arguments and sort order. The caller owns any returned cursor and
     * must close it.
     */
    public synchronized static Cursor query(Context context, String dbName, String[] columns,
                                            String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        if (TextUtils.isEmpty(dbName)) {
            return null;
        }
        try {
            ContentResolver resolver = getResolver(context);
            if (resolver == null) {
                return null;
            }
            Uri uri = Uri.parse(getBaseUri() + dbName);
            return resolver.query(uri, columns, selection, selectionArgs, orderBy);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * The provider side treats getType as a command, so this only triggers an action; the path
     * gets four more fixed pieces before the name, and the returned type is discarded, so nothing
     * reports success.
     */
    public synchronized static void getMimeType(Context context, String dbName) {
        if (TextUtils.isEmpty(dbName)) {
            return;
        }
        try {
            ContentResolver resolver = getResolver(context);
            if (resolver == null) {
                return;
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(getBaseUri());
            buffer.append(StringDecoder.decode(""));
            buffer.append(StringDecoder.decode(""));
            buffer.append(StringDecoder.decode(""));
            buffer.append(StringDecoder.decode(""));
            buffer.append(dbName);
            Uri uri = Uri.parse(buffer.toString());
            resolver.getType(uri);
        } catch (Throwable e) {
        }

    }
}
