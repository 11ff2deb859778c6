/*
 * Shows the two scan results held in WxCleanScanner, videoCacheInfo and hiddenFileInfo, as two
 * pages of a ViewPager under two clickable tab headers that show each result's item count.
 * initView must run before initData, because initData uses the pager and count views that initView
 * looks up. A broadcast receiver registered in initData posts message 1 to a handler that holds
 * the activity only weakly. The handler passes that message to dispatchMessage, which re-reads
 * both counts into the headers. Selecting a page restyles the headers, and onDestroy unregisters
 * the receiver.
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
import com.welnetec.clearpro.adapter.FragmentListPagerAdapter;
import com.welnetec.clearpro.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CleanWxEasyActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Index of the page shown first; taken from the launching intent, with 0 when the extra is
     * absent.
     */
    private int initialTab = 0;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private TextView tab1Text, tab2Text, tab1Num, tab2Num;
    FragmentListPagerAdapter pagerAdapter;

    @Override
    public void initWindow() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_wxlist_top;
    }

    @Override
    public void initData() {
        // Clearing an existing list keeps a repeated initData call from adding the two pages a
        // second time.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        } else {
            fragments.clear();
        }
        if (getIntent() != null) {
            initialTab = getIntent().getIntExtra(StringDecoder.decode(""), 0);
        }
        // Registered here and unregistered in onDestroy; from then on, broadcasts with this action
        // refresh the tab counts.
        registerReceiver(refreshReceiver,
                new IntentFilter(WxNotifyRefrshReceiver.refreshTag));
        CleanWxContentFragment videoFragment = new CleanWxContentFragment();
        videoFragment.setCleanInfo(WxCleanScanner.videoCacheInfo);
        videoFragment.setRootDir(StringDecoder.decode(""));
        videoFragment.setNeedsConfirm(false);
        fragments.add(videoFragment);

        CleanWxContentFragment hiddenFragment = new CleanWxContentFragment();
        hiddenFragment.setCleanInfo(WxCleanScanner.hiddenFileInfo);
        hiddenFragment.setRootDir(StringDecoder.decode(""));
        hiddenFragment.setNeedsConfirm(false);
        fragments.add(hiddenFragment);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),
                fragments);
        // With only two pages, a limit of 2 keeps both fragments attached, so switching tabs does
        // not rebuild either one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // The change listener is attached first, so moving from page 0 to a nonzero initialTab
        // fires onPageSelected and restyles the headers; false skips the scroll animation.
        viewPager.setCurrentItem(initialTab,false);

        // Fills the headers from whatever the scanner currently holds; later refreshes come
        // through the receiver and handler.
        updateTabNums();
    }


    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this,findViewById(R.id.v_tong_zhi_lan));
        // Created before the receiver is registered in initData, so the receiver's null check
        // passes once broadcasts can arrive.
        handler = new WeakActivityHandler(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        LinearLayout title1 = findViewById(R.id.tab_1);
        LinearLayout title2 = findViewById(R.id.tab_2);
        tab1Text = findViewById(R.id.tv_tab_1);
        tab2Text = findViewById(R.id.tv_tab_2);
        tab1Num = findViewById(R.id.tv_tab_1_num);
        tab2Num = findViewById(R.id.tv_tab_2_num);
        viewPager = findViewById(R.id.packpage_vPager);;
        title1.setOnClickListener(this);
        title2.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        // Taps that AppUtils judges too quick are dropped before any tab switch or finish.
        if(AppUtils.isClickTooFast()){
            return;
        }
        switch (view.getId()) {
            case R.id.tab_1:
                viewPager.setCurrentItem(0,false);
                break;
            case R.id.tab_2:
                viewPager.setCurrentItem(1,false);
                break;
            case R.id.tab_3:
                viewPager.setCurrentItem(2,false);
                break;
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageSelected(int position) {
            // updateTabStyle only restyles for 0 and 1; position 2 reaches its default branch and
            // changes nothing.
            if(position == 0){
                updateTabStyle(0);
            }else if(position == 1){
                updateTabStyle(1);
            }else if(position == 2){
                updateTabStyle(2);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Asks for a new layout on every scroll callback, so the pager is measured again while
            // pages move.
            viewPager.requestLayout();
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }




    public void updateTabNums() {
        // Counts come straight from the shared scanner objects, so they reflect any change made to
        // them since the last refresh.
        tab1Num.setText(String.valueOf(WxCleanScanner.videoCacheInfo.getTotalNum()));
        tab2Num.setText(String.valueOf(WxCleanScanner.hiddenFileInfo.getTotalNum()));
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example if initData never ran; the catch lets destruction continue.
            unregisterReceiver(refreshReceiver);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    WxNotifyRefrshReceiver refreshReceiver = new WxNotifyRefrshReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts whose action equals refreshTag are acted on; the work is handed to
            // the handler instead of updating views here.
            if (intent != null
                    && refreshTag.equals(intent.getAction())
                    && handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
    };

    WeakActivityHandler handler;
    /**
     * Static, so it holds no hidden reference to the activity; the WeakReference lets a finished
     * activity be collected while messages are still queued.
     */
    static class WeakActivityHandler extends Handler {
        WeakReference<CleanWxEasyActivity> activityRef;

        private WeakActivityHandler(CleanWxEasyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are silently dropped.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchMessage(msg);
            }
        }
    }
    /**
     * Only what == 1 is handled; any other message code is ignored.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1:
                updateTabNums();
                break;
        }

    }

    /**
     * update tab style
     *
     * @param index the tab index
     */
    private void updateTabStyle(int index) {
        // The selected header gets the theme color and fake bold text, the other gets the 333333
        // color and normal weight.
        switch (index) {
            case 0:
                tab1Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab2Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab1Text.getPaint().setFakeBoldText(true);
                tab2Text.getPaint().setFakeBoldText(false);
                break;
            case 1:
                tab1Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab2Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(true);
                break;
            default:
                break;
        }
    }
}
