// Stand-in for the ad SDK's global settings holder core.AdSdkManager: the TTAdConfig the app handed to
// TTAdSdk.init, read by the download glue.
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.utils.NetworkUtils;

public class AdSdkManager {
    private static final AdSdkManager instance = new AdSdkManager();
    private volatile TTAdConfig config;

    public static AdSdkManager getInstance() {
        return instance;
    }

    public void setConfig(TTAdConfig config) {
        this.config = config;
    }

    // an ad's app downloads directly only on the network types the app allowed in its config
    public boolean isDownloadAllowed() {
        TTAdConfig current = config;
        int[] types = current == null ? null : current.getDirectDownloadNetworkType();
        if (types == null || AppContextHolder.getContext() == null) {
            return false;
        }
        int type = NetworkUtils.getNetworkType(AppContextHolder.getContext());
        for (int allowed : types) {
            if (allowed == type) {
                return true;
            }
        }
        return false;
    }

    // packages the app adds to the download library's list; this app's config names none
    public String[] getAllowedPackages() {
        return null;
    }
}
