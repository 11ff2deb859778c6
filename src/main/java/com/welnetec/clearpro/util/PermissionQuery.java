/*
 * Reads a permission status value for the running package by trying two content-provider queries
 * and then the platform app-op check. queryPermissionStatus queries one provider and falls back to
 * queryPermissionFromProvider when the cursor is null or empty. If an IllegalArgumentException is
 * thrown in that try, checkAppOpsPermission is used instead. Each fallback returns 1 whenever it
 * cannot read a value.
 */
package com.welnetec.clearpro.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.longbo.wsclean.StringDecoder;

public class PermissionQuery {

    private static final String placeholder = StringDecoder.decode("");


    public static int queryPermissionStatus(Context context) {
        if (context == null) {
            // A null context is rejected up front, since every later path needs its package name
            // and content resolver.
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        String packageName = context.getPackageName();
        int i;
        try {
            Cursor query = context.getContentResolver().query(Uri.parse(StringDecoder.decode("")), null, StringDecoder.decode(""), new String[]{packageName}, null);
            // A null cursor is treated the same as a cursor with no rows.
            if (query == null) {
                i = queryPermissionFromProvider(context);
            } else {
                query.getColumnNames();
                if (query.moveToFirst()) {
                    // Only the first row is read, and the cursor is closed on both branches.
                    i = query.getInt(query.getColumnIndex(StringDecoder.decode("")));
                    query.close();
                } else {
                    query.close();
                    i = queryPermissionFromProvider(context);
                }
            }
        } catch (IllegalArgumentException e) {
            // This also catches IllegalArgumentException from queryPermissionFromProvider, because
            // that call runs inside the try; other exception types propagate to the caller.
            i = checkAppOpsPermission(context);
        }
        return i;
    }

    private static int queryPermissionFromProvider(Context context) {
        String[] strArr = new String[]{context.getPackageName()};
        Cursor query = context.getContentResolver().query(Uri.parse(StringDecoder.decode("")), null, StringDecoder.decode(""), strArr, null);
        if (query == null) {
            return 1;
        }
        if (query.moveToFirst()) {
            int i = query.getInt(query.getColumnIndex(StringDecoder.decode("")));
            query.close();
            return i;
        }
        query.close();
        return 1;
    }

    // Reads app op 24 for this package through AppOpsManager via reflection; 1 when unavailable.
    private static int checkAppOpsPermission(Context context) {
        int i;
        int i2 = Build.VERSION.SDK_INT;
        // AppOpsManager arrived in API level 19, so older devices get 1 without any check.
        if (i2 < 19) {
            i = 1;
        } else {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoder.decode(""));
            ApplicationInfo applicationInfo;
            i = 1;
            try {
                applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                try {
                    // The lookup needs the exact signature (int, int, String); a missing method,
                    // failed call, null result or failed cast is swallowed and leaves i at 1.
                    i = ((Integer) AppOpsManager.class.getDeclaredMethod(StringDecoder.decode(""), Integer.TYPE, Integer.TYPE, String.class).invoke(appOpsManager, 24, applicationInfo.uid, applicationInfo.packageName)).intValue();
                } catch (Exception e) {
                }
            } catch (Exception e2) {
            }
        }
        return i;
    }
}
