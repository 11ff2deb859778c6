// Stand-in for the ad SDK's video-cache entry store h.b.c: the entries of the cached files, by key and
// cache flag, kept for the life of the process.
package com.bytedance.sdk.openadsdk.h.b;

import java.util.HashMap;
import java.util.Map;

public class c {
    private final Map<String, a> entries = new HashMap<>();

    public synchronized a a(String key, int flag) {
        return key == null ? null : entries.get(flag + ":" + key);
    }

    public synchronized void a(a entry) {
        if (entry != null && entry.a != null) {
            entries.put(entry.d + ":" + entry.a, entry);
        }
    }
}
