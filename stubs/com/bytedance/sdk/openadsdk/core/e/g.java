// Stand-in for the ad SDK's render-config model core.e.g (not in the sources): the values
// the ad model k reads through its render getters.
package com.bytedance.sdk.openadsdk.core.e;

public class g {
    private int a = 1;
    private int b = -1;
    private boolean c;
    private int d;
    private int e = 1;
    private int f;
    private int g;

    public int a() {
        return a;
    }

    public int b() {
        return b;
    }

    public boolean c() {
        return c;
    }

    public int d() {
        return d;
    }

    public int e() {
        return e;
    }

    public int f() {
        return f;
    }

    public int g() {
        return g;
    }
}
