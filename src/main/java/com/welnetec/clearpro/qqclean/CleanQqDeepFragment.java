/*
 * Shows a five-tab pager of cleanup lists for video, pictures, emoji, voice and files, with tab
 * labels, an underline indicator and a red dot per tab. The host configures it before it is built:
 * setSizes and setTitle feed initView, and selectTab sets the start page and sub-selection that
 * initData applies. initView binds the views and decides which red dots appear, and initData then
 * creates the child fragments and attaches them to the ViewPager. TabPageChangeListener keeps the
 * underline, the tab colours and the red dots in step with the pager. setItemChecked forwards
 * check-state changes to every child list.
 */
package com.welnetec.clearpro.qqclean;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.adapter.FragmentListPagerAdapter;
import com.welnetec.clearpro.fragment.BaseFragment;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.UnderLineView;

import java.util.ArrayList;

public class CleanQqDeepFragment extends BaseFragment implements View.OnClickListener {
    private CleanQqClearActivity clearActivity;
    private TextView textTab1;
    private TextView textTab2;
    private TextView textTab3;
    private TextView textTab4;
    private TextView textTab5;
    private UnderLineView underLineView;
    private ViewPager viewPager;
    private ImageView redPointTab1;
    private ImageView redPointTab2;
    private ImageView redPointTab3;
    private ImageView redPointTab4;
    private ImageView redPointTab5;

