package com.welnetec.clearpro.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.overlay.PageTracker;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class ActivityTracker {
    static List<Activity> activities = new LinkedList<>();
    static WeakReference<Activity> currentActivity;
    @SuppressLint("StaticFieldLeak")
    private static Application application;
    private static int startedCount = 0;
    private static Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            activities.add(activity);
            updateCurrentActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            updateCurrentActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            updateCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            // No activity is visible any more: allow the flash page to be shown again
            if (startedCount == 0) {
                PageTracker.shown=false;
                ClearTaskReceiver.getInstance().start();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    };

    public static void register(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    public static Application getApplication() {
        if (application == null) throw new NullPointerException(StringDecoder.decode(""));
        return application;
    }

    private static void updateCurrentActivity(Activity activity) {
        if (currentActivity == null || !activity.equals(currentActivity.get())) {
            currentActivity = new WeakReference<>(activity);
        }
    }
}
