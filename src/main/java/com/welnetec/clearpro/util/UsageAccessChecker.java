/*
 * Reports whether the app can read usage statistics by attempting a real query. On API 21 and up,
 * it first checks that some activity resolves an intent built from a decoded action string. It
 * then requests stats from time zero to now. Every other path, including any exception, yields
 * false.
 */
package com.welnetec.clearpro.util;

import com.welnetec.clearpro.activity.CleanAppApplication;

public class UsageAccessChecker {

    public static boolean hasUsageAccess() {
        try {
            // Below LOLLIPOP the usage stats service is unavailable, so the method goes straight
            // to false.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                final android.content.pm.PackageManager pm = CleanAppApplication.obtainPackageManager();
                android.content.Intent intent = new android.content.Intent(com.longbo.wsclean.StringDecoder.decode(""));
                java.util.List<android.content.pm.ResolveInfo> list = pm.queryIntentActivities(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
                if (list != null && list.size() > 0) {
                    long ts = System.currentTimeMillis();
                    android.app.usage.UsageStatsManager mUsageStatsManager = (android.app.usage.UsageStatsManager) CleanAppApplication.getAppInstance().getSystemService(com.longbo.wsclean.StringDecoder.decode(""));
                    // Any returned stats mean usage access has been granted.
                    java.util.List<android.app.usage.UsageStats> stats = mUsageStatsManager.queryUsageStats(android.app.usage.UsageStatsManager.INTERVAL_BEST, 0, ts);
                    if (stats != null && !stats.isEmpty()) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            // Any exception from intent resolution, the service lookup or the query is reported as
            // no access instead of propagating.
            return false;
        }
    }

}
