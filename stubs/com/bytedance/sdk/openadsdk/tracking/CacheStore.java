// Stand-in for the Pangle SDK's tracking-URL store contract com.bytedance.sdk.openadsdk.tracking.CacheStore.
package com.bytedance.sdk.openadsdk.tracking;

import java.util.List;

public interface CacheStore {
    List<CacheEntry> queryAll();

    void insert(CacheEntry cacheEntry);

    void update(CacheEntry cacheEntry);

    void delete(CacheEntry cacheEntry);
}
