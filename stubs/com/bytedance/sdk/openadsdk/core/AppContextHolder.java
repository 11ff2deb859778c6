// Stand-in for the Pangle SDK's context holder com.bytedance.sdk.openadsdk.core.AppContextHolder: the application
// context that TTAdSdk.init hands over.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public final class AppContextHolder {
    private static volatile Context context;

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
}
