/*
 * A single shared instance that answers one device check.
 */
package com.welnetec.clearpro.util;

import android.os.Build;

// Device facts the notification clean setup asks for: whether showing its guide over the settings
// page needs the draw-over-apps permission (Android 6 and later).
public class ConfigStrings {
    private static final ConfigStrings INSTANCE = new ConfigStrings();

    public static ConfigStrings getInstance() {
        return INSTANCE;
    }

    public boolean isProbeAvailable() {
        // M is API level 23, so Android 5.x and older always get false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
