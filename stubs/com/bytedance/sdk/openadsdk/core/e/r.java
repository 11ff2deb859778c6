// Stand-in for the ad SDK's video-info model core.e.r (not in the sources): cover size,
// resolution, size, duration, video url, template urls and file name of an ad's video.
package com.bytedance.sdk.openadsdk.core.e;

public class r {
    private int a;
    private int b;
    private String c;
    private long d;
    private double e;
    private String f;
    private String g;
    private String h;
    private String i;
    private String j;

    public int a() {
        return a;
    }

    public int b() {
        return b;
    }

    public String c() {
        return c;
    }

    public long d() {
        return d;
    }

    public void d(String videoUrl) {
        this.g = videoUrl;
    }

    public double e() {
        return e;
    }

    public String f() {
        return f;
    }

    public String g() {
        return g;
    }

    public String h() {
        return h;
    }

    public String i() {
        return i;
    }

    public String j() {
        return j;
    }
}
