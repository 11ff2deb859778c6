/*
 * Returns true for about percent of calls from one time-seeded Random; 0 never, 100 always.
 */
package com.welnetec.clearpro.util;

import java.util.Random;

public final class PercentChance {
    private static Random random = new Random(System.currentTimeMillis());

    public static boolean rollPercent(int percent) {
        int roll = random.nextInt(100);
        return roll < percent;
    }
}
