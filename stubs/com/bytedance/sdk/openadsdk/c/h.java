// Stand-in for the ad SDK's upload result c.h, which the event-batch worker (c.g) reads: whether the
// upload went through, the server's status code, and whether the batch is to be dropped anyway.
package com.bytedance.sdk.openadsdk.c;

public class h {
    public final boolean a;
    public final int b;
    public final boolean d;

    public h(boolean success, int statusCode, boolean drop) {
        this.a = success;
        this.b = statusCode;
        this.d = drop;
    }
}
