/*
 * Hosts a short-video screen built around one news fragment, with an optional bottom tab bar for
 * switching between a short-video page and a mini-video page. A preference read in initView
 * decides whether the tab bar can ever appear, and a scroll listener on the news fragment shows or
 * hides it. The shared fields currentPage and newsAtTop feed refreshFragmentState, which picks the
 * status bar style. Tab clicks and the back key all run the same three steps in order:
 * switchFragment, then updateTabUi, then refreshFragmentState.
 */
package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.fragment.CleanShortVideoFragment;
import com.welnetec.clearpro.fragment.CleanShortVideoNewsFragment;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Random;

public class CleanShortVideoActivity extends BaseFragmentActivity implements View.OnClickListener {
    FrameLayout container;

    // Bottom tab views
    View rlShortVideo;
    ImageView ivShortVideo;
    TextView tvShortVideo;
    View rlMiniVideo;
    ImageView ivMiniVideo;
    TextView tvMiniVideo;
    View llTab;
    View vLine;
    TextView tvMiniBadge;

    /** Whether the mini-video badge is visible */
    boolean miniBadgeVisible;

    /**
     * Page 0 is always this fragment; switchFragment, onBackPressed and the scroll listener all
     * reach it through this field rather than through the fragments list.
     */
    private CleanShortVideoNewsFragment newsFragment;

    private String sourceExtra = "";

    /**
     * Only the news fragment is ever added to this list in this class.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    Random random = new Random(System.currentTimeMillis());

    int selectedTab = 0;
    /** Currently displayed fragment page index */
    int currentPage = 0;
    /** Whether side-video (bottom tabs) is enabled by configuration */
    boolean sideVideoEnabled = false;
    /** Whether the news fragment has scrolled to the top */
    boolean newsAtTop = false;

    @Override
    public void initWindow() {
    }

    /**
     * Besides returning the layout, each call turns on immersive mode and sets the status bar
     * color as side effects.
     */
    @Override
    public int getLayoutId() {
        setImmersionEnabled(true);
        setStatusBarColor2(R.color.transparanet);
        return R.layout.activity_only_short_video;
    }

    @Override
    public void initData() {
        // If the intent had no such extra, sourceExtra is null; equals on null returns false, so
        // no event is reported.
        if (StringDecoder.decode("").equals(sourceExtra)) {
            com.welnetec.clearpro.analytics.AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
        }
    }

    @Override
    @SuppressLint("")
    public void initView() {
        if (getIntent() != null) {
            sourceExtra = getIntent().getStringExtra(StringDecoder.decode(""));
        }
        this.container = (FrameLayout) findViewById(R.id.container);

        // Bottom tabs
        rlShortVideo = findViewById(R.id.rl_short_video);
        rlShortVideo.setOnClickListener(this);
        ivShortVideo = (ImageView) findViewById(R.id.iv_short_video);
        tvShortVideo = (TextView) findViewById(R.id.tv_short_video);

        rlMiniVideo = findViewById(R.id.rl_mini_video);
        rlMiniVideo.setOnClickListener(this);
        ivMiniVideo = (ImageView) findViewById(R.id.iv_mini_video);
        tvMiniVideo = (TextView) findViewById(R.id.tv_mini_video);

        llTab = findViewById(R.id.ll_tab);
        vLine = findViewById(R.id.v_line);
        tvMiniBadge = (TextView) findViewById(R.id.tv_mini_badge);

        // Read once here and captured by the listener below, so the same pixel amount is used for
        // every hide and show.
        final int barHeight = getResources().getDimensionPixelSize(R.dimen.tab_bar_height);

        // Read configuration
        sideVideoEnabled = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false);

