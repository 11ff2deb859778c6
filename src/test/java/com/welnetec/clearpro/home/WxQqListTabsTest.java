package com.welnetec.clearpro.home;

import static com.welnetec.clearpro.storage.StorageTestSupport.takeOutTheStartsDeviceId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.CleanWxClearInfo;
import com.welnetec.clearpro.qqclean.CleanQqClearActivity;
import com.welnetec.clearpro.qqclean.CleanQqContentFragment;
import com.welnetec.clearpro.qqclean.CleanQqDeepFragment;
import com.welnetec.clearpro.qqclean.CleanQqListPicFragment;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.wxclean.CleanWxEasyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The WeChat and QQ list pages with two tabs: their tab labels and counts are the text views the
 * code holds them as.
 */
@RunWith(RobolectricTestRunner.class)
public class WxQqListTabsTest {

    @Before
    public void setUp() {
        PreferenceHelper.initInstance();
    }

    @Test
    public void weChatEasyPageGetsPastItsViews() {
        ActivityController<CleanWxEasyActivity> controller = Robolectric.buildActivity(CleanWxEasyActivity.class,
                new Intent().putExtra(StringDecoder.decode(""), 0));
        try {
            controller.create();
        } catch (LinkageError scannerStop) {
            // WxCleanScanner's static fields read a boolean under "", which may hold a string by then:
            // the page stops in initData, after its views
            assertTrue(Arrays.stream(scannerStop.getStackTrace()).anyMatch(frame ->
                    frame.getClassName().equals(CleanWxEasyActivity.class.getName()) && frame.getMethodName().equals("initData")));
        }
        TextView firstCount = controller.get().findViewById(R.id.tv_tab_1_num);
        assertNotNull(firstCount);
    }

    @Test
    public void qqPictureListSwitchesItsPagesFromItsTabLabels() {
        CleanQqClearActivity host = Robolectric.buildActivity(CleanQqClearActivity.class).setup().get();
        CleanQqListPicFragment pictures = new CleanQqListPicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pictures).commitNow();
        ShadowLooper.idleMainLooper();

        ViewPager pages = pictures.getView().findViewById(R.id.packpage_vPager);
        assertEquals(2, pages.getAdapter().getCount());
        pictures.getView().findViewById(R.id.tv_tab_2).performClick();
        assertEquals(1, pages.getCurrentItem());
        pictures.getView().findViewById(R.id.tv_tab_1).performClick();
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void qqPageScanEndsAndHidesItsLoadingSpinner() throws Exception {
        takeOutTheStartsDeviceId();
        CleanQqClearActivity page = Robolectric.buildActivity(CleanQqClearActivity.class).setup().get();
        View spinner = page.findViewById(R.id.pb_clean_qq_easy_cache);
        for (int i = 0; i < 250 && spinner.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void qqDeepPageShowsTheLastTabAskedForOnceItsPagesAreUp() throws Exception {
        takeOutTheStartsDeviceId();
        CleanQqClearActivity host = Robolectric.buildActivity(CleanQqClearActivity.class).setup().get();
        CleanQqDeepFragment deep = new CleanQqDeepFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, deep).commitNow();
        ShadowLooper.idleMainLooper();

        deep.selectTab(4, 0);
        assertEquals(4, ((ViewPager) deep.getView().findViewById(R.id.packpage_vPager)).getCurrentItem());
    }

    @Test
    public void qqPictureListRowsShowNoVideoMask() throws Exception {
        takeOutTheStartsDeviceId();
        CleanQqClearActivity host = Robolectric.buildActivity(CleanQqClearActivity.class).setup().get();
        CleanWxClearInfo picture = new CleanWxClearInfo();
        picture.setType(105);
        picture.setFilePath("/sdcard/qq/a.jpg");
        host.getListByType(105).add(picture);
        CleanQqContentFragment pictures = new CleanQqContentFragment();
        pictures.setType(105);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pictures).commitNow();

        RecyclerView rows = pictures.getView().findViewById(R.id.rv_wx);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.v_item_video_bg).getVisibility());
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.rl_wx_video_text).getVisibility());
    }
}
