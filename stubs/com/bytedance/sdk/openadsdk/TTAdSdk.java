// Stand-in for the Pangle (ByteDance) ad SDK entry point com.bytedance.sdk.openadsdk.TTAdSdk: no ad network here.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;

public final class TTAdSdk {
    private static TTAdManager adManager;

    private TTAdSdk() {
    }

    public static synchronized TTAdManager init(Context context, TTAdConfig config) {
        AppContextHolder.setContext(context);
        MultiProcessUtils.setMultiProcess(config != null && config.isSupportMultiProcess());
        AdSdkManager.getInstance().setConfig(config);
        if (adManager == null) {
            adManager = new TTAdManager(config);
        }
        return adManager;
    }

    public static synchronized TTAdManager getAdManager() {
        return adManager;
    }
}