        // Create news fragment
        this.newsFragment = new CleanShortVideoNewsFragment();
        this.newsFragment.setListener(new CleanShortVideoNewsFragment.ToTopListener() {
            @Override
            public void onStateChanged(boolean atTop) {
                newsAtTop = atTop;
                refreshFragmentState();
                // With side video disabled the tab bar stays hidden, because the listener never
                // makes it visible, and the height change is zero.
                if (!sideVideoEnabled) {
                    newsFragment.adjustContainerHeight(0);
                } else if (!atTop) {
                    // Not at top: hide the tab bar and its divider
                    llTab.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                    // Hiding passes barHeight and showing passes -barHeight. With a 150 px bar the
                    // calls are 150 and then -150, so a hide followed by a show adds up to zero.
                    newsFragment.adjustContainerHeight(barHeight);
                } else {
                    // At top: show the tab bar and its divider
                    llTab.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                    newsFragment.adjustContainerHeight(-barHeight);
                }
            }
        });

        fragments.add(newsFragment);

        // Bottom tabs start hidden
        llTab.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);
        updateTabUi(0);

        // Initialize status bar and fragment state
        refreshFragmentState();

        currentPage = 0;
        // The first page is added directly, without switchFragment, so it is already in the
        // container; later switches to page 0 then take the show branch.
        getSupportFragmentManager().beginTransaction().add(R.id.container, newsFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        // When the news fragment reports toTop, the back key closes the activity. Otherwise it
        // returns to page 0 and calls exitIfNeeded instead of finishing.
        boolean canExit = this.newsFragment.toTop;
        if (canExit) {
            super.onBackPressed();
            return;
        }
        switchFragment(0);
        updateTabUi(0);
        refreshFragmentState();
        this.newsFragment.exitIfNeeded();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_short_video:
                switchFragment(0);
                updateTabUi(0);
                refreshFragmentState();
                break;
            case R.id.rl_mini_video:
                // Report mini-video click event
                com.welnetec.clearpro.analytics.AdEventTracker.reportEvent(this, com.welnetec.clearpro.analytics.AdEventTracker.EVENT_MINI_VIDEO_CLICK);
                switchFragment(1);
                updateTabUi(1);
                refreshFragmentState();
                // Clear the new-content indicator when entering the page
                if (miniBadgeVisible) {
                    // Saves the current time under a preference key and hides the badge. Both
                    // happen only while the flag is set.
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                    tvMiniBadge.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Apply the status bar style based on the current page and scroll position.
     */
    public void refreshFragmentState() {
        // Only page 0 with the news list at the top gets applyStatusBar(true). For example, page 1
        // with newsAtTop still true gets false.
        if (newsAtTop && currentPage == 0) {
            applyStatusBar(true);
        } else {
            applyStatusBar(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The cache is static, so it would outlive this activity; it is cleared before the
        // superclass teardown.
        CleanShortVideoFragment.sCachedItems.clear();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // The superclass writes into a fresh bundle, so the bundle passed in by the system
        // receives none of that state.
        super.onSaveInstanceState(new Bundle());
    }

    /** Update bottom tab icons and text colors */
    private void updateTabUi(int tab) {
        // Tab values other than 0 and 1 leave the icons and colors unchanged.
        switch (tab) {
            case 0:
                ivShortVideo.setImageResource(R.drawable.icon_short_video_selected);
                tvShortVideo.setTextColor(getResources().getColor(R.color.color_5694ff));
                ivMiniVideo.setImageResource(R.drawable.icon_mini_video_default);
                tvMiniVideo.setTextColor(getResources().getColor(R.color.color_999999));
                break;
            case 1:
                ivShortVideo.setImageResource(R.drawable.icon_short_video_default);
                tvShortVideo.setTextColor(getResources().getColor(R.color.color_999999));
                ivMiniVideo.setImageResource(R.drawable.icon_mini_video_selected);
                tvMiniVideo.setTextColor(getResources().getColor(R.color.color_5694ff));
                break;
        }
    }

    /** Switch fragment without affecting status bar or bottom bar */
    private void switchFragment(int position) {
        // Page 0 shows the fragment if it is already added and adds it otherwise. Page 1 only
        // hides it, and only if it is added. Any other position changes neither the fragments nor
        // currentPage.
        if (position == 0) {
            if (this.newsFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().show(this.newsFragment).commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.container, this.newsFragment).commitAllowingStateLoss();
            }
            currentPage = 0;
        } else if (position == 1) {
            if (this.newsFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(this.newsFragment).commitAllowingStateLoss();
            }
            currentPage = 1;
        }
    }
}
