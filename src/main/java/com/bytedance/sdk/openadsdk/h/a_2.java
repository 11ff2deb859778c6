/*
 * Abstract base for a data-fetching task bound to a data source and a dispatcher, with a one-way
 * state flag, an HTTP request builder and a progress reporter. a(l.a, int, int, String) copies the
 * header list f, adds a range header, picks primary and backup resolvers by whether i_3 is set,
 * then sends through the shared engine. a(int, int) turns byte counts into a percent, passes only
 * ones larger than any before, and posts them through d.b to listener e.
 */
package com.bytedance.sdk.openadsdk.h;

import com.bytedance.sdk.adnet.err.VAdError;
import com.bytedance.sdk.openadsdk.h.b.c;
import com.bytedance.sdk.openadsdk.h.d.a;
import com.bytedance.sdk.openadsdk.network.response.b;
import com.bytedance.sdk.openadsdk.network.response.f;
import com.bytedance.sdk.openadsdk.net.util.d;
import com.longbo.wsclean.StringDecoder;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

abstract class a_2 implements k {
    /**
     * Shared across all instances so each object gets a distinct, increasing id in l.
     */
    private static final AtomicLong m = new AtomicLong();
    protected final AtomicInteger c_3 = new AtomicInteger();
    protected final AtomicLong d_3 = new AtomicLong();
    protected final c b;
    public final long l = m.incrementAndGet();

    // starts at 0 and is moved once, to 1 by a() or to 2 by c()
    private final AtomicInteger n = new AtomicInteger(0);
    protected volatile com.bytedance.sdk.openadsdk.h.a.a a;
    protected volatile l j;
    protected volatile String g;
    protected volatile List<i.b> f;
    protected volatile String h;
    protected volatile i i_3;
    protected a e;
    protected volatile boolean k = false;
    private int o = -1;

    public a_2(com.bytedance.sdk.openadsdk.h.a.a dataSource, c dataDispatcher) {
        this.a = dataSource;
        this.b = dataDispatcher;
    }

    /**
     * Only moves the state from 0, so it has no effect once c() has set 2.
     */
    public void a() {
        n.compareAndSet(0, 1);
    }

    public boolean b() {
        return n.get() == 1;
    }

    protected void c() {
        n.compareAndSet(0, 2);
    }

    public boolean d() {
        return n.get() == 2;
    }

    /**
     * Lets work loops stop early once a() has been called.
     */
    protected void e() throws com.bytedance.sdk.openadsdk.h.c.a {
        if (b()) {
            throw new com.bytedance.sdk.openadsdk.h.c.a();
        }
    }

    /**
     * Empty hook that subclasses may override; the base does nothing with the arguments.
     */
    protected void a(Boolean anBoolean, String message, Throwable error) {

    }

    protected com.bytedance.sdk.openadsdk.h.e.a a(l.a host, int pos, int bytes, String str) throws IOException, VAdError {
        b httpEngine = com.bytedance.sdk.openadsdk.h.e.c.a().b();
        f httpRequest = new f();
        Map<String, String> header = new HashMap<>();
        httpRequest.b = host.a;
        httpRequest.a = 0;
        if (StringDecoder.decode("").equalsIgnoreCase(str)) {
            httpRequest.a = 4;
        }
        // Reads the volatile list once so the null check and the loop see the same list.
        List<i.b> list = f;
        if (list != null && !list.isEmpty()) {
            for (i.b kv : list) {
                if (StringDecoder.decode("").equalsIgnoreCase(kv.a)
                        || StringDecoder.decode("").equalsIgnoreCase(kv.a)
                        || StringDecoder.decode("").equalsIgnoreCase(kv.a)
                        || StringDecoder.decode("").equalsIgnoreCase(kv.a)) {
                    // Entries whose key matches any of the four names are dropped and not
                    // forwarded.
                    continue;
                }
                header.put(kv.a, kv.b);
            }
        }
        // When d.a gives null for this pos and bytes, no range header is added.
        String range = d.a(pos, bytes);
        if (range != null) {
            header.put(StringDecoder.decode(""), range);
        }
        if (e_2.f) {
            header.put(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        d_2 preloadManager = d_2.c();
        f_2 cacheFileManager = f_2.a();
        // With no i_3 the resolvers come from the preload manager, otherwise from the cache file
        // manager.
        boolean preLoad = i_3 == null;
        c_2 primary = preLoad ?
                preloadManager.a() : cacheFileManager.b();
        c_2 backup = preLoad ?
                preloadManager.b() : cacheFileManager.c();
        if (primary != null || backup != null) {
            if (primary != null) {
                httpRequest.c = primary.a(host.b);
            }
            if (backup != null) {
                httpRequest.d = backup.a(host.b);
            }
        }
        httpRequest.e = header;
        com.bytedance.sdk.openadsdk.h.e.a baseResponse = null;
        // k makes exactly one call skip the network: it is cleared and null is returned.
        if (k) {
            k = false;
        } else {
            baseResponse = httpEngine.a(httpRequest);
        }
        return baseResponse;
    }

    /**
     * Source type comes from i_3 when present, else 1 for an h.a.b source and 0 otherwise.
     */
    protected int f() {
        return i_3 != null ? i_3.c_3.a
                : a instanceof com.bytedance.sdk.openadsdk.h.a.b ? 1
                : 0;
    }

    protected boolean g() {
        return f() == 1;
    }

    protected void a(int contentLength, int progress) {
        if (contentLength <= 0 || progress < 0) return;

        int threshold = e_2.g;
        int type = f();

        // With e_2.g at 1 every type reports, at 2 only type 1, and any other value turns
        // reporting off.
        if (!(threshold == 1 || (threshold == 2 && type == 1))) {
            return;
        }

        // For example 250 of 1000 bytes gives 25; the cap keeps a progress past the length at 100.
        int percent = (int) (((float) progress / contentLength) * 100.0F);
        if (percent > 100) percent = 100;
        synchronized (this) {
            // Under the lock only a strictly larger percent passes, so a repeat of 25 is dropped.
            if (percent <= o) return;
            o = percent;
        }
        d.b(new Runnable() {
            @Override
            public void run() {
                if (e != null) {
                    // Passes o as it stands when the task runs.
                    e.a(j, o);
                }
            }
        });
    }
}
