// Stand-in for the Pangle SDK's provider-delegate contract com.bytedance.sdk.openadsdk.multipro.ContentDelegate (the
// sources also call it multipro.a_2): one part of the SDK's multi-process content provider.
package com.bytedance.sdk.openadsdk.multipro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public interface ContentDelegate {
    void attachContext(Context context);

    String getAuthority();

    void release();

    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    String getType(Uri uri);

    Uri insert(Uri uri, ContentValues values);

    int delete(Uri uri, String selection, String[] selectionArgs);

    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);
}
