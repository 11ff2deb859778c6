// Stand-in for the Pangle ad SDK manager com.bytedance.sdk.openadsdk.TTAdManager: hands out ad loaders that find no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * Empty here; the Pangle SDK asks for its runtime permissions.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
