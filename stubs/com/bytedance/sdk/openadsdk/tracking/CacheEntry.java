// Stand-in for the Pangle SDK's pending tracking-URL record com.bytedance.sdk.openadsdk.tracking.CacheEntry.
package com.bytedance.sdk.openadsdk.tracking;

public class CacheEntry {
    private final String time;
    private final String url;
    private final boolean randomized;
    private int retryCount;

    public CacheEntry(String time, String url, boolean randomized, int retryCount) {
        this.time = time;
        this.url = url;
        this.randomized = randomized;
        this.retryCount = retryCount;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRandomized() {
        return randomized;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
