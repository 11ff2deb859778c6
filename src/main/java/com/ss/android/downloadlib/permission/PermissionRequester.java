/*
 * Runs Android runtime permission requests and reports the outcome through one stored
 * PermissionCallback. requestPermissions must come first, because it saves the callback that
 * onRequestPermissionsResult later reads. The hosting activity has to forward its permission
 * result to that method.
 */
package com.ss.android.downloadlib.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.ss.android.download.api.config.CrashSessionTracker;
import com.ss.android.download.api.config.PermissionCallback;

public class PermissionRequester implements CrashSessionTracker {

    /**
     * Set only by requests on Android 6.0 and above, and each newer request replaces it.
     */
    private PermissionCallback callback;
    
    @Override
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.callback = callback;

            // The request code is fixed at 1, and the result handler does not check it.
            activity.requestPermissions(permissions, 1);
        } else {
            // Below Android 6.0, permissions are granted at install time, so success is reported
            // at once and the callback is not stored.
            if (callback != null) {
                callback.onGranted();
            }
        }
    }

    @Override
    public boolean hasPermission(Context context, String permission) {
        if (context != null) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is interrupted, produces no callback. Only
        // the first entry decides the outcome: permissions {A, B} with results {GRANTED, DENIED}
        // calls onGranted.
        if (grantResults.length > 0 && callback != null) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                callback.onDenied(permissions[0]);
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onGranted();
            }
        }
    }
}
