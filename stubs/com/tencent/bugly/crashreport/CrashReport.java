/*
 * Stand-in for Tencent Bugly's CrashReport: a crash-reporting service whose server can't be had
 * here. The served SDK posts to its own host and ends the process after any uncaught exception,
 * so this keeps the two calls the app makes and reports to Logcat instead.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";
    private static String appId;

    /**
     * Ignores context and debug; unlike Bugly, installs no crash handler.
     */
    public static void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w(TAG, "caught exception (app " + appId + ")", throwable);
    }
}
