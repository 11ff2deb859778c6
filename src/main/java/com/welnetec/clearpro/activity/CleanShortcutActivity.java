/*
 * Routes a tap on a home-screen shortcut, shown over a transparent layout, to the screen the
 * shortcut stands for and then closes itself. initData reads an integer extra that defaults to 1:
 * 1 runs the cleaning flow and 2 opens the main pager screen, each after reporting an analytics
 * event. In the cleaning flow, timestamps kept in PreferenceHelper decide between a new scan and a
 * finished-result screen. onResume closes the activity once it has handed off.
 */
package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.welnetec.clearpro.activitystack.ActivityNavigator;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.PreferenceHelper;

/**
 * 桌面快捷方式跳转Activity
 */
public class CleanShortcutActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_transparent;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initData() {
        // Without an extra the id is 1, so a shortcut intent carrying no id starts the cleaning
        // flow; any id other than 1 or 2 launches nothing.
        Intent intent = getIntent();
        if (getIntent() != null) {
            int id = intent.getIntExtra(StringDecoder.decode(""), 1);
            if (id == 1) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                // If a cleaning screen is already on the activity stack, the shortcut closes at
                // once instead of stacking a second scan.
                if (ActivityNavigator.getInstance().countOf(CleaningGarbageActivity.class) > 0) {
                    finish();
                    return;
                }
                // 保存上一次修改时间
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                // The first-start flag is keyed per install channel, so each channel has its own
                // flag; it is cleared the first time it is read.
                boolean isFirstStartToApp = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true);
                if (isFirstStartToApp) {
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                }
                long intervalTimeCurrentAndLast = System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(StringDecoder.decode(""));
                // A new scan runs only when at least 60000 ms (one minute) has passed since the
                // stored time; otherwise a finished-result screen is shown.
                if (intervalTimeCurrentAndLast >= 60000L) {
                    // 保存上一次修改时间
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                    // When no size has been stored, 314572800 is passed to the scan screen.
                    long cacheSize = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 314572800L);
                    Intent startIntent = new Intent(this, CleaningGarbageActivity.class);
                    startIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    startIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    startIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    startIntent.putExtra(StringDecoder.decode(""), cacheSize);
                    // FLAG_ACTIVITY_NO_ANIMATION keeps the hand-off from this transparent activity
                    // free of a visible transition.
                    startIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(startIntent);
                } else {
                    // 判断网络是否连接
                    if (NetworkUtils.isNetworkConnected() && PreferenceHelper.getInstance().getBoolean(StringConstants.NEWS_ENABLED, false)) {
                        Intent newsListActivityIntent = new Intent(this, CleanFinishDoneNewsListActivity.class);
                        newsListActivityIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                        newsListActivityIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                        newsListActivityIntent.putExtra(StringDecoder.decode(""), false);
                        newsListActivityIntent.putExtra(StringDecoder.decode(""), 0);
                        newsListActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(newsListActivityIntent);
                    } else {
                        //没网络
                        Intent noNetCleanFinishIntent = new Intent(this, CleanNoNetCleanFinishActivity.class);
                        noNetCleanFinishIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                        noNetCleanFinishIntent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                        noNetCleanFinishIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(noNetCleanFinishIntent);
                    }
                }
            } else if (id == 2) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                Intent mainActivityIntent = new Intent(this, FragmentViewPagerMainActivity.class);
                mainActivityIntent.putExtra(StringDecoder.decode(""), StringConstants.SOURCE_SHORTCUT);
                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(mainActivityIntent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing on every resume takes this activity off the back stack once it has started its
        // target, so Back never returns to the blank screen.
        finish();
    }
}
