// Stand-in for the download library's settings holder com.ss.android.downloadlib.cache.DownloadSettings (not in the
// sources): the application context and the permission checker; only the members compiled sources call.
package com.ss.android.downloadlib.cache;

import android.content.Context;

import com.ss.android.download.api.config.CrashSessionTracker;
import com.ss.android.downloadlib.permission.PermissionRequester;

public final class DownloadSettings {
    private static volatile Context context;
    private static volatile CrashSessionTracker permissionHelper;

    private DownloadSettings() {
    }

    public static void init(Context newContext) {
        if (newContext != null) {
            context = newContext.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static CrashSessionTracker getPermissionHelper() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionRequester();
        }
        return permissionHelper;
    }
}
