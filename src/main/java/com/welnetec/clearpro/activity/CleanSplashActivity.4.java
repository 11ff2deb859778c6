package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.welnetec.clearpro.AdLoader;
import com.welnetec.clearpro.adhelper.AdDisplayController;
import com.welnetec.clearpro.activity.AdLoadListener;
import com.welnetec.clearpro.util.ActionThrottle;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringChecks;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.TaskExecutor;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.view.DialogWithTitle;

import io.supercharge.shimmerlayout.ShimmerLayout;
import java.lang.ref.WeakReference;

public class CleanSplashActivity extends Activity implements AdLoadListener {
    boolean backKeyEnabled = false;
    // <editor-fold defaultstate="collapsed" desc="变量">

    /**
     * 广告框
     */
    private RelativeLayout adLayout;

    TextView actionText;/**
     * 跳过广告
     */
    private TextView skipView;
    ImageView adImage;
    /**
     * 加载动画
     */
    private ShimmerLayout shimmerLayout;
    /**
     * 广告展示父布局
     */
    RelativeLayout contentLayout;
    NativeAdContainer nativeAdContainer;
    TextView descText;
    ImageView logoImage;
    /**
     * 操作提示框
     */
    private DialogWithTitle dialog;
    /**
     * 广告视频容器
     */
    private FrameLayout adContainer;
    /**
     * 页面根布局
     */
    RelativeLayout adContainer2;
    /**
     * 广告标题
     */
    TextView countdownText;
    long startTime = 0;
    /**
     * 操作Handler
     */
    ActivityHandler handler;

    private boolean adConfigEnabled;

    private int retryLimit = 3;


    private boolean adRequested = false;
    /**
     * 为 true 时跳过按钮才开始倒计时
     */
    boolean autoSkip = false;
    private int adState = 0;

    private boolean isFullScreen = false;


    // </editor-fold>

    static class ActivityHandler extends Handler {
        WeakReference<CleanSplashActivity> activityRef;

        ActivityHandler(CleanSplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleSplashMessage(msg);
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc="初始化视图">
    /**
     * 初始化视图
     */
    public void initViews() {

        adContainer2 = findViewById(R.id.rl_page_all);

        if (isFullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !StringDecoder.decode("").contains(ActionThrottle.getBrand())) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        adConfigEnabled = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false);
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + System.currentTimeMillis());
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                try {
                    runStartupTasks();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        View rlDesc = findViewById(R.id.rl_bottom_logo);
        if (rlDesc != null) {
            if (StringChecks.matchesThird()) rlDesc.setVisibility(View.INVISIBLE);
            else rlDesc.setVisibility(View.VISIBLE);
        }

        skipView = findViewById(R.id.tv_skip);

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                AdLoader.AdEventTracker.reportEvent(CleanSplashActivity.this, StringDecoder.decode(""));
                CleanSplashActivity.this.handler.sendEmptyMessage(3);
            }
        });

        shimmerLayout = findViewById(R.id.sl_anim);
        countdownText = findViewById(R.id.tv_ad_title);
        actionText = findViewById(R.id.tv_ad_btn);
        descText = findViewById(R.id.tv_ad_desc);
        adImage = findViewById(R.id.iv_ad_pic);
        contentLayout = findViewById(R.id.rl_ad_all);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adContainer = findViewById(R.id.clean_recommend_tt_video_frly);
        logoImage = findViewById(R.id.iv_ad_logo);
        adLayout = findViewById(R.id.rl_open_screen);
        adLayout.setBackground(null);

        //初始化参数
        adRequested = false;
        final long loadTimeout = 10 * 60 * 1000;
        long oldLoadTime = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0);
        long newLoadTime = System.currentTimeMillis();
        long deltaTime = newLoadTime - oldLoadTime;
        //加载广告
        if (NetworkUtils.isNetworkConnected() &&
                PreferenceHelper.getInstance().getBoolean(StringConstants.adConfigKey, true) &&
                (!PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false) || deltaTime >= loadTimeout)) {
            adState = 0;
            handler.sendEmptyMessage(2);
            if (!StringChecks.matchesThird() && !adConfigEnabled) {
                AdDisplayController.getInstance().loadAdConfig(StringDecoder.decode(""), null, CleanSplashActivity.this);
            } else {
                AdDisplayController.getInstance().loadAdConfig(StringDecoder.decode(""), null, CleanSplashActivity.this);
                AdDisplayController.getInstance().loadAdConfig(StringDecoder.decode(""), null, CleanSplashActivity.this);
                AdDisplayController.getInstance().loadAdConfig(StringDecoder.decode(""), null, CleanSplashActivity.this);
            }
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
        } else {
            handler.sendEmptyMessageDelayed(3, 500);
        }
    }
    // </editor-fold>

    /**
     * 禁用手机返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键 = 4  Home键 = 3
        //如果点返回键 禁止任何操作
        return (keyCode == KeyEvent.KEYCODE_BACK && backKeyEnabled) || (keyCode == KeyEvent.KEYCODE_HOME && backKeyEnabled) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        long endTime = System.currentTimeMillis();
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (endTime - startTime));
    }

    // <editor-fold defaultstate="collapsed" desc="倒计时跳过">
    @SuppressLint("")
    public void startSkipCountdown() {
        handler.removeCallbacksAndMessages(null);
        skipView.setText(getString(R.string.clean_skip) + "  " + retryLimit);
        skipView.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @SuppressLint("")
            @Override
            public void run() {
                //跳过按钮 开始倒计时
                if (autoSkip) {
                    retryLimit--;
                    if (retryLimit > 0) {
                        skipView.setText(getString(R.string.clean_skip) + "  " + retryLimit);
                        handler.postDelayed(this, 1000);
                    } else {
                        //如果对话框为空 并且广告没加载出来
                        if (dialog == null && !adRequested) {
                            handler.sendEmptyMessage(3);
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        }
                    }
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Activity返回方法">
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 546 && resultCode == RESULT_OK) {
            checkPermissionAndNavigate();
        } else if (requestCode == 546 && resultCode == RESULT_CANCELED) {
            checkPermissionAndNavigate();
        }
    }
    // </editor-fold>


}
