/*
 * Shows picture-cache results as three pages in a ViewPager under a row of three clickable tabs,
 * opened through launch with a type from 1 to 3. onCreate reads that type, initView binds the tab
 * views and click listeners, and initData builds the pages later on the decor view's message
 * queue. initData then maps the type to a page index, highlights that tab and fills the counts.
 * Page changes, whether swiped or from a tab click, flow back through the page listener into
 * highlightTab, and the counts come from lists held statically by CleanPicCacheActivity.
 */
package com.welnetec.clearpro.piccache;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseFragmentActivity;
import com.welnetec.clearpro.activitystack.ActivityNavigator;
import com.welnetec.clearpro.adapter.FragmentListPagerAdapter;

import java.util.ArrayList;

public class CleanPicCacheListDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    ViewPager viewPager;
    private TextView tab1Text;
    private TextView tab1CountText;
    private TextView tab2Text;
    private TextView tab2CountText;
    private TextView tab3Text;
    private TextView tab3CountText;
    /**
     * Created on the first build and cleared on any later one, so a repeated initData does not
     * stack extra pages onto the list the adapter receives.
     */
    private ArrayList<Fragment> fragments;
    //当前被选中的界面
    private int selectedTab = 0;
    View backView;
    /**
     * Type passed to launch, expected to be 1 to 3, or 0 when the extra is absent.
     */
    int initialTab;
    FragmentListPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read with the same decode call that launch uses to write the extra; the default of 0
        // matches no type, so the first page stays selected.
        initialTab = getIntent().getIntExtra(StringDecoder.decode(""), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initWindow() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pic_cache_list_detail;
    }

    @Override
    public void initData() {
        // Posting defers the build to a later pass of the message loop, so initialTab is already
        // assigned by then, even if initData runs from within super.onCreate.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (fragments == null) {
                    fragments = new ArrayList<>();
                } else {
                    fragments.clear();
                }
                fragments.add(CleanPhotoDiskScanFragment.newInstance(1));
                fragments.add(CleanPhotoDiskScanFragment.newInstance(2));
                fragments.add(CleanPhotoDiskScanFragment.newInstance(3));
                pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
                // With three pages, a limit of 2 keeps every page's fragment alive wherever the
                // pager sits.
                viewPager.setOffscreenPageLimit(2);
                viewPager.setAdapter(pagerAdapter);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Only real page changes reach here, which keeps tab styling in step with
                        // both swipes and tab clicks from onClick.
                        highlightTab(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // 传入的类型(1-3)对应页面索引(0-2)
                if (initialTab == 1) {
                    selectedTab = 0;
                } else if (initialTab
                        == 2) {
                    selectedTab = 1;
                } else if (initialTab
                        == 3) {
                    selectedTab = 2;
                }
                // Example: launch with pos 3 sets selectedTab to 2, so the third tab is styled and
                // the pager jumps to it. Any type outside 1 to 3 keeps selectedTab, which starts
                // at 0. The explicit call is needed because moving to the page already shown fires
                // no onPageSelected.
                highlightTab(selectedTab);
                viewPager.setCurrentItem(selectedTab, false);
                // Counts are filled only here, once per build; nothing shown refreshes them when
                // pages change.
                updateTabCounts();
            }
        });

    }

    @Override
    public void initView() {
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        viewPager = findViewById(R.id.view_pager);
        backView = findViewById(R.id.rl_back);
        backView.setOnClickListener(this);
        tab1Text = (TextView) findViewById(R.id.tv_tab_1);
        tab2Text = (TextView) findViewById(R.id.tv_tab_2);
        tab3Text = (TextView) findViewById(R.id.tv_tab_3);
        tab1CountText =
                (TextView) findViewById(R.id.tv_tab_1_num);
        tab2CountText = (TextView) findViewById(R.id.tv_tab_2_num);
        tab3CountText = (TextView) findViewById(R.id.tv_tab_3_num);
        LinearLayout tab1LL = (LinearLayout) findViewById(R.id.tab_1);
        LinearLayout tab2LL = (LinearLayout) findViewById(R.id.tab_2);
        LinearLayout tab3LL = (LinearLayout) findViewById(R.id.tab_3);
        tab1LL.setOnClickListener(this);
        tab2LL.setOnClickListener(this);
        tab3LL.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // When CleanPicCacheActivity reports a total of zero, ActivityNavigator's finishAll is
        // called with that class before this screen closes.
        if (CleanPicCacheActivity.getTotalCount() == 0) {
            ActivityNavigator.getInstance().finishAll(CleanPicCacheActivity.class);
        }
        // RESULT_OK goes back to the fragment that called launch, on request code 0, for both the
        // back view and the system back key.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.tab_1:
                // Only the page is moved here; the tab styling follows through onPageSelected.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_2:
                viewPager.setCurrentItem(1, false);

                break;
            case R.id.tab_3:
                viewPager.setCurrentItem(2, false);
                break;
        }
    }

    /**
     * Starting through the fragment routes the result to that fragment's onActivityResult. pos
     * should be 1 to 3 to pick tabs one to three.
     */
    public static void launch(Fragment fragment, int pos) {
        Intent intent = new Intent(fragment.getContext(), CleanPicCacheListDetailActivity.class);
        intent.putExtra(StringDecoder.decode(""), pos);
        fragment.startActivityForResult(intent, 0);
    }

    @SuppressLint("")
    public void updateTabCounts() {
        // Each count needs both the static holder and the list it holds to be non-null. For
        // example, a list of 12 items shows "12"; otherwise a decoded fallback text is shown. The
        // second tab counts selectedList.
        if (CleanPicCacheActivity.thumbnailCacheList != null && CleanPicCacheActivity.thumbnailCacheList.get() != null) {
            tab1CountText.setText("" + CleanPicCacheActivity.thumbnailCacheList.get().size());
        } else {
            tab1CountText.setText(StringDecoder.decode(""));
        }
        if (CleanPicCacheActivity.selectedList != null && CleanPicCacheActivity.selectedList.get() != null) {
            tab2CountText.setText("" + CleanPicCacheActivity.selectedList.get().size());
        } else {
            tab2CountText.setText(StringDecoder.decode(""));
        }
        if (CleanPicCacheActivity.otherCacheList != null && CleanPicCacheActivity.otherCacheList.get() != null) {
            tab3CountText.setText("" + CleanPicCacheActivity.otherCacheList.get().size());
        } else {
            tab3CountText.setText(StringDecoder.decode(""));
        }
    }

    /**
     * Gives the chosen tab the theme color and fake bold, and resets the other two; positions
     * other than 0 to 2 change nothing.
     */
    private void highlightTab(int position) {
        switch (position) {
            case 0:
                tab1Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab2Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab3Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab1Text.getPaint().setFakeBoldText(true);
                tab2Text.getPaint().setFakeBoldText(false);
                tab3Text.getPaint().setFakeBoldText(false);
                break;
            case 1:
                tab1Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab2Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab3Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(true);
                tab3Text.getPaint().setFakeBoldText(false);
                break;
            case 2:
                tab1Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab2Text.setTextColor(getResources().getColor(R.color.color_333333));
                tab3Text.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tab1Text.getPaint().setFakeBoldText(false);
                tab2Text.getPaint().setFakeBoldText(false);
                tab3Text.getPaint().setFakeBoldText(true);
                break;
        }
    }
}
