/*
 * Base class for screens. onCreate inflates the subclass's layout, locks portrait on every release
 * except Android 8.0, sets up the status bar, calls initData, and signals app start to the push
 * service. onResume and onPause report to AdEventTracker. onDestroy reports an app launch through
 * AdApiClient only when the saved day is older than today and the network is up. A weak-reference
 * Handler delivers posted messages to onHandleMessage.
 */
package com.welnetec.clearpro.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.umeng.message.PushAgent;

import java.lang.ref.WeakReference;

/**
 * Activity基类
 * 封装通用功能：友盟推送、UI设置、消息处理等
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Created during instance construction, so it is bound to the Looper of the thread that
     * constructs the activity.
     */
    protected final Handler handler = new MessageHandler(this);
    /**
     * These three flags are read only in onCreate, so setters must be called before super.onCreate
     * runs to have any effect.
     */
    private boolean statusBarColorEnabled = true;
    /**
     * Zero means no custom color, and onCreate then uses R.color.white.
     */
    private int statusBarColorRes = 0;
    private boolean statusBarTinted = true;

    /**
     * 静态内部类Handler，避免内存泄漏
     */
    private static class MessageHandler extends Handler {
        /**
         * A weak reference keeps delayed messages from holding a destroyed activity; once it is
         * collected, messages are silently dropped.
         */
        private final WeakReference<BaseActivity> activityRef;

        MessageHandler(BaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.onHandleMessage(msg);
            }
        }
    }

    /**
     * 返回上一页
     */
    public void goBack() {
        onBackPressed();
    }

    /**
     * 查找View
     * @param id View ID
     * @return View对象
     */
    public View findView(int id) {
        return findViewById(id);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 设置页面标题并添加返回按钮点击事件
     * @param resId 标题文本资源ID
     */
    public void setTitleRes(int resId) {
        TextView tvTitle = (TextView) findView(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(resId);
            // Requires rl_back in the same layout whenever tv_title is found, since this lookup
            // result is used without a check.
            findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
    }

    /**
     * 设置页面标题并添加返回按钮点击事件
     * @param text 标题文本
     */
    public void setTitleText(String text) {
        // Looks up title_left_tv rather than the tv_title used by setTitleRes, so each method
        // suits a different title layout.
        TextView tvTitle = (TextView) findView(R.id.title_left_tv);
        if (tvTitle != null) {
            tvTitle.setText(text);
            findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
    }

    public void setStatusBarColorEnabled(boolean enabled) {
        statusBarColorEnabled = enabled;
    }

    public void setStatusBarColorRes(int colorRes) {
        statusBarColorRes = colorRes;
    }

    public void setStatusBarTinted(boolean tinted) {
        statusBarTinted = tinted;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置布局
        setContentView(getLayoutId());

        // 设置竖屏（Android 8.0除外）
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // 初始化状态栏
        if (statusBarColorEnabled) {
            // For example, calling setStatusBarColorRes with a color resource before onCreate
            // passes that resource here instead of white.
            if (statusBarColorRes == 0) {
                AppUtils.initImmersionBar(this, statusBarTinted, R.color.white);
            } else {
                AppUtils.initImmersionBar(this, statusBarTinted, statusBarColorRes);
            }
        }

        // 沉浸式状态栏与友盟推送
        ImmersionBar.with(this).init();
        // Called after the layout and status bar are set up, so subclasses can find views in it.
        initData();
        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * 获取布局ID，子类必须实现
     * @return 布局资源ID
     */
    public abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        // 按日期判断，每天最多执行一次
        if (PreferenceHelper.getInstance() != null && DateUtil.today() > PreferenceHelper.getInstance().getInt(StringDecoder.decode(""))) {
            // When offline the day is not saved, so the next activity destroyed that day tries
            // again.
            if (NetworkUtils.isNetworkConnected()) {
                // The day is saved before the report is sent, so later destroys on the same day
                // skip it whatever the report's outcome.
                PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), DateUtil.today());
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));

                AdApiClient.reportAppLaunch();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Tracking runs before the framework's own onPause; onResume below follows the same order.
        AdEventTracker.reportPause(this);
        AdEventTracker.reportPageEnd(getClass().getSimpleName());
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        AdEventTracker.reportResume(this);
        AdEventTracker.reportPageStart(getClass().getSimpleName());
        super.onResume();
    }

    /**
     * 发送延迟消息
     * @param what 消息ID
     * @param delayMillis 延迟毫秒数
     */
    protected void sendDelayedMessage(int what, long delayMillis) {
        // A delay of exactly zero posts at once; any other value goes through the delayed path.
        if (0L == delayMillis) {
            handler.sendEmptyMessage(what);
        } else {
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    /**
     * 移除所有消息
     */
    protected void removeMessages() {
        // A null token clears every pending callback and message on this handler, including ones
        // posted to it directly rather than through sendDelayedMessage.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化数据，子类必须实现
     */
    public abstract void initData();

    /**
     * 处理Handler消息，子类可重写
     * @param msg 消息对象
     */
    protected void onHandleMessage(Message msg) {
        // 子类可重写此方法处理消息
    }
}
