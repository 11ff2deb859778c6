package com.bytedance.sdk.openadsdk.core.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdModelTest {

    @Test
    public void adWithoutPositionIdCanBeKeptInASetAndComparedWithItsTwin() {
        k ad = new k();
        ad.g("ad-1");
        k twin = new k();
        twin.g("ad-1");
        Set<k> ads = new HashSet<>();
        ads.add(ad);
        assertTrue(ads.contains(twin));
        assertEquals(ad, twin);
    }
}
