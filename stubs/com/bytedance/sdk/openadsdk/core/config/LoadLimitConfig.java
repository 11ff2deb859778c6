// Stand-in for the ad SDK's download-limit settings core.config.LoadLimitConfig, which the ad server's
// settings hand over: whether app downloads are on, cache off, Wi-Fi only, retries, network mode,
// timeouts and extra parameters.
package com.bytedance.sdk.openadsdk.core.config;

public class LoadLimitConfig {
    private boolean enabled;
    private boolean cacheDisabled;
    private boolean wifiOnly;
    private String deviceInfo;
    private int retryCount;
    private String extraParams;
    private int networkMode;
    private int timeoutSeconds;
    private int intervalSeconds;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCacheDisabled() {
        return cacheDisabled;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public int getNetworkMode() {
        return networkMode;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public int getIntervalSeconds() {
        return intervalSeconds;
    }
}
