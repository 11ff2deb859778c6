/*
 * Serves database reads, writes and commands that arrive through a content-provider interface, so
 * processes other than the one holding the database can use it. Every operation first checks the
 * URI, splits its path on a fixed delimiter and reads names from fixed segment positions. It acts
 * only when a key segment matches a fixed value, and otherwise returns null or 0. All work runs
 * under one static lock shared by every instance. The database comes from DbManager2, using the
 * attached context or, if none was attached, the application context.
 */
package com.bytedance.sdk.openadsdk.multipro.provider2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.DbManager2;
import com.bytedance.sdk.openadsdk.multipro.ContentDelegate;
import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

public class MultiProProvider implements ContentDelegate {

    /**
     * Static, so calls made through different instances of this class still run one at a time.
     */
    private static final Object LOCK = new Object();

    /**
     * Set by attachContext and may stay null; resolveContext then falls back to the global
     * application context.
     */
    private Context context;

    @Override
    public void attachContext(Context context) {
        this.context = context;
    }

    /**
     * Nothing is held open here, because the database belongs to DbManager2.
     */
    @Override
    public void release() {

    }

    @Override
    public String getAuthority() {

        return StringDecoder.decode("");
    }

    /**
     * A null URI or one with an empty path is rejected here, so the later split never runs on a
     * null or empty path.
     */
    private boolean isInvalidUri(Uri uri) {
        boolean isInvalid = (uri == null || TextUtils.isEmpty(uri.getPath()));
        if (isInvalid) {
            LogUtils.debug(StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }
        return isInvalid;
    }

    private Context resolveContext() {
        return context == null ? AppContextHolder.getContext() : context;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        LogUtils.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + uri);
        synchronized (LOCK) {
            if (isInvalidUri(uri)) {
                return null;
            }
            // Split segments are read by index, with 2 as the database key and 3 as the table; a
            // path with fewer than four segments gets null.
            String[] segments = uri.getPath().split(StringDecoder.decode(""));
            if (segments == null || segments.length < 4) {
                return null;
            }
            String db = segments[2];
            String table = segments[3];
            // Only the one matching database key is served; any other key falls through to null
            // rather than raising an error.
            if (StringDecoder.decode("").equals(db)) {
                //* 跨进程查询
                return DbManager2.getInstance(resolveContext()).getDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
            }
            return null;
        }
    }

    /**
     * getType works as a command channel rather than reporting a type, and it always returns null.
     * Path segment 2 selects the command group and segment 4 selects the action.
     */
    @Override
    public String getType(Uri uri) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + uri);
        synchronized (LOCK) {
            if (isInvalidUri(uri)) {
                return null;
            }
            String[] segments = uri.getPath().split(StringDecoder.decode(""));
            // Needs five segments here, one more than the other operations, because the action
            // name sits at index 4.
            if (segments == null || segments.length < 5) {
                return null;
            }
            String change = segments[2];
            String db = segments[3];
            String method = segments[4];
            if (StringDecoder.decode("").equals(change)) {
                if (StringDecoder.decode("").equals(method)) {
                    // The SQL text comes from a URI query parameter; if that parameter is absent,
                    // getQueryParameter returns null and that null is passed on.
                    String version = uri.getQueryParameter(StringDecoder.decode(""));
                    DbManager2.getInstance(resolveContext()).getDatabase().execSql(version);
                } else if (StringDecoder.decode("").equals(method)) {
                    // Each call runs at most one of these actions, so a transaction spans several
                    // getType calls. The lock is released between those calls, so other operations
                    // can interleave.
                    DbManager2.getInstance(resolveContext()).getDatabase().beginTransaction();
                } else if (StringDecoder.decode("").equals(method)) {
                    DbManager2.getInstance(resolveContext()).getDatabase().setTransactionSuccessful();
                } else if (StringDecoder.decode("").equals(method)) {
                    DbManager2.getInstance(resolveContext()).getDatabase().endTransaction();
                }
            }

        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        LogUtils.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + uri);
        synchronized (LOCK) {
            if (isInvalidUri(uri)) {
                return null;
            }
            String[] segments = uri.getPath().split(StringDecoder.decode(""));
            if (segments == null || segments.length < 4) {
                return null;
            }
            String db = segments[2];
            String table = segments[3];
            // The database's insert result is discarded, and the method returns null whether or
            // not a row was written.
            if (StringDecoder.decode("").equals(db)) {
                //* 跨进程插入
                DbManager2.getInstance(resolveContext()).getDatabase().insert(table, null, values);
            }
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        LogUtils.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + uri);
        synchronized (LOCK) {
            if (isInvalidUri(uri)) {
                return 0;
            }
            String[] segments = uri.getPath().split(StringDecoder.decode(""));
            if (segments == null || segments.length < 4) {
                return 0;
            }
            String db = segments[2];
            String table = segments[3];
            // Returns the count reported by the database; 0 covers both a rejected URI and no
            // matched rows, so callers cannot tell them apart.
            if (StringDecoder.decode("").equals(db)) {
                //* 跨进程删除
                return DbManager2.getInstance(resolveContext()).getDatabase().delete(table, selection, selectionArgs);
            }
            return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        LogUtils.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + uri);
        synchronized (LOCK) {
            if (isInvalidUri(uri)) {
                return 0;
            }
            String[] segments = uri.getPath().split(StringDecoder.decode(""));
            if (segments == null || segments.length < 4) {
                return 0;
            }
            String db = segments[2];
            String table = segments[3];
            // Same path rules as delete; the returned count comes straight from the database
            // update.
            if (StringDecoder.decode("").equals(db)) {
                //* 跨进程更新
                return DbManager2.getInstance(resolveContext()).getDatabase().update(table, values, selection, selectionArgs);
            }
            return 0;
        }
    }
}
