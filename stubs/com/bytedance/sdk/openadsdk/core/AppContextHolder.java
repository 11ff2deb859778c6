// Stand-in for the Pangle SDK's context holder com.bytedance.sdk.openadsdk.core.AppContextHolder: the application
// context that TTAdSdk.init hands over.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.config.LoadLimitConfig;

public final class AppContextHolder {
    private static volatile Context context;
    // the download limits of the ad server's settings; none arrive here, so the callers keep their defaults
    private static volatile LoadLimitConfig loadLimitConfig;

    private AppContextHolder() {
    }

    public static void setContext(Context newContext) {
        if (newContext != null) {
            context = newContext.getApplicationContext() != null ? newContext.getApplicationContext() : newContext;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static SettingsStore getSettings() {
        return SettingsStore.getInstance(context);
    }

    public static LoadLimitConfig getLoadLimitConfig() {
        return loadLimitConfig;
    }
}
