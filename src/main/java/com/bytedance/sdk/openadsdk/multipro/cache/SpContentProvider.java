/*
 * Exposes SpCache through a content-provider style delegate, so values can be read and written by
 * URI. Each call splits the URI path, takes a type or command from segment 2, and in getType and
 * insert the key from segment 3. The preferences file name comes from a query parameter. query
 * lists a file's entries as rows, getType answers single reads and existence checks as strings,
 * insert and update write one value, and delete removes a key or clears the file.
 */
package com.bytedance.sdk.openadsdk.multipro.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.multipro.ContentDelegate;
import com.longbo.wsclean.StringDecoder;

import java.util.Map;

public class SpContentProvider implements ContentDelegate {
    private Context context;

    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public String getAuthority() {
        return StringDecoder.decode("");
    }

    /**
     * Nothing to free, since the delegate holds only a context reference.
     */
    @Override
    public void release() {
    }

    /**
     * Falls back to the application-wide context when attachContext was not called or was given
     * null.
     */
    private Context getContext() {
        return this.context == null ? AppContextHolder.getContext() : this.context;
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        // Only a matching command in segment 2 lists entries. Any other path, or a null map,
        // returns null.
        if (uri.getPath().split(StringDecoder.decode(""))[2].equals(StringDecoder.decode(""))) {
            Map<String, ?> values = SpCache.getAll(getContext(), uri.getQueryParameter(StringDecoder.decode("")));
            if (values != null) {
                // Three columns, filled in each row in the order key, type name, value.
                MatrixCursor cursor = new MatrixCursor(new String[]{StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")});
                for (final String next : values.keySet()) {
                    // Row: key, type name, value
                    Object[] objArr = new Object[3];
                    objArr[0] = next;
                    objArr[2] = values.get(next);
                    // The type name follows the stored value's class; a value of any other class
                    // leaves that column null.
                    if (objArr[2] instanceof Boolean) {
                        objArr[1] = StringDecoder.decode("");
                    } else if (objArr[2] instanceof String) {
                        objArr[1] = StringDecoder.decode("");
                    } else if (objArr[2] instanceof Integer) {
                        objArr[1] = StringDecoder.decode("");
                    } else if (objArr[2] instanceof Long) {
                        objArr[1] = StringDecoder.decode("");
                    } else if (objArr[2] instanceof Float) {
                        objArr[1] = StringDecoder.decode("");
                    }
                    cursor.addRow(objArr);
                }
                return cursor;
            }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // Path segment 2 is the value type, segment 3 the key
        String[] split = uri.getPath().split(StringDecoder.decode(""));
        String str = split[2];
        String str2 = split[3];
        // A matching segment 2 turns the call into an existence check answered as "true" or
        // "false". Otherwise segment 2 is passed to SpCache.get as the type name, and the value
        // comes back as its string form.
        if (str.equals(StringDecoder.decode(""))) {
            return "" + SpCache.contains(AppContextHolder.getContext(), uri.getQueryParameter(StringDecoder.decode("")), str2);
        }
        return "" + SpCache.get(getContext(), uri.getQueryParameter(StringDecoder.decode("")), str2, str);
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        if (contentValues != null) {
            String[] split = uri.getPath().split(StringDecoder.decode(""));
            String str = split[2];
            String str2 = split[3];
            // The value is read from one decoded ContentValues key; if that value is null, nothing
            // is written. insert always returns null.
            Object obj = contentValues.get(StringDecoder.decode(""));
            if (obj != null) {
                SpCache.put(getContext(), uri.getQueryParameter(StringDecoder.decode("")), str2, obj);
            }
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        String[] split = uri.getPath().split(StringDecoder.decode(""));
        // A matching command clears the whole file. Any other segment 2 is used as the key, which
        // is removed only if present. The method always returns 0.
        if (split[2].equals(StringDecoder.decode(""))) {
            SpCache.clear(getContext(), uri.getQueryParameter(StringDecoder.decode("")));
        } else {
            String str2 = split[2];
            if (SpCache.contains(getContext(), uri.getQueryParameter(StringDecoder.decode("")), str2)) {
                SpCache.remove(getContext(), uri.getQueryParameter(StringDecoder.decode("")), str2);
            }
        }
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        // Updates go through insert, so the URI needs the same segments and the values the same
        // key.
        if (contentValues != null) {
            insert(uri, contentValues);
        }
        return 0;
    }
}
