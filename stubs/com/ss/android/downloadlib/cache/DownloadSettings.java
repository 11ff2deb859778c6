// Stand-in for the download library's settings holder com.ss.android.downloadlib.cache.DownloadSettings (not in the
// sources): the application context, the host's settings and checkers; only the members compiled sources call.
package com.ss.android.downloadlib.cache;

import android.content.Context;

import org.json.JSONObject;

import com.ss.android.core.api.config.CrashLogManager;
import com.ss.android.download.api.config.CrashLogCollector;
import com.ss.android.download.api.config.CrashSessionTracker;
import com.ss.android.downloadlib.permission.PermissionDialogs;
import com.ss.android.downloadlib.permission.PermissionRequester;
import com.ss.android.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7;

public final class DownloadSettings {
    private static volatile Context context;
    private static volatile CrashSessionTracker permissionHelper;
    private static volatile CrashLogManager crashLogManager;
    private static volatile CrashLogCollector dialogFactory;
    private static volatile JSONObject settings = new JSONObject();
    // The host's network factory and app identity; none is set here, so the stats report stays unsent.
    private static volatile u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 downloadNetworkFactory;
    private static volatile AppInfo appInfo = new AppInfo();
    // The host's download dialog hook and event tag; none is set here.
    private static volatile DownloadDialogHandler floatAdApi;
    private static volatile String cachedSetting;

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

    // The host's dialog factory; the download library's own PermissionDialogs when none was set.
    public static CrashLogCollector getDialogFactory() {
        if (dialogFactory == null) {
            dialogFactory = new PermissionDialogs();
        }
        return dialogFactory;
    }

    public static CrashLogManager getCrashLogManager() {
        return crashLogManager;
    }

    public static u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7 getDownloadNetworkFactory() {
        return downloadNetworkFactory;
    }

    public static DownloadDialogHandler getFloatAdApi() {
        return floatAdApi;
    }

    public static String getCachedSetting() {
        return cachedSetting;
    }

    public static AppInfo getAppInfo() {
        return appInfo;
    }

    public static JSONObject getSettings() {
        return settings;
    }
}
