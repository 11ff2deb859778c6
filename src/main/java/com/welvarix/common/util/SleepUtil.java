/*
 * Pauses the calling thread with SystemClock.sleep, which ignores interrupts.
 */
package com.welvarix.common.util;

import android.os.SystemClock;

public class SleepUtil {

    public static void sleep(long ms) {
        SystemClock.sleep(ms);
    }
}
