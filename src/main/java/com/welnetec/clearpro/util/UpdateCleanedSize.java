package com.welnetec.clearpro.util;

/**
 * Stores the user's points total (ActionThrottle.updateCleanedSize under its other name).
 */
public class UpdateCleanedSize {

    public static void updateSize(int total) {
        ActionThrottle.updateCleanedSize(total);
    }
}
