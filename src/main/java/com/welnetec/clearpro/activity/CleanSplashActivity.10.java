package com.welnetec.clearpro.activity;
import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.welnetec.clearpro.ad.CleanDoneHelper;
import com.welnetec.clearpro.adhelper.AdCallback;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.entity.CleanSelfUserInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.service.NotifyCleanService;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.ServiceStarter;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.io.File;
import java.lang.ref.WeakReference;

public class CleanSplashActivity extends Activity implements AdCallback {
    private FrameLayout adFrame;
    private Object loadedAd;
    private AdControllerInfo.DetailBean adDetail;
    private TextView skipTextView;
    private RelativeLayout adLayout;
    private boolean adConfigEnabled;
    TextView countdownText;
    TextView actionText;
    TextView descText;
    RelativeLayout contentLayout;
    RelativeLayout nativeAdLayout;
    NativeAdContainer nativeAdContainer;
    ActivityHandler handler;
    private int retryLimit = 3;
    private int countdownSeconds = 5;
    private boolean adRequested = false;
    private int loadCount = 0;

    private void startPulseAnimation(View view) {
        ScaleAnimation alphaAnimation = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        view.startAnimation(alphaAnimation);
    }

    private void jumpToMain() {
        long duration = System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0L);
        AdApiClient.recordLaunchTime(duration, CleanSplashActivity.class.getSimpleName(), StringDecoder.decode(""));
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void runStartupTasks() {
        if (DateUtil.today() > PreferenceHelper.getInstance().getInt(StringDecoder.decode(""))) {
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), 0L);
        }

        ActionThrottle.refreshDailyRecords();
        ActionThrottle.refreshDailyLimits();
        CleanDoneHelper.init();
        AdApiClient.requestAdConfig();
        FileUtils3.deleteFile(new File(
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + StringDecoder.decode("")));

        if (NetworkUtils.isConnected()) {
            // At most once a day
            if (System.currentTimeMillis() - PreferenceHelper.getInstance().getTimestamp(StringDecoder.decode("")) > 24 * 60 * 60 * 1000) {
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                AdApiClient.requestDailyConfig();
            }

            AdApiClient.requestSwitchConfig();

            if (DateUtil.isUnderDailyLimit(StringConstants.DAILY_REPORT_KEY, 1)) {
                AdApiClient.reportDailyActive();
                AdApiClient.reportDeviceInfo();
                AdApiClient.reportDailyStats();

                LogWriter.log(
                        LogWriter.MAIN_CATEGORY,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""));

                if (PermissionChecker.hasPermissions()) {
                    AdApiClient.reportPermissionState();
                }
            }

            if (DateUtil.isWithinDailyCount(StringDecoder.decode(""), 1)) {
                AdApiClient.requestUserConfig();
            }

            CleanSelfUserInfo userInfo = PreferenceHelper.getInstance().getObject(
                    StringDecoder.decode(""), CleanSelfUserInfo.class);

            if (userInfo != null && userInfo.getDetail() != null) {
                if (userInfo.getDetail().getSoleID() != null) {
                    AdApiClient.reportUserId(userInfo.getDetail().getSoleID());
                }
            }

            ActionThrottle.updateLaunchState();
            AdApiClient.requestContentConfig();

            boolean hasRevert = PreferenceHelper.getInstance().getBoolean(
                    StringConstants.SYNC_FLAG_KEY, false);

            if (hasRevert) {
                AdApiClient.syncFlaggedState();
            }

            AdApiClient.requestUpdateInfo();
            AdApiClient.requestNoticeInfo();
        }

        if (Build.VERSION.SDK_INT >= 18) {
            boolean firstInstall = PreferenceHelper.getInstance().getBoolean(
                    StringDecoder.decode(""), true);

            if (firstInstall && ActionThrottle.isNotifyAllowed()) {
                LogWriter.log(
                        LogWriter.MAIN_CATEGORY,
                        LogWriter.DEFAULT_EVENT,
                        StringDecoder.decode(""));

                if (!ActionThrottle.isServiceRunning(CleanAppApplication.getApp(), StringDecoder.decode(""))) {
                    ServiceStarter.startService(this, NotifyCleanService.class, false,
                            CleanSplashActivity.class);
                }
            }
        }
    }

    static class ActivityHandler extends Handler {
        WeakReference<CleanSplashActivity> activityRef;

        ActivityHandler(CleanSplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleSplashMessage(msg);
            }
        }
    }
}
