// Stand-in for the ad SDK's video-cache entry h.b.a: the key of a cached file, its mime type, its length,
// the cache flag and the extra JSON (url and headers) it was fetched with.
package com.bytedance.sdk.openadsdk.h.b;

public class a {
    public final String a;
    public final String b;
    public final int c;
    public final int d;
    public final String e;

    public a(String key, String mime, int length, int flag, String extra) {
        this.a = key;
        this.b = mime;
        this.c = length;
        this.d = flag;
        this.e = extra;
    }
}
