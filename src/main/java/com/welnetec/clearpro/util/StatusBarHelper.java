/*
 * Answers version and configuration questions with static checks; only isNightMode reads state,
 * from the application's current resource configuration rather than any Activity's.
 */
package com.welnetec.clearpro.util;

import android.content.res.Configuration;
import android.os.Build;

import com.welnetec.clearpro.activity.CleanAppApplication;

/**
 * What the device's status bar allows: a colour painted by the screen's fragments (Android 5+),
 * dark status-bar text (Android 6+), and whether the system runs in night mode.
 */
public class StatusBarHelper {

    public static boolean isFragmentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isNightMode() {
        // Masking keeps only the night bits, so the device type stored in other uiMode bits cannot
        // affect the result.
        int mode = CleanAppApplication.getAppInstance().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
