/*
 * Shows two cleanup content pages, with type codes 105 and 106, in a ViewPager under two text
 * tabs. initView must bind the pager before initData calls setupPages, which creates the pages,
 * the adapter and the page listener. Clicking a tab only moves the pager, and PicPageListener then
 * restyles the tabs from the selected position. The host can push a sort order to both pages
 * through dispatchToContent.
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

public class CleanQqListPicFragment extends BaseFragment implements View.OnClickListener {
    //初始化控件变量
    private boolean contentReady;
    /**
     * Ensures lazyLoad sets its flag only once.
     */
    private boolean dataLoaded = false;
    /**
     * Read only when setupPages runs, so a later setSelectedIndex does not move the pager.
     */
    private int selectedIndex = 0;
    //控件
    private ViewPager viewPager;
    private TextView tabOneText, tabTwoText;
    //数据
    private ArrayList<Fragment> fragments;
    FragmentListPagerAdapter pagerAdapter;

    @Override
    public int getContentViewId() {
        // Records that the layout id has been requested, which lazyLoad requires before doing
        // anything.
        contentReady = true;
        return R.layout.fragment_clean_qq_list_qqpic_vp;
    }

    @Override
    public void initData() {
        setupPages();
    }

    @Override
    public void initView() {
        tabOneText = obtainView(R.id.tv_tab_1);
        tabTwoText = obtainView(R.id.tv_tab_2);
        // Tab one starts selected to match the pager's default first page.
        tabOneText.setSelected(true);
        tabOneText.setOnClickListener(this);
        tabTwoText.setOnClickListener(this);
        viewPager = obtainView(R.id.packpage_vPager);
    }

    @Override
    protected void lazyLoad() {
        // Skips unless the layout exists, the fragment is visible and this has not already run,
        // then marks it done.
        if (!contentReady || !isVisible || dataLoaded) {
            return;
        }
        dataLoaded = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_1:
                // The false argument skips the scroll animation. Tab styling changes later through
                // onPageSelected.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tv_tab_2:
                viewPager.setCurrentItem(1, false);
                break;
        }
    }

    /**
     * Calls refreshList with the same arguments on each non-null page. Before setupPages runs the
     * list is null and the call does nothing.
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
    protected boolean onBackPressed() {
        return false;
    }

    private void setupPages() {
        // No activity means no pages and a null list.
        if (this.getActivity() == null) {
            return;
        }
        fragments = new ArrayList<>();

        CleanQqContentFragment fragment = new CleanQqContentFragment();
        // This type code is the only thing that sets the first page apart from the second.
        fragment.setType(105);
        fragment.setShowSendToAlbum(true);
        fragment.setShowDeleteDialog(true);
        fragments.add(fragment);

        CleanQqContentFragment fragment1 = new CleanQqContentFragment();
        fragment1.setType(106);
        fragment1.setShowSendToAlbum(true);
        fragment1.setShowDeleteDialog(true);
        fragments.add(fragment1);

        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        // One offscreen page is enough to keep both pages of a two-page pager in memory.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        //监听器
        viewPager.setOnPageChangeListener(new PicPageListener());
        // Shows the preset page, so an index of 0 opens the first tab.
        viewPager.setCurrentItem(selectedIndex, false);
    }

    public class PicPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only positions 0 and 1 change the tab styles.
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

    //切换选项卡样式
    private void updateTabStyle(int position) {
        // The selected tab gets white text and the selected state, and the other gets 0xff999999
        // grey. Any other value changes nothing.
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
