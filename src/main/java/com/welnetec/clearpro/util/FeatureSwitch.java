/*
 * Combines the network state and a stored flag into one switch.
 */
package com.welnetec.clearpro.util;

// Whether a fresh clean sends the picture-cache entry to the "nothing to clean" page: on when the
// network is up and the no-garbage page is switched on.
public class FeatureSwitch {

    public static boolean isEnabled() {
        // The && short-circuits, so the preference is read only while connected. An unset
        // preference counts as off.
        return NetworkUtils.isNetworkConnected() && PreferenceHelper.getInstance().getBoolean(StringConstants.noGarbagePrefKey, false);
    }
}
