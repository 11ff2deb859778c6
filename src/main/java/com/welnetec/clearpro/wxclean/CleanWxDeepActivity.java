/*
 * Shows a four-tab pager of cleanup results whose data comes from static result objects on
 * WxCleanScanner, with a counter under each tab. Fragment and pager setup is posted to the decor
 * view, so it runs from the message queue after initData returns, not inside it. An intent extra
 * picks the first tab, and another extra can start a background scan. Tab counters are re-read
 * from the same static objects in three places: after pager setup, on every resume, and whenever
 * the refresh broadcast arrives. A weak-reference handler moves that broadcast into a message that
 * calls refreshCounts.
 */
package com.welnetec.clearpro.wxclean;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.adapter.FragmentListPagerAdapter;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity hosting the pager; it handles clicks for the back button and the four tab layouts.
 */
public class CleanWxDeepActivity extends BaseFragmentActivity
        implements View.OnClickListener {
    /**
     * Built in the posted setup from the four fragments, in tab order.
     */
    FragmentListPagerAdapter pagerAdapter;
    private ViewPager packViewPager;
    WeakHandler handler;
    /**
     * Page to show first; read from the intent in initView, defaulting to 0, and applied once the
     * adapter exists.
     */
    private int selectedTab = 0;
    private TextView tvTab1, tvTab2, tvTab3, tvTab4;
    /**
     * Counter labels under each tab, filled by refreshCounts.
     */
    private TextView tvTab1Num, tvTab2Num, tvTab3Num, tvTab4Num;
    private ArrayList<Fragment> fragments;

    /**
     * Turns a refresh broadcast into message 1 on the handler, which leads to refreshCounts.
     * Broadcasts that arrive before initView creates the handler are dropped.
     */
    WxNotifyRefrshReceiver refreshReceiver = new WxNotifyRefrshReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null
                    && WxNotifyRefrshReceiver.refreshTag.equals(intent.getAction())) {
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    };
    /**
     * Non-null only when sourceTag matched one of the two values in initView; it is assigned from
     * the background task.
     */
    private WxCleanScanner cleaner;

    private String sourceTag;

    @Override
    public void initWindow() {
    }

    /**
     * Stops a running scan when the screen closes; cancel is skipped when no scan was ever
     * started.
     */
    @Override
    public void finish() {
        super.finish();
        if (cleaner != null) {
            cleaner.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_wxlist_bottom;
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy.
        registerReceiver(refreshReceiver, new IntentFilter(WxNotifyRefrshReceiver.refreshTag));
        // Deferred so that pager and fragment setup runs later on the UI thread's queue rather
        // than inside initData.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                fragments = new ArrayList<>();
                // Page 0, backed by expiredFileInfo. Like pages 1 and 2, it asks for confirmation
                // before acting and shows the send-to-album option.
                CleanWxContentFragment pictureWxFragment =
                        new CleanWxContentFragment();
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                        StringDecoder.decode(""));
                pictureWxFragment.setRootDir(StringDecoder.decode(""));
                pictureWxFragment.setCleanInfo(WxCleanScanner.expiredFileInfo);
                pictureWxFragment.setShowSendToAlbum(true);
                pictureWxFragment.setNeedsConfirm(true);
                pictureWxFragment.setTypeName(getString(R.string.picture));
                pictureWxFragment.setCountUnit(StringDecoder.decode(""));
                fragments.add(pictureWxFragment);
                CleanWxContentFragment videoWxFragment = new CleanWxContentFragment();
                videoWxFragment.setShowSendToAlbum(true);
                videoWxFragment.setCleanInfo(WxCleanScanner.miscFileInfo);
                videoWxFragment.setRootDir(StringDecoder.decode(""));
                videoWxFragment.setNeedsConfirm(true);
                videoWxFragment.setTypeName(getString(R.string.clean_video));
                videoWxFragment.setCountUnit(StringDecoder.decode(""));
                fragments.add(videoWxFragment);
                CleanWxContentFragment voiceWxFragment = new CleanWxContentFragment();
                // Page 2 is backed by apkInfo and, unlike pages 0 and 1, does not set the
                // send-to-album option.
                voiceWxFragment.setCleanInfo(WxCleanScanner.apkInfo);
                voiceWxFragment.setRootDir(StringDecoder.decode(""));
                voiceWxFragment.setNeedsConfirm(true);
                voiceWxFragment.setTypeName(
                        CleanAppApplication.getAppInstance().getString(R.string.clean_voice));
                voiceWxFragment.setCountUnit(StringDecoder.decode(""));
                fragments.add(voiceWxFragment);
                // Page 3 groups four result objects, the same four that refreshCounts sums for the
                // fourth counter.
                CleanWxMineFragment wxMineFragment = new CleanWxMineFragment();
                wxMineFragment.setVideoInfo(WxCleanScanner.mineExtraInfo);
                wxMineFragment.setReceiveFileInfo(WxCleanScanner.mineInfo);
                wxMineFragment.setPhotoInfo(WxCleanScanner.tempFileInfo);
                wxMineFragment.setEmojiInfo(WxCleanScanner.bigFileInfo);
                fragments.add(wxMineFragment);
                pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),
                        fragments);
                // Keeps up to two pages on each side of the current one alive. From page 1 all
                // three others stay; from page 0, page 3 may be destroyed.
                packViewPager.setOffscreenPageLimit(2);
                packViewPager.setAdapter(pagerAdapter);
                PageChangeListener pageChangeListener = new PageChangeListener();
                packViewPager.setOnPageChangeListener(pageChangeListener);
                // Jumps without animation to the page requested by the intent.
                packViewPager.setCurrentItem(selectedTab, false);
                // Called directly because the listener may not fire when the item does not change
                // (for example selectedTab 0), which would leave no tab highlighted.
                pageChangeListener.onPageSelected(selectedTab);
                // Fills the counters once the pager is ready; onResume and the broadcast refresh
                // them later.
                refreshCounts();
            }
        });
    }

    /**
     * Maps the selected page index to a tab highlight. An index outside 0 to 3 leaves the
     * highlight unchanged.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Requests a new layout on every scroll callback while pages move.
            packViewPager.requestLayout();
        }

        @Override
        public void onPageSelected(int arg0) {
            if (arg0 == 0) {
                highlightTab(0);
            } else if (arg0 == 1) {
                highlightTab(1);
            } else if (arg0 == 2) {
                highlightTab(2);
            } else if (arg0 == 3) {
                highlightTab(3);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            // The tab index defaults to 0 when the extra is absent. sourceTag stays null in that
            // case and then matches neither scan condition.
            selectedTab = getIntent().getIntExtra(StringDecoder.decode(""), 0);
            sourceTag = getIntent().getStringExtra(StringDecoder.decode(""));
        }
        // A scan starts only for these two source values; otherwise the pages show whatever the
        // static scanner results already hold.
        if (StringDecoder.decode("")
                .equals(sourceTag) || StringDecoder.decode("")
                .equals(sourceTag)) {
            // Runs the scan off the UI thread through the named executor task.
            TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                @Override
                public void run() {
                    cleaner = new WxCleanScanner();
                    cleaner.startScan(sourceTag, null);
                }
            });
        }

        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));

        // Created after the receiver was registered; until this line, refresh broadcasts have no
        // handler to post to.
        handler = new WeakHandler(this);
        findViewById(R.id.rl_back).setOnClickListener(this);

        LinearLayout llTab1 = findViewById(R.id.tab_1);
        LinearLayout llTab2 = findViewById(R.id.tab_2);
        LinearLayout llTab3 = findViewById(R.id.tab_3);
        LinearLayout llTab4 = findViewById(R.id.tab_4);

        tvTab1 = findViewById(R.id.tv_tab_1);
        tvTab2 = findViewById(R.id.tv_tab_2);
        tvTab3 = findViewById(R.id.tv_tab_3);
        tvTab4 = findViewById(R.id.tv_tab_4);

        tvTab1Num = findViewById(R.id.tv_tab_1_num);
        tvTab2Num = findViewById(R.id.tv_tab_2_num);
        tvTab3Num = findViewById(R.id.tv_tab_3_num);
        tvTab4Num = findViewById(R.id.tv_tab_4_num);

        packViewPager = (ViewPager) findViewById(R.id.packpage_vPager);

        llTab1.setOnClickListener(this);
        llTab2.setOnClickListener(this);
        llTab3.setOnClickListener(this);
        llTab4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that come too fast are ignored entirely, including back.
        if (!AppUtils.isClickTooFast()) {
            switch (v.getId()) {
                case R.id.rl_back:
                    finish();
                    break;
                case R.id.tab_1:
                    // Each tab click reports an event first, then switches pages without
                    // animation. The page listener then updates the highlight.
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(),
                            StringDecoder.decode(""));
                    packViewPager.setCurrentItem(0, false);
                    break;
                case R.id.tab_2:
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(),
                            StringDecoder.decode(""));
                    packViewPager.setCurrentItem(1, false);
                    break;
                case R.id.tab_3:
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(),
                            StringDecoder.decode(""));
                    packViewPager.setCurrentItem(2, false);
                    break;
                case R.id.tab_4:
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(),
                            StringDecoder.decode(""));
                    packViewPager.setCurrentItem(3, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies the static totals into the tab counters. The whole update is skipped when
     * expiredFileInfo is null. The fourth counter is the sum of four totals, so for example 3 + 0
     * + 5 + 2 shows "10".
     */
    public void refreshCounts() {
        if (WxCleanScanner.expiredFileInfo != null) {
            tvTab1Num.setText(String.valueOf(WxCleanScanner.expiredFileInfo.getTotalNum()));
            tvTab2Num.setText(String.valueOf(WxCleanScanner.miscFileInfo.getTotalNum()));
            tvTab3Num.setText(String.valueOf(WxCleanScanner.apkInfo.getTotalNum()));
            tvTab4Num.setText(String.valueOf(String.valueOf(WxCleanScanner.bigFileInfo.getTotalNum()
                                                                    + WxCleanScanner.tempFileInfo.getTotalNum()
                                                                    + WxCleanScanner.mineInfo.getTotalNum()
                                                                    + WxCleanScanner.mineExtraInfo.getTotalNum())));
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws if the receiver is not registered; that exception, and any
        // other, is swallowed so that super.onDestroy still runs.
        try {
            unregisterReceiver(refreshReceiver);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Re-reads the shared totals each time the screen returns to the foreground, so counters
        // pick up changes made while it was hidden.
        refreshCounts();
        super.onResume();
    }

    /**
     * The selected tab gets the theme color and fake bold text, and the other three revert to
     * 333333 and normal weight. Indices outside 0 to 3 change nothing.
     */
    private void highlightTab(int index) {
        switch (index) {
            case 0:
                tvTab1.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tvTab2.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab3.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab4.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab1.getPaint().setFakeBoldText(true);
                tvTab2.getPaint().setFakeBoldText(false);
                tvTab3.getPaint().setFakeBoldText(false);
                tvTab4.getPaint().setFakeBoldText(false);
                break;
            case 1:
                tvTab1.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab2.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tvTab3.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab4.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab1.getPaint().setFakeBoldText(false);
                tvTab2.getPaint().setFakeBoldText(true);
                tvTab3.getPaint().setFakeBoldText(false);
                tvTab4.getPaint().setFakeBoldText(false);
                break;
            case 2:
                tvTab1.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab2.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab3.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tvTab4.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab1.getPaint().setFakeBoldText(false);
                tvTab2.getPaint().setFakeBoldText(false);
                tvTab3.getPaint().setFakeBoldText(true);
                tvTab4.getPaint().setFakeBoldText(false);
                break;
            case 3:
                tvTab1.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab2.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab3.setTextColor(getResources().getColor(R.color.color_333333));
                tvTab4.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tvTab1.getPaint().setFakeBoldText(false);
                tvTab2.getPaint().setFakeBoldText(false);
                tvTab3.getPaint().setFakeBoldText(false);
                tvTab4.getPaint().setFakeBoldText(true);
                break;
            default:
                break;
        }
    }

    /**
     * Handles only message 1 (refresh counters); any other code is ignored.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1:
                refreshCounts();
                break;
        }
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a destroyed activity alive.
     * It uses the no-argument Handler constructor, which binds it to the looper of the thread that
     * creates it.
     */
    static class WeakHandler extends Handler {

        WeakReference<CleanWxDeepActivity> activityRef;

        private WeakHandler(CleanWxDeepActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages delivered after the activity has been collected are dropped.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }
}
