/*
 * Application subclass that stores itself in a static field, so the static getters can hand out
 * the application context, package manager, display metrics and activity manager anywhere in the
 * app. onCreate sets that field before anything else, initializes LitePal and registers activity
 * tracking. It then queues the startup tasks on a StartupTaskRunner in a fixed order, starts them
 * and awaits them before returning. The public static fields are process-wide flags and values,
 * and resetStaticState sets the clean flags back to their starting values.
 */
package com.welnetec.clearpro.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.welnetec.clearpro.activity.startup.AdInit;
import com.welnetec.clearpro.activity.startup.AdSdkInit;
import com.welnetec.clearpro.activity.startup.AppContextInit;
import com.welnetec.clearpro.activity.startup.AppInfoInit;
import com.welnetec.clearpro.activity.startup.CrashReportInit;
import com.welnetec.clearpro.activity.startup.MainDelayedInit;
import com.welnetec.clearpro.activity.startup.PermissionGatedInit;
import com.welnetec.clearpro.activity.startup.ThirdPartyInit;
import com.welnetec.clearpro.activity.startup.XUtilsInit;
import com.welnetec.clearpro.util.ActivityTracker;
import com.welnetec.clearpro.util.starter.StartupTaskRunner;
import com.welnetec.clearpro.model.ActivityLifecycleTracker;

import org.litepal.LitePal;

public class CleanAppApplication extends Application {

    private static CleanAppApplication instance;

    public static String channel;
    public static String channelId;
    public static String versionName;
    public static int versionCode;
    public static int trimCount;
    public static boolean trimPending;
    public static String cachedKey;
    public static String emptyText;
    public static String defaultKey;
    public static int cleanMode;
    public static boolean cleanRequested;
    public static boolean cleanCancelled;
    public static boolean initialized;
    private static boolean autoClean;

    /**
     * All five context getters return the same object; before onCreate runs they return null, and
     * the package manager, metrics and activity manager getters below throw NullPointerException
     * instead.
     */
    public static CleanAppApplication getAppInstance() {
        return instance;
    }

    public static CleanAppApplication getInstance() {
        return instance;
    }

    public static CleanAppApplication getApp() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static PackageManager obtainPackageManager() {
        return instance.getPackageManager();
    }

    public static PackageManager getAppPackageManager() {
        return instance.getPackageManager();
    }

    public static DisplayMetrics getDisplayMetricsInfo() {
        return instance.getResources().getDisplayMetrics();
    }

    public static ActivityManager getActivityManager() {
        return (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Set while one of the app's screens is in the foreground. */
    public static void setAutoClean(boolean enabled) {
        autoClean = enabled;
    }

    /** Run once the permission check is passed: the clean flags start afresh. */
    public static void resetStaticState() {
        cleanMode = 0;
        cleanRequested = false;
        cleanCancelled = false;
        trimPending = false;
        // initialized is the one flag here that is set to true, marking that the reset has
        // happened.
        initialized = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that the LitePal setup, the trackers and every startup task below can
        // already reach the application through the static getters.
        instance = this;
        LitePal.initialize(this);
        ActivityTracker.register(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        // Tasks are added in this order, with crash reporting first and the delayed main task
        // last; await follows start immediately, so onCreate does not return until await does.
        StartupTaskRunner runner = new StartupTaskRunner(this)
                .addTask(new CrashReportInit())
                .addTask(new AppInfoInit())
                .addTask(new AppContextInit())
                .addTask(new XUtilsInit())
                .addTask(new AdInit())
                .addTask(new AdSdkInit())
                .addTask(new ThirdPartyInit())
                .addTask(new PermissionGatedInit())
                .addTask(new MainDelayedInit());
        runner.start();
        runner.await();
    }
}
