/*
 * Opens the system details page for this app, where permissions can be granted by hand.
 * FLAG_ACTIVITY_NEW_TASK lets any Context start it, not only an Activity.
 */
package com.welnetec.chargclock.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的系统设置页，让用户手动开启权限
 */
public class PermissionPageUtils {

    private final Context context;

    public PermissionPageUtils(Context context) {
        this.context = context;
    }

    public void OpenPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
