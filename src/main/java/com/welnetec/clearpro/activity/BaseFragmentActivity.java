/*
 * Base for the app's skinned screens. onCreate runs the subclass hooks in a fixed order:
 * initWindow, then the layout from getLayoutId, then the status bar setup, then initView and
 * initData. Because of that order, the setters below take effect in onCreate only if a subclass
 * calls them from initWindow or before super.onCreate. The three fields are shared by onCreate,
 * applyStatusBar and onConfigurationChanged. Pause and resume are reported to AdEventTracker.
 */
package com.welnetec.clearpro.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.AppUtils;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public abstract class BaseFragmentActivity extends SkinBaseActivity {

    // 沉浸式是否可用，默认可用
    private boolean immersionEnabled = true;
    // 沉浸式状态栏颜色
    private int statusBarColor = 0;

    // mode 设置状态栏亮暗模模式
    private boolean lightStatusBar = true;

    /**
     * Uses the mode passed in rather than lightStatusBar. A statusBarColor of 0 means no color was
     * set, so R.color.white is passed instead.
     */
    public void applyStatusBar(boolean mode) {
        if (immersionEnabled) {
            if (statusBarColor == 0) {
                AppUtils.initImmersionBar(BaseFragmentActivity.this, mode, R.color.white);
            } else {
                AppUtils.initImmersionBar(BaseFragmentActivity.this, mode, statusBarColor);
            }
        }
    }

    /**
     * 屏幕旋转重新计算沉浸式
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (immersionEnabled) {
            // After a rotation the bar is re-initialised only when immersion is enabled.
            ImmersionBar.with(this).init();
        }
    }

    public void setImmersionEnabled(boolean immersionEnabled) {
        this.immersionEnabled = immersionEnabled;
    }

    /**
     * Passing 0 resets the color to the white fallback used in applyStatusBar and onCreate.
     */
    public void setStatusBarColor2(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    // 设置状态栏亮色模式
    public void setLightStatusBar(boolean mode) {
        this.lightStatusBar = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initWindow runs before the layout is set and before the fields below are read, so window
        // settings and status bar settings made there apply.
        initWindow();
        setContentView(getLayoutId());

        // Lock portrait on every SDK except 26
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (immersionEnabled) {
            if (statusBarColor == 0) {
                AppUtils.initImmersionBar(BaseFragmentActivity.this, lightStatusBar, R.color.white);
            } else {
                AppUtils.initImmersionBar(BaseFragmentActivity.this, lightStatusBar, statusBarColor);
            }
        }
        // This init runs even when immersionEnabled is false.
        ImmersionBar.with(this).init();

        // Runs after setContentView, so views from getLayoutId can be looked up here and then used
        // by initData.
        initView();

        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取资源Id
     */
    public abstract int getLayoutId();

    /**
     * 初始化窗口
     */
    public abstract void initWindow();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onPause() {
        super.onPause();
        AdEventTracker.reportPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdEventTracker.reportResume(this);
    }
}
