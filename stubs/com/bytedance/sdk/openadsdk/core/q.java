// Stand-in for the ad SDK's tracking resender core.q: for a user agent, sends again the tracking urls
// still stored by the tracking sender.
package com.bytedance.sdk.openadsdk.core;

public class q {
    private final String a;

    private q(String userAgent) {
        this.a = userAgent;
    }

    public static q b(String userAgent) {
        return new q(userAgent);
    }

    public void c(String source) {
        m.e().reportFromSource(a);
    }
}
