/*
 * Requests only those permissions from PermissionInterface that are not yet granted, and reports
 * success at once when none are missing. The activity must pass its onRequestPermissionsResult
 * arguments to requestPermissionsResult, which returns whether the request code belonged to this
 * helper.
 */
package com.welnetec.chargclock.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * 按 PermissionInterface 给出的权限和请求码申请权限，并把结果回调给它
 */
public class PermissionHelper {

    private final Activity activity;
    private final PermissionInterface permissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        this.activity = activity;
        this.permissionInterface = permissionInterface;
    }

    public void requestPermissions() {
        // Granted permissions are filtered out first, so the system dialog asks only for the rest.
        String[] denied = PermissionUtil.getDeniedPermissions(activity, permissionInterface.getPermissions());
        if (denied.length == 0) {
            permissionInterface.requestPermissionsSuccess();
        } else {
            ActivityCompat.requestPermissions(activity, denied, permissionInterface.getPermissionsRequestCode());
        }
    }

    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != permissionInterface.getPermissionsRequestCode()) {
            return false;
        }
        // A single refusal reports failure. Success is reported only when no result is a refusal.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionInterface.requestPermissionsFail();
                return true;
            }
        }
        permissionInterface.requestPermissionsSuccess();
        return true;
    }
}
