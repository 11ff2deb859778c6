/*
 * Registers ad slots through FeedAdLoader into the AdManager singleton, fills each slot's list by
 * hand, and checks what fetchAd hands out. A slot is reached in two ways: by ads id through
 * getListener for its list, and by type plus ads code through fetchAd and tryShow. Each test uses
 * its own ids and codes, because the singleton keeps slots registered by earlier tests.
 */
package com.welnetec.clearpro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mivolin.adlibrary.AdManager;
import com.mivolin.adlibrary.FeedAdLoader;
import com.mivolin.adlibrary.bean.AggAd;
import com.mivolin.adlibrary.bean.AggAdInner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The aggregated ad pool: a slot is registered through its loader, the loader's request goes to the
 * (stand-in) network, and ads put in the slot's list are handed out by the pool's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class AggregatedAdPoolTest {

    private static AggAdInner registerSlot(int type, String adsId, String adsCode) {
        // The constant arguments are the same for every slot; only the type, ads id and ads code
        // differ between tests.
        AggAdInner inner = AggAdInner.buildAdConfig(1, type, 1, "app", adsId, adsCode, 3);
        FeedAdLoader loader = new FeedAdLoader(inner);
        // The lookups below, by id and by code, find the slot only after this registration.
        AdManager.getInstance().onAdLoaded(loader);
        return inner;
    }

    private static AggAd ad(AggAdInner inner, String title, long age) {
        AggAd ad = new AggAd(inner);
        ad.setTitle(title);
        ad.setDescription(title + " text");
        // The age is subtracted from the current time, so 0 gives a fresh ad and 21 minutes an
        // expired one.
        ad.setAdTime(System.currentTimeMillis() - age);
        return ad;
    }

    @Test
    public void slotLoaderRequestsTheNetworkAndAFreshAdIsHandedOut() {
        AggAdInner inner = registerSlot(4, "pool-a", "code-a");
        assertTrue(AdManager.getInstance().hasTypeFour("pool-a"));
        // the stand-in network has no ad: the slot stays empty and the pool answers none
        assertNull(AdManager.getInstance().fetchAd(4, "code-a"));
        assertEquals(0, AdManager.getInstance().getListener("pool-a").getSize());

        AggAd fresh = ad(inner, "fresh", 0);
        AdManager.getInstance().getListener("pool-a").add(fresh);
        // tryShow answers true with one fresh ad in the list. fetchAd then returns that same
        // object and leaves the list empty, which shows that handing an ad out removes it from its
        // slot.
        assertTrue(AdManager.getInstance().tryShow(4, "code-a"));
        assertSame(fresh, AdManager.getInstance().fetchAd(4, "code-a"));
        assertEquals(0, AdManager.getInstance().getListener("pool-a").getSize());
    }

    @Test
    public void adsOlderThanTwentyMinutesAreDropped() {
        AggAdInner inner = registerSlot(4, "pool-b", "code-b");
        // The 21-minute-old ad is past the twenty-minute limit and the 19-minute-old one is within
        // it. fetchAd skips the old ad, and both leave the list, so its size ends at 0.
        AdManager.getInstance().getListener("pool-b").add(ad(inner, "old", 21 * 60 * 1000L));
        AggAd recent = ad(inner, "recent", 19 * 60 * 1000L);
        AdManager.getInstance().getListener("pool-b").add(recent);

        assertSame(recent, AdManager.getInstance().fetchAd(4, "code-b"));
        assertEquals(0, AdManager.getInstance().getListener("pool-b").getSize());
    }

    @Test
    public void anAdHandedBackIsNotShownAgainWhileInTheSlotHistory() {
        AggAdInner inner = registerSlot(4, "pool-c", "code-c");
        AggAd first = ad(inner, "first", 0);
        AdManager.getInstance().getListener("pool-c").add(first);
        assertSame(first, AdManager.getInstance().fetchAd(4, "code-c"));

        // released unseen: it returns to its slot's list ...
        AdManager.getInstance().removeAds(Collections.<String>emptyList());
        // The release puts the handed-out ad back, so the list holds one ad again and the ad is
        // marked as in transit.
        assertEquals(1, AdManager.getInstance().getListener("pool-c").getSize());
        assertTrue(first.isIntoTransit());
        // ... but the slot's recent history keeps it from being handed out again
        assertNull(AdManager.getInstance().fetchAd(4, "code-c", false, false));
        // The list still holds one ad after the null fetch, so the history check passes over the
        // ad without discarding it.
        assertEquals(1, AdManager.getInstance().getListener("pool-c").getSize());
    }

    @Test
    public void anAdForAnInstalledAppIsFilteredOut() {
        AggAdInner inner = registerSlot(1, "pool-d", "code-d");
        AggAd installed = ad(inner, "installed", 0);
        // The test app's own package is surely installed, so this ad counts as one for an
        // installed app; fetchAd returns null and drops it from the list.
        installed.setAppPackageName(RuntimeEnvironment.getApplication().getPackageName());
        AdManager.getInstance().getListener("pool-d").add(installed);

        assertNull(AdManager.getInstance().fetchAd(1, "code-d", false, false));
        assertEquals(0, AdManager.getInstance().getListener("pool-d").getSize());
    }

    @Test
    public void shownAdIsCountedOnce() {
        AggAdInner inner = registerSlot(4, "pool-e", "code-e");
        AggAd shown = ad(inner, "shown", 0);
        AdManager.getInstance().getListener("pool-e").add(shown);
        AggAd handed = AdManager.getInstance().fetchAd(4, "code-e", false);
        assertNotNull(handed);
        AdManager.getInstance().onAdShow(handed, false);
        // isAdShow becoming true confirms that onAdShow marked the handed-out ad as shown.
        assertTrue(handed.isAdShow());
        // shown ads are no longer pending: a release does not bring it back
        AdManager.getInstance().removeAds(Collections.<String>emptyList());
        assertEquals(0, AdManager.getInstance().getListener("pool-e").getSize());
    }
}
