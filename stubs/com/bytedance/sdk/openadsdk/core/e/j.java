// Stand-in for the ad SDK's image model core.e.j (not in the sources): url and size; an
// image is valid when it has a url and a size.
package com.bytedance.sdk.openadsdk.core.e;

import android.text.TextUtils;

public class j {
    private String a;
    private int b;
    private int c;

    public String a() {
        return a;
    }

    public void a(String value) {
        this.a = value;
    }

    public int b() {
        return b;
    }

    public int c() {
        return c;
    }

    public boolean d() {
        return !TextUtils.isEmpty(a) && b > 0 && c > 0;
    }
}
