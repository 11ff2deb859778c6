/*
 * Robolectric test that builds a d over the test application and an e holding one g. It asserts
 * that a_6 on that e returns zero or less, and that a with the same two strings finds nothing
 * before and after b. It also asserts that b() returns an empty collection.
 */
package com.alibaba.sdk.android.httpdns.a;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HostCacheDbTest {

    @Test
    public void hostEntryIsNotKeptWhileTheCacheTablesAreHiddenStrings() {
        d db = new d(RuntimeEnvironment.getApplication());
        e host = new e();
        host.j = "cache-key";
        host.k = "www.example.com";
        host.l = "1700000000";
        host.a = new ArrayList<g>();
        g ip = new g();
        ip.m = "10.0.0.1";
        ip.n = "60";
        host.a.add(ip);

        assertTrue(db.a_6(host) <= 0);
        assertNull(db.a("cache-key", "www.example.com"));
        assertTrue(db.b().isEmpty());
        db.b("cache-key", "www.example.com");
        assertNull(db.a("cache-key", "www.example.com"));
    }
}
