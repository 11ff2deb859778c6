/*
 * Shows two cleanup content pages in a ViewPager, with two text tabs above it, and both pages are
 * CleanQqContentFragment instances that differ only in a type code. initView binds the tabs and
 * pager, then initData builds the pages and the adapter, so initView must run first or setupPages
 * would use a null viewPager. A tab click moves the pager, and the page listener restyles the
 * tabs, so tab styling follows the pager rather than the click. Sort requests from the host reach
 * every page through dispatchToContent.
 */
package com.welnetec.clearpro.qqclean;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.adapter.FragmentListPagerAdapter;
import com.welnetec.clearpro.fragment.BaseFragment;

import java.util.ArrayList;

public class CleanQqListEmojiFragment extends BaseFragment implements View.OnClickListener {
    //初始化控件变量
    private boolean contentReady; //初始化信号
    /**
     * Guards lazyLoad so its body runs at most once per fragment instance.
     */
    private boolean dataLoaded = false;  //数据信号
    private ViewPager viewPager;
    private TextView tabOneText;
    private TextView tabTwoText;
    //viewpager的页面
    private ArrayList<Fragment> fragments;
    //Fragment的适配器
    FragmentListPagerAdapter pagerAdapter;
    /**
     * Index of the page shown first. It is read only in setupPages, so setSelectedIndex changes
     * nothing once the pages are built.
     */
    private int selectedIndex = 0;


    @Override
    public int getContentViewId() {
        contentReady = true;
        return R.layout.fragment_clean_qq_list_qqemoji_vp;
    }

    @Override
    public void initData() {
        setupPages();
    }

    @Override
    public void initView() {
        tabOneText = obtainView(R.id.tv_tab_1);
        tabTwoText = obtainView(R.id.tv_tab_2);
        tabOneText.setSelected(true);
        tabOneText.setOnClickListener(this);
        tabTwoText.setOnClickListener(this);
        viewPager = obtainView(R.id.packpage_vPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_1:
                // Jumps to the page without animation. The listener's onPageSelected then updates
                // the tab styling, so nothing is restyled here.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tv_tab_2:
                viewPager.setCurrentItem(1, false);
                break;
        }
    }

    /**
     * Passes one sort order to every page, and does nothing while fragments is still null. The
     * cast holds because setupPages adds only CleanQqContentFragment instances.
     */
    public void dispatchToContent(int sortType, boolean sortAscend) {
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null) {
                    CleanQqContentFragment emojiContentFragment = (CleanQqContentFragment) fragments.get(i);
                    emojiContentFragment.refreshList(sortType, sortAscend);
                }
            }
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    protected void lazyLoad() {
        // Returns early unless the layout was requested, the inherited isVisible flag is set, and
        // this has not run before.
        if (!contentReady || !isVisible || dataLoaded) {
            return;
        }
        dataLoaded = true;
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    private void setupPages() {
        // With no host activity no pages are built and fragments stays null, which
        // dispatchToContent tolerates.
        if (this.getActivity() == null) {
            return;
        }
        fragments = new ArrayList<>();

        CleanQqContentFragment fragment = new CleanQqContentFragment();
        // The two pages differ only in the type code given here, 109 for the first and 110 for the
        // second.
        fragment.setType(109);
        fragment.setShowSendToAlbum(true);
        fragment.setShowDeleteDialog(true);
        fragments.add(fragment);

        CleanQqContentFragment fragment1 = new CleanQqContentFragment();
        fragment1.setType(110);
        fragment1.setShowSendToAlbum(true);
        fragment1.setShowDeleteDialog(true);
        fragments.add(fragment1);

        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        // With only two pages, a limit of one keeps the other page alive while either is shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new EmojiPageListener());
        // Opens the preset page, for example index 1 opens the second tab's page.
        viewPager.setCurrentItem(selectedIndex, false);
    }

    //页面切换监听
    public class EmojiPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                updateTabStyle(0);
            } else if (position == 1) {
                updateTabStyle(1);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    //选项卡信号
    private void updateTabStyle(int position) {
        // Gives the chosen tab opaque white text and the selected state and greys the other tab.
        // Any position other than 0 or 1 leaves both tabs unchanged.
        switch (position) {
            case 0:
                tabOneText.setTextColor(0xffffffff);
                tabOneText.setSelected(true);
                tabTwoText.setTextColor(0xff999999);
                tabTwoText.setSelected(false);
                break;
            case 1:
                tabOneText.setTextColor(0xff999999);
                tabOneText.setSelected(false);
                tabTwoText.setTextColor(0xffffffff);
                tabTwoText.setSelected(true);
                break;
        }
    }
}
