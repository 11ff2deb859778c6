package com.welnetec.clearpro.util;

public class CooldownGuard {

    private static long lastCheckTime = 0;

    // True if the previous accepted call was less than 10 seconds ago; otherwise records this call.
    public static boolean isWithinCooldown() {

        long now = System.currentTimeMillis();

        if (now - lastCheckTime < 10000) {

            return true;

        }

        lastCheckTime = now;

        return false;

    }

}
