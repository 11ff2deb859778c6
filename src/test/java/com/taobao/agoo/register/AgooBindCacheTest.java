/*
 * Builds a bind cache on the Robolectric application and checks that bound users and the bound
 * alias are each remembered only for the exact string given.
 */
package com.taobao.agoo.register;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgooBindCacheTest {

    @Test
    public void boundUserIsRememberedAndOthersAreNot() {
        Context context = RuntimeEnvironment.getApplication();
        AgooBindCache cache = new AgooBindCache(context);
        assertFalse(cache.isBound("com.longbo.wsclean"));
        cache.markBound("com.longbo.wsclean");
        assertTrue(cache.isBound("com.longbo.wsclean"));
        // Marking one user bound leaves every other user string unbound.
        assertFalse(cache.isBound("other.user"));
    }

    @Test
    public void aliasMatchesOnlyAfterItIsSetAndUntilCleared() {
        AgooBindCache cache = new AgooBindCache(RuntimeEnvironment.getApplication());
        cache.setBoundAlias("");
        // Setting an empty alias must not make the empty alias match.
        assertFalse(cache.matchesAlias(""));
        cache.setBoundAlias("alias");
        assertTrue(cache.matchesAlias("alias"));
        cache.clearBoundAlias();
        // After clearing, the alias that matched a moment ago no longer matches.
        assertFalse(cache.matchesAlias("alias"));
    }
}
