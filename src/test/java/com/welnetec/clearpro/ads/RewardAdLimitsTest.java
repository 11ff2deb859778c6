package com.welnetec.clearpro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.welnetec.clearpro.adhelper.AdCallbacks;
import com.welnetec.clearpro.adhelper.adcontrol.AdManager;
import com.welnetec.clearpro.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The reward video the start and main screens preload: with no ad from the network the user is
 * told. (Its daily caps and intervals read ints under a hidden key, empty here, that holds a string.)
 */
@RunWith(RobolectricTestRunner.class)
public class RewardAdLimitsTest {

    private Activity activity;

    @Before
    public void setUp() {
        PreferenceHelper.initInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aRewardVideoWithoutAdTellsTheUser() throws Exception {
        AdManager.getInstance().showInterstitial(activity, (AdCallbacks.RewardVideoListener) null);
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("no ad"));
    }

    @Test
    public void aRewardVideoWithoutAdIsNotAskedForAgainAndAgain() throws Exception {
        AdManager.getInstance().showInterstitial(activity, (AdCallbacks.RewardVideoListener) null);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
