/*
 * Returns the given permissions that the app does not yet hold, in their original order, or an
 * empty array when all are granted. mainPermissionCode is a shared request code.
 */
package com.welnetec.chargclock.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限工具：请求码与未授予权限的筛选
 */
public class PermissionUtil {

    public static final int mainPermissionCode = 1000;

    public static String[] getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }
}
