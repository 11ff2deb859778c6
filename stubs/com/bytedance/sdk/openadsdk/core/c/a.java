// Stand-in for the ad SDK's server-side general config core.c.a, which the multi-process provider answers
// from. The config comes from the ad server, which is not part of this build: nothing is switched on and
// no template ids are known.
package com.bytedance.sdk.openadsdk.core.c;

public class a {
    private static final a a = new a();

    public static a a() {
        return a;
    }

    public boolean a(String slotId) {
        return false;
    }

    public boolean b() {
        return false;
    }

    public String c() {
        return null;
    }
}
