package com.bytedance.sdk.openadsdk.multipro.cache;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpCacheTest {
    @Test
    public void aValuePutAgainAfterRemoveIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        SpCache.put(context, "sp_cache_test", "key", "value");
        SpCache.remove(context, "sp_cache_test", "key");
        SpCache.put(context, "sp_cache_test", "key", "value");
        assertTrue(SpCache.contains(context, "sp_cache_test", "key"));
    }
}