    private int currentIndex = 0;//当前选中
    FragmentListPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * The five sizes are read only in initView, where a size above zero is one of the conditions
     * for showing that tab's red dot.
     */
    private long videoSize = 0;
    private long picSize = 0;
    private long emojiSize = 0;
    private long voiceSize = 0;
    private long fileSize = 0;
    private String customTitle;
    /**
     * Passed only to the picture and emoji fragments, and only when initData builds them.
     */
    private int subIndex = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_qqlist_bottom;
    }


    @Override
    public void initData() {
        if (getActivity() == null) {
            return;
        }
        fragments = new ArrayList<>();
        // Page order here fixes tab order: video 0, pictures 1, emoji 2, voice 3, files 4,
        // matching the indices used in onClick, onPageSelected and highlightTab.
        CleanQqContentFragment fileFragment = new CleanQqContentFragment();
        fileFragment.setTitle(StringDecoder.decode(""));
        fileFragment.setShowSendToAlbum(true);
        // The numeric type codes given to the three content fragments (107, 111, 108) are passed
        // through unchanged.
        fileFragment.setType(107);
        fileFragment.setShowDeleteDialog(true);
        fileFragment.setTypeName(CleanAppApplication.getAppInstance().getString(R.string.clean_video));
        fragments.add(fileFragment);
        CleanQqListPicFragment pfPictureFragment = new CleanQqListPicFragment();
        fragments.add(pfPictureFragment);
        pfPictureFragment.setSelectedIndex(subIndex);
        CleanQqListEmojiFragment emojiFragment = new CleanQqListEmojiFragment();
        fragments.add(emojiFragment);
        emojiFragment.setSelectedIndex(subIndex);
        CleanQqContentFragment pfVoiceFragment = new CleanQqContentFragment();
        pfVoiceFragment.setType(111);
        pfVoiceFragment.setTitle(StringDecoder.decode(""));
        pfVoiceFragment.setViewMode(1);
        pfVoiceFragment.setShowDeleteDialog(true);
        pfVoiceFragment.setTypeName(CleanAppApplication.getAppInstance().getString(R.string.clean_voice));
        fragments.add(pfVoiceFragment);
        CleanQqContentFragment pfFileFragment = new CleanQqContentFragment();
        pfFileFragment.setType(108);
        pfFileFragment.setTitle(StringDecoder.decode(""));
        pfFileFragment.setViewMode(1);
        pfFileFragment.setShowDeleteDialog(true);
        pfFileFragment.setTypeName(CleanAppApplication.getAppInstance().getString(R.string.clean_file));
        fragments.add(pfFileFragment);
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        // Keeps two pages on each side of the current one alive, so a neighbour such as emoji from
        // pictures is not rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        TabPageChangeListener listener = new TabPageChangeListener();
        viewPager.setOnPageChangeListener(listener);
        viewPager.setCurrentItem(currentIndex, false);
        // Called by hand because setCurrentItem may not report a selection for the page the pager
        // already shows, and the first tab still needs its highlight, red-dot clearing and stored
        // day.
        listener.onPageSelected(currentIndex);

    }

    @Override
    public void initView() {
        TextView textView = obtainView(R.id.tv_title);
        // A null or empty custom title falls back to the default deep-clean string.
        if (TextUtils.isEmpty(customTitle)) {
            textView.setText(getString(R.string.clean_deep_clean));
        } else {
            textView.setText(customTitle);
        }
        obtainView(R.id.rl_back).setOnClickListener(this);
        RelativeLayout tab1 = obtainView(R.id.tab_1);
        RelativeLayout tab2 = obtainView(R.id.tab_2);
        RelativeLayout tab3 = obtainView(R.id.tab_3);
        RelativeLayout tab4 = obtainView(R.id.tab_4);
        RelativeLayout tab5 = obtainView(R.id.tab_5);
        redPointTab1 = obtainView(R.id.iv_tab1_red_point);
        redPointTab2 = obtainView(R.id.iv_tab2_red_point);
        redPointTab3 = obtainView(R.id.iv_tab3_red_point);
        redPointTab4 = obtainView(R.id.iv_tab4_red_point);
        redPointTab5 = obtainView(R.id.iv_tab5_red_point);
        obtainView(R.id.bottom_line_view).setVisibility(View.GONE);
        clearActivity = (CleanQqClearActivity) getActivity();

        // A dot shows only when today's value is greater than the stored int and the matching size
        // is positive. For example, with a stored 5, today 6 and videoSize 1024, the dot is shown;
        // with a stored 6 it stays hidden. setSizes must have been called before this runs, or
        // every size is still 0.
        if (DateUtil.today() > PreferenceHelper.getInstance().getInt(StringDecoder.decode("")) && videoSize > 0) {
            redPointTab1.setVisibility(View.VISIBLE);
        }
        if (DateUtil.today() > PreferenceHelper.getInstance().getInt(StringDecoder.decode("")) && picSize > 0) {
            redPointTab2.setVisibility(View.VISIBLE);
        }
        if (DateUtil.today() > PreferenceHelper.getInstance().getInt(StringDecoder.decode("")) && emojiSize > 0) {
            redPointTab3.setVisibility(View.VISIBLE);
        }
        if (DateUtil.today() > PreferenceHelper.getInstance().getInt(StringDecoder.decode("")) && voiceSize > 0) {
            redPointTab4.setVisibility(View.VISIBLE);
        }
        if (DateUtil.today() > PreferenceHelper.getInstance().getInt(StringDecoder.decode("")) && fileSize > 0) {
            redPointTab5.setVisibility(View.VISIBLE);
        }
        textTab1 = obtainView(R.id.tv_tab_1);
        textTab2 = obtainView(R.id.tv_tab_2);
        textTab3 = obtainView(R.id.tv_tab_3);
        textTab4 = obtainView(R.id.tv_tab_4);
        textTab5 = obtainView(R.id.tv_tab_5);
        underLineView = obtainView(R.id.underline_view);
        // Five segments, one per tab.
        underLineView.setCounts(5);
        viewPager = obtainView(R.id.packpage_vPager);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        tab5.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each tab jumps straight to its page without smooth scrolling. The resulting
        // onPageSelected call then updates the colours and red dots.
        switch (v.getId()) {
            case R.id.rl_back:
                closePage();
                break;
            case R.id.tab_1:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_2:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.tab_3:
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.tab_4:
                viewPager.setCurrentItem(3, false);
                break;
            case R.id.tab_5:
                viewPager.setCurrentItem(4, false);
                break;

        }
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * A null or empty list does nothing, and null entries are skipped. Content fragments refresh
     * their own list, while the picture and emoji fragments pass the change on through
     * dispatchToContent. Other fragment types are ignored.
     */
    public void setItemChecked(int type, boolean isChecked){
        if(null!=fragments&&fragments.size()>0){
            for(int i=0;i<fragments.size();i++){
                if(null!=fragments.get(i)){
                    if(fragments.get(i) instanceof CleanQqContentFragment){
                        ((CleanQqContentFragment)fragments.get(i)).refreshList(type, isChecked);
                    }
                    else if(fragments.get(i) instanceof CleanQqListPicFragment){
                        ((CleanQqListPicFragment)fragments.get(i)).dispatchToContent(type, isChecked);
                    }
                    else if(fragments.get(i) instanceof CleanQqListEmojiFragment){
                        ((CleanQqListEmojiFragment)fragments.get(i)).dispatchToContent(type, isChecked);
                    }
                }
            }
        }
    }

    @Override
    protected boolean onBackPressed() {
        closePage();
        return true;
    }

    /**
     * Assumes the host activity is a CleanQqClearActivity and asks it to hide this fragment; any
     * other host fails the cast.
     */
    private void closePage() {
        ((CleanQqClearActivity) getActivity()).hideFragment(this);
    }

    public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // Hands the pager's position and fractional offset to the underline. Halfway from
            // pictures to emoji, for example, the call is setXY(1, 0.5f).
            underLineView.setXY(i, v);
            viewPager.requestLayout();
        }

        @Override
        public void onPageSelected(int index) {
            if (index == 0) {
                PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), DateUtil.today());
                redPointTab1.setVisibility(View.GONE);
                highlightTab(0);
            } else if (index == 1) {
                PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), DateUtil.today());
                redPointTab2.setVisibility(View.GONE);
                highlightTab(1);
            } else if (index == 2) {
                PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), DateUtil.today());
                redPointTab3.setVisibility(View.GONE);
                highlightTab(2);
            } else if (index == 3) {
                PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), DateUtil.today());
                redPointTab4.setVisibility(View.GONE);
                highlightTab(3);
            } else if (index == 4) {
                PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), DateUtil.today());
                redPointTab5.setVisibility(View.GONE);
                highlightTab(4);

            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }

    }

    /**
     * The selected tab gets the theme colour and the other four get 333333. An index outside 0 to
     * 4 leaves every colour as it was.
     */
    private void highlightTab(int index) {
        switch (index) {
            case 0:
                textTab1.setTextColor(getResources().getColor(R.color.clean_theme_color));
                textTab2.setTextColor(getResources().getColor(R.color.color_333333));
                textTab3.setTextColor(getResources().getColor(R.color.color_333333));
                textTab4.setTextColor(getResources().getColor(R.color.color_333333));
                textTab5.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case 1:
                textTab1.setTextColor(getResources().getColor(R.color.color_333333));
                textTab2.setTextColor(getResources().getColor(R.color.clean_theme_color));
                textTab3.setTextColor(getResources().getColor(R.color.color_333333));
                textTab4.setTextColor(getResources().getColor(R.color.color_333333));
                textTab5.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case 2:
                textTab1.setTextColor(getResources().getColor(R.color.color_333333));
                textTab2.setTextColor(getResources().getColor(R.color.color_333333));
                textTab3.setTextColor(getResources().getColor(R.color.clean_theme_color));
                textTab4.setTextColor(getResources().getColor(R.color.color_333333));
                textTab5.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case 3:
                textTab1.setTextColor(getResources().getColor(R.color.color_333333));
                textTab2.setTextColor(getResources().getColor(R.color.color_333333));
                textTab3.setTextColor(getResources().getColor(R.color.color_333333));
                textTab4.setTextColor(getResources().getColor(R.color.clean_theme_color));
                textTab5.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case 4:
                textTab1.setTextColor(getResources().getColor(R.color.color_333333));
                textTab2.setTextColor(getResources().getColor(R.color.color_333333));
                textTab3.setTextColor(getResources().getColor(R.color.color_333333));
                textTab4.setTextColor(getResources().getColor(R.color.color_333333));
                textTab5.setTextColor(getResources().getColor(R.color.clean_theme_color));
                break;

        }
    }


    /**
     * Takes effect only if called before initView, since the values are read there and nowhere
     * else.
     */
    public void setSizes(long videoSize, long picSize, long emojiSize, long voiceSize, long fileSize) {
        this.videoSize = videoSize;
        this.picSize = picSize;
        this.emojiSize = emojiSize;
        this.voiceSize = voiceSize;
        this.fileSize = fileSize;
    }

    /**
     * Before initData runs, viewPager is still null, so this only records index and subIndex for
     * initData to apply. Later calls move the pager only when index is below the adapter's page
     * count. subIndex does not reach children that already exist.
     */
    public void selectTab(int index, int subIndex) {
        this.currentIndex = index;
        this.subIndex = subIndex;
        if (null != viewPager && this.currentIndex < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(currentIndex, false);
        }
    }

    /**
     * Read only by initView, so it must be set before the views are built.
     */
    public void setTitle(String fileName) {
        customTitle = fileName;
    }
}
