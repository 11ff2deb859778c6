/*
 * Static helpers for the ad library: event reports sent to AdEventTracker with the ads id as the
 * value, a daily quota per key kept in PrefsHelper, an overlay permission check, the app's label,
 * and the screen width in dp.
 */
package com.mivolin.adlibrary.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;

import com.mivolin.next.common.baseapp.BaseApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.helper.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reports the ad library's request events and keeps its once-a-day gates.
 */
public class AdEventReporter {

    public static void report(String event, String adsId) {
        AdEventTracker.reportEventWithValue(BaseApplication.getAppContext(), event, adsId);
    }

    /**
     * Same as report; both names end in the same tracker call.
     */
    public static void reportEvent(String event, String adsId) {
        report(event, adsId);
    }

    /**
     * True while the action named by key has run fewer than maxTimes today; each true answer counts one run.
     */
    public static boolean isAllowed(String key, int maxTimes) {
        // The day key uses the device's default time zone, so quotas reset at local midnight.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        PrefsHelper prefs = PrefsHelper.getInstance();
        // The stored count applies only if the stored day is today; otherwise counting restarts at
        // 0. With maxTimes 3, the fourth and later calls that day return false and are not
        // counted.
        int count = today.equals(prefs.getString(key + "_day", "")) ? prefs.getInt(key + "_count", 0) : 0;
        if (count >= maxTimes) {
            return false;
        }
        prefs.putString(key + "_day", today).putInt(key + "_count", count + 1);
        return true;
    }

    public static boolean isOverlayAllowed(Context context) {
        // Below API level 23 there is no runtime overlay permission, so the check always passes
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    public static String getAppName() {
        Context context = BaseApplication.getAppContext();
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * Width in dp that an express ad may fill: the screen width.
     */
    public static float getExpressWidth() {
        Context context = BaseApplication.getAppContext();
        // For example, 1080 px at density 3.0 gives 360 dp.
        return context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density;
    }
}
