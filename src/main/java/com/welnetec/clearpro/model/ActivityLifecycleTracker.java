/*
 * Keeps app-wide activity bookkeeping in step with the Android lifecycle, once registered as the
 * application's lifecycle callbacks. Each created activity is pushed onto the ActivityNavigator
 * stack and removed again when destroyed. The auto-clean flag on CleanAppApplication is switched
 * on at every resume and off at every pause. Resumes of BaseActivity or BaseFragmentActivity
 * subclasses may open the flash page. Destroying one of five cleaning screens clears Glide
 * requests, throttled by the shared lastDestroyTime field.
 */
package com.welnetec.clearpro.model;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.bumptech.glide.GlideRequestHelper;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.activity.CleanPhotoActivityNew;
import com.welnetec.clearpro.activity.CleanRecentFileActivity;
import com.welnetec.clearpro.activitystack.ActivityNavigator;
import com.welnetec.clearpro.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.welnetec.clearpro.piccache.CleanPicCacheListDetailActivity;
import com.welnetec.clearpro.util.ClearTaskReceiver;
import com.welnetec.clearpro.util.FlashPageLauncher;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.wxclean.CleanWxDeepActivity;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    long lastResumeTime = 0;
    /**
     * Wall-clock time of the last Glide clear in onActivityDestroyed; 0 means no clear has
     * happened yet, which lets the first qualifying destroy through.
     */
    long lastDestroyTime = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + activity.getComponentName().getClassName());
        // Paired with the remove in onActivityDestroyed, so the navigator holds each activity from
        // creation until destruction.
        ActivityNavigator.getInstance().push(activity);
        ClearTaskReceiver.getInstance().stop();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") +
                activity.getComponentName().getClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + activity.getComponentName()
                .toString());
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") +
                activity.getComponentName().getClassName());
        // Together with onActivityPaused, this leaves the flag true only between a resume and the
        // next pause.
        CleanAppApplication.setAutoClean(true);

        // Both conditions are needed; activities outside the two base classes never trigger the
        // flash page, even while the receiver reports it is started.
        if (ClearTaskReceiver.getInstance().isStarted() && (activity instanceof BaseActivity || activity instanceof BaseFragmentActivity)) {
            FlashPageLauncher.tryShowFlashPage(CleanAppApplication.getAppInstance(), activity.getComponentName().getClassName());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared on every pause, so the flag is false while no activity is in the resumed state.
        CleanAppApplication.setAutoClean(false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + activity.getComponentName()
                .getClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") +
                activity.getComponentName().getClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String className = activity.getComponentName().getClassName();
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + className);
        // Removal runs for every destroyed activity, before the throttled clear below.
        ActivityNavigator.getInstance().remove(activity);
        // Throttle example: a qualifying destroy at 0 s clears and stores the time; another at 20
        // s is skipped; one at 31 s clears again. The time is only updated when a clear happens,
        // and the class name must match one of the five canonical names exactly.
        if ((lastDestroyTime == 0 || System.currentTimeMillis() - lastDestroyTime > DateUtils.SECOND_IN_MILLIS * 30) && (className.equals(CleanWxDeepActivity.class
                .getCanonicalName()) ||
                className.equals(CleanPicCacheListDetailActivity.class.getCanonicalName()) ||
                className.equals(CleanPhotoActivityNew.class.getCanonicalName()) ||
                className.equals(CleanRecentFileActivity.class.getCanonicalName()) ||
                className.equals(CleanFinishDoneNewsListActivity.class.getCanonicalName()))) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            // Uses the Glide request manager for the activity being destroyed.
            GlideRequestHelper.getRequestManager(activity).clearRequests();
            lastDestroyTime = System.currentTimeMillis();
        }
    }
}
