/*
 * Adapts an adnet HttpResponse to the base response type: the constructor copies the response
 * headers into the shared pair list and stores the config, and every accessor then reads either
 * that list or the wrapped response.
 */
package com.bytedance.sdk.openadsdk.h.e;

import com.bytedance.sdk.adnet.core.Header;
import com.bytedance.sdk.adnet.core.HttpResponse;
import com.bytedance.sdk.openadsdk.cache.i;
import com.longbo.wsclean.StringDecoder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class g extends a {
    public g(HttpResponse response, f config) {
        this.c = response;
        a = new ArrayList<>();
        // Requires getHeaders() to be non-null; null entries are skipped, so the copied list can
        // be shorter than the response's own list.
        for (int i = 0; i < this.c.getHeaders().size(); i++) {
            Header header = this.c.getHeaders().get(i);
            if (header != null) {
                a.add(new i.b(header.getName(), header.getValue()));
            }
        }
        b = config;
    }

    private HttpResponse c;

    @Override
    public int a() {
        return c.getStatusCode();
    }

    @Override
    public boolean b() {
        // Success means 2xx only: 204 gives true, while 199 and 304 give false.
        return c.getStatusCode() >= 200 && c.getStatusCode() < 300;
    }

    @Override
    public String a(String key, String defaultValue) {
        // Runs the base class scan twice; when a name repeats, the first matching header's value
        // is returned.
        return a(key) != null ? a(key).b : defaultValue;
    }

    @Override
    public List<i.b> c() {
        return a;
    }

    @Override
    public InputStream d() {
        return c.getContent();
    }

    @Override
    public String e() {
        return StringDecoder.decode("");
    }

    @Override
    public String f() {
        return a(c.getStatusCode());
    }


}
