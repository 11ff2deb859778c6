/*
 * Calls both managers' reward functions at balances set different distances below the next
 * multiple of 20 and checks each amount falls in its band. 2 and 42 are both 18 below the next
 * step, giving 0.10–0.49. 31.5 is 8.5 below 40, giving 0.05–0.09. 17 is 3 below 20, giving
 * 0.01–0.02. 19.5 and 39.5 are half a unit below, giving exactly 0.01.
 */
package com.welnetec.clearpro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnetec.clearpro.reward.RewardVideoAdManager;
import com.welnetec.clearpro.reward.RewardVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What a watched reward video adds to the wallet: the closer the balance comes to the next step of
 * 20, the less; both reward-video managers pay by the same rule.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardAmountTest {

    /**
     * Allows 1e-6 on each side so float rounding at a band edge, such as 0.49f, still passes.
     */
    private static void assertBetween(float min, float max, float value) {
        assertTrue(value + " not in [" + min + ", " + max + "]", value >= min - 1e-6f && value <= max + 1e-6f);
    }

    @Test
    public void theRewardShrinksAsTheBalanceNearsTheNextTwenty() {
        RewardVideoManager fullScreen = RewardVideoManager.getInstance(RuntimeEnvironment.getApplication());
        RewardVideoAdManager reward = RewardVideoAdManager.getInstance(RuntimeEnvironment.getApplication());
        // Ranges rather than exact values, repeated twenty times, let the amount vary between
        // calls within its band.
        for (int i = 0; i < 20; i++) {
            assertBetween(0.10f, 0.49f, fullScreen.calcRewardRatio(2f));
            assertBetween(0.10f, 0.49f, reward.computeReward(42f));
            assertBetween(0.05f, 0.09f, fullScreen.calcRewardRatio(31.5f));
            assertBetween(0.01f, 0.02f, reward.computeReward(17f));
        }
        assertEquals(0.01f, fullScreen.calcRewardRatio(19.5f), 1e-6f);
        assertEquals(0.01f, reward.computeReward(39.5f), 1e-6f);
    }
}
