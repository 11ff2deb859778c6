// Stand-in for the ad SDK's app-info model core.e.b (not in the sources): app name, button
// text, deep link, stars, download count, package and quick-app url of an ad.
package com.bytedance.sdk.openadsdk.core.e;

public class b {
    private String a;
    private String b;
    private String c;
    private String d;
    private int e;
    private int f;
    private String g;

    public String a() {
        return a;
    }

    public String b() {
        return b;
    }

    public void b(String value) {
        this.b = value;
    }

    public String c() {
        return c;
    }

    public void c(String value) {
        this.c = value;
    }

    public String d() {
        return d;
    }

    public void d(String value) {
        this.d = value;
    }

    public int e() {
        return e;
    }

    public int f() {
        return f;
    }

    public String g() {
        return g;
    }
}
