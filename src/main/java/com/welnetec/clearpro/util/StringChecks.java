/*
 * Reads the mode key once through PreferenceHelper and compares the cached text with the three
 * mode constants; a missing key gives the empty string, so none of the matches holds.
 */
package com.welnetec.clearpro.util;

/**
 * The display mode the server's settings put the app in (first, second or third), read once from the
 * preferences and kept until {@link #cachedSettingValue} is cleared.
 */
public class StringChecks {

    public static final String KEY_SETTING_MODE = "setting_mode";
    public static final String KEY_TIPS_ENABLED = "tips_enabled";
    public static final String MODE_FIRST = "1";
    public static final String MODE_SECOND = "2";
    public static final String MODE_THIRD = "3";

    /**
     * Public so other code can set it to null, which makes the next check re-read the preference.
     */
    public static String cachedSettingValue;

    private static String settingValue() {
        if (cachedSettingValue == null) {
            cachedSettingValue = PreferenceHelper.getInstance().getString(KEY_SETTING_MODE, "");
        }
        return cachedSettingValue;
    }

    public static boolean matchesFirst() {
        return MODE_FIRST.equals(settingValue());
    }

    public static boolean matchesSecond() {
        return MODE_SECOND.equals(settingValue());
    }

    public static boolean matchesThird() {
        return MODE_THIRD.equals(settingValue());
    }

    public static boolean isEnabled() {
        // Read fresh on each call, defaulting to true when unset.
        return PreferenceHelper.getInstance().getBoolean(KEY_TIPS_ENABLED, true);
    }
}
