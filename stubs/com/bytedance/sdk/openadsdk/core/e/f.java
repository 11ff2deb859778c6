// Stand-in for the ad SDK's deep-link model core.e.f (not in the sources).
package com.bytedance.sdk.openadsdk.core.e;

public class f {
    private String a;
    private String b;
    private int c;

    public String a() {
        return a;
    }

    public void a(String value) {
        this.a = value;
    }

    public String b() {
        return b;
    }

    public int c() {
        return c;
    }
}
