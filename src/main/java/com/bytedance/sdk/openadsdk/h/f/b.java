/*
 * Describes one preload request with chainable setters: a is the URL, c an optional key, and b a
 * size that defaults to 200 * 1024 = 204800.
 */
package com.bytedance.sdk.openadsdk.h.f;

import com.longbo.wsclean.StringDecoder;

import java.io.Serializable;

public class b implements Serializable {
    public String a;
    public String c;
    public int b = 200 * 1024;

    public b a(String url) {
        this.a = url;
        return this;
    }

    public b a(int maxSize) {
        // Zero or negative sizes leave the previous value in place.
        if (maxSize > 0) {
            this.b = maxSize;
        }
        return this;
    }

    public b b(String key) {
        this.c = key;
        return this;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + a + "" + StringDecoder.decode("") + b + StringDecoder.decode("") + c + "";
    }
}
