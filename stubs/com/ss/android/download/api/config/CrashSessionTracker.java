// Stand-in for the download-API permission checker contract com.ss.android.download.api.config.CrashSessionTracker
// (so named in the sources; implemented by downloadlib.permission.PermissionRequester).
package com.ss.android.download.api.config;

import android.app.Activity;
import android.content.Context;

public interface CrashSessionTracker {
    void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback);

    boolean hasPermission(Context context, String permission);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
