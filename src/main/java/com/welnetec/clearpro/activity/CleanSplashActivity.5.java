package com.welnetec.clearpro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mivolin.next.BhhHomeApplication;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.welnetec.clearpro.ActivityStackHolder;
import com.welnetec.clearpro.AdLoader;
import com.welnetec.clearpro.CleanManager;
import com.welnetec.clearpro.adhelper.AdCallback;
import com.welnetec.clearpro.adhelper.AdCallbacks;
import com.welnetec.clearpro.model.AppConfig;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.ScreenUtil;
import com.welnetec.clearpro.util.StringChecks;
import com.welnetec.clearpro.util.TaskExecutor;

import io.supercharge.shimmerlayout.ShimmerLayout;
import java.lang.ref.WeakReference;

public class CleanSplashActivity extends Activity implements AdCallback {


    RelativeLayout adContainer;
    RelativeLayout adContainer2;
    NativeAdContainer nativeAdContainer;
    TextView countdownText;
    ActivityHandler handler;
    long startTime = 0L;
    private boolean adRequested = false;
    boolean autoSkip = false;
    private boolean isFullScreen = false;
    private ShimmerLayout shimmerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();

        LogWriter.writeLog(LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        handler = new ActivityHandler(this);
        int tagWidth = ScreenUtil.getScreenWidth(this);
        Float tagHeight = Float.valueOf("" + ScreenUtil.getScreenHeight(this));
        if (tagWidth / tagHeight > 1.777778f //9:16
                && !StringDecoder.decode("").contains(ActionThrottle.getBrand())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            isFullScreen = true;
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // another splash instance is already on the stack
        boolean startCont = ActivityStackHolder.ActivityNavigator.getInstance().countOf(CleanSplashActivity.class) >= 2;
        if (startCont) {
            finish();
        } else {
            AdLoader.AdEventTracker.reportEvent(CleanSplashActivity.this, StringDecoder.decode(""));
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
            CleanManager.ComponentFactory.getInstance().initialize();
            TaskExecutor.submit(StringDecoder.decode(""), new AppConfig());
            String[] sdk23Permissionsxxx = PermissionChecker.getRequiredPermissions();
            if (sdk23Permissionsxxx.length > 0) {
                CleanPermissionSDK23Activity.startWithMessage(this, 546, sdk23Permissionsxxx, StringDecoder.decode(""));
            }else {
                checkPermissionAndNavigate();
            }
        }
    }

    @Override
    protected void onDestroy() {
        LogWriter.writeLog(LogWriter.logTag,
                LogWriter.logSeparator,
                StringDecoder.decode(""));
        if(shimmerLayout != null){
            shimmerLayout.stopShimmerAnimation();
            shimmerLayout.clearAnimation();
        }
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        autoSkip = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        long currentTime = System.currentTimeMillis();
        LogWriter.writeLog(LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode("") + (currentTime - startTime)
        );
        autoSkip = true;
        if (adRequested) {
            handler.sendEmptyMessage(3);
        }
    }

    private void checkPermissionAndNavigate() {

        if (!PermissionChecker.isPermissionCheckSkippable() && !PreferenceHelper.getInstance().getBoolean(AdLoader.AdEventTracker.PERMISSION_EVENT)) {
            AdLoader.AdEventTracker.reportEvent(this, AdLoader.AdEventTracker.PERMISSION_EVENT);
            PreferenceHelper.getInstance().putBoolean(AdLoader.AdEventTracker.PERMISSION_EVENT, true);
            AdLoader.AdEventTracker.recordTiming(AdLoader.AdEventTracker.PERMISSION_EVENT);
        } else if (PermissionChecker.isPermissionCheckSkippable() && AdLoader.AdEventTracker.isExpired(AdLoader.AdEventTracker.PERMISSION_EVENT) && !PreferenceHelper.getInstance().getBoolean(AdLoader.AdEventTracker.SPLASH_EVENT) && PreferenceHelper.getInstance().getBoolean(AdLoader.AdEventTracker.PERMISSION_EVENT)) {
            AdLoader.AdEventTracker.reportEvent(this, AdLoader.AdEventTracker.SPLASH_EVENT);
            PreferenceHelper.getInstance().putBoolean(AdLoader.AdEventTracker.SPLASH_EVENT, true);
        }

        if (!PermissionChecker.isPermissionCheckSkippable() && AdLoader.AdEventTracker.isExpired(AdLoader.AdEventTracker.NEXT_EVENT)) {
            AdLoader.AdEventTracker.reportEvent(this, AdLoader.AdEventTracker.NEXT_EVENT);
            AdLoader.AdEventTracker.recordTiming(AdLoader.AdEventTracker.NEXT_EVENT);
        }
        TaskExecutor.execute(StringDecoder.decode(""),new Runnable() {
            @Override
            public void run() {
                BhhHomeApplication.initThirdServiceAsync();
            }
        });
        AdCallbacks.AdManager.getInstance().showInterstitial((Activity) this, (AdCallbacks.RewardVideoListener) null);

        if (!StringChecks.matchesThird()){
            setContentView(R.layout.clean_activity_splash);
            initViews();
        }else if (!PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false)) {
            // agreement not accepted yet
            CleanAgreementActivity.start(this);
            overridePendingTransition(0, 0);
            finish();
            jumpToMain();
        }else{//已同意
            overridePendingTransition(0, R.anim.slide_anim_delay_180);
            setContentView(R.layout.clean_activity_splash);
            initViews();
        }
    }


    static class ActivityHandler extends Handler{
        WeakReference<CleanSplashActivity> activityRef;

        ActivityHandler(CleanSplashActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleSplashMessage(msg);
            }
        }
    }
}
