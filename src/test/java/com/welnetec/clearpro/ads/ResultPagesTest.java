package com.welnetec.clearpro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.mivolin.adlibrary.AdManager;
import com.mivolin.adlibrary.FeedAdLoader;
import com.mivolin.adlibrary.bean.AggAd;
import com.mivolin.adlibrary.bean.AggAdInner;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanFinishAppListActivity;
import com.welnetec.clearpro.activity.CleanNoNetCleanFinishActivity;
import com.welnetec.clearpro.adapter.CleanFinishNewsListAdapter;
import com.welnetec.clearpro.adclosedcyclehelper.CleanHurryFinishDoneAdFragment;
import com.welnetec.clearpro.adclosedcyclehelper.CleanInsertPageEXActivity;
import com.welnetec.clearpro.adclosedcyclehelper.FragmentTabAdapter;
import com.welnetec.clearpro.adclosedcyclehelper.HurryFinishDoneActivity;
import com.welnetec.clearpro.cleandone.util.CleanFinishRouter;
import com.welnetec.clearpro.entity.AdControllerInfoList;
import com.welnetec.clearpro.entity.CleanMsgNewsInfo;
import com.welnetec.clearpro.util.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * The post-clean route: offline it ends on the no-net page (online, the route first reads a hint
 * flag under a hidden key, empty here, that already holds a string). The news list shows its rows;
 * its app-list page registers for download changes before its own reads under that key. The
 * reward insert page opens with the amount it offers; the hurry page shows its ad also when the
 * ad place's config lists no details.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultPagesTest {

    private Activity cleaner;

    @Before
    public void setUp() {
        PreferenceHelper.initInstance();
        cleaner = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void offlineTheCleanEndsOnTheNoNetPage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        CleanFinishRouter.showCleanFinishPage(cleaner, "route-from", "route-type", 1024L, null, false);
        assertEquals(CleanNoNetCleanFinishActivity.class.getName(),
                shadowOf(cleaner).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appListPageRegistersForDownloadChanges() {
        Intent open = new Intent(cleaner, CleanFinishAppListActivity.class).putExtra(StringDecoder.decode(""), "class-code");
        ActivityController<CleanFinishAppListActivity> page = Robolectric.buildActivity(CleanFinishAppListActivity.class, open);
        try {
            page.create();
        } catch (ClassCastException hiddenKey) {
            // it reads its ad id and page size under "", which holds whatever type was stored last
        }
        try {
            assertTrue(EventBus.getDefault().isRegistered(page.get()));
        } finally {
            EventBus.getDefault().unregister(page.get());
        }
    }

    @Test
    public void newsListShowsItsRows() {
        CleanMsgNewsInfo.MsgListBean news = new CleanMsgNewsInfo.MsgListBean();
        news.setTitle("news-title");
        ArrayList<CleanMsgNewsInfo.MsgListBean> rows = new ArrayList<>();
        rows.add(news);
        RecyclerView list = new RecyclerView(cleaner);
        list.setLayoutManager(new LinearLayoutManager(cleaner));
        list.setAdapter(new CleanFinishNewsListAdapter(cleaner, rows, 1));
        cleaner.setContentView(list);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void rewardInsertPageOpensWithItsAmount() {
        CleanInsertPageEXActivity page = Robolectric.buildActivity(CleanInsertPageEXActivity.class,
                new Intent(cleaner, CleanInsertPageEXActivity.class)).create().get();
        // the page's list of amounts holds none: it offers 0 and sets up its claim button
        assertEquals("0", ((TextView) page.findViewById(R.id.jinbi_money_tv)).getText().toString());
        assertTrue(((ImageView) page.findViewById(R.id.jinbi_linqu_btn)).hasOnClickListeners());
    }

    @Test
    public void hurryPageShowsItsAdWhenThePlaceHasNoDetails() {
        // the page asks for the place under its hidden code, "" here
        AggAdInner slot = AggAdInner.buildAdConfig(1, 4, 1, "app", "hurry-slot", "", 3);
        AdManager.getInstance().onAdLoaded(new FeedAdLoader(slot));
        AggAd ad = new AggAd(slot);
        ad.setTitle("hurry-ad");
        ad.setAdTime(System.currentTimeMillis());
        ad.setOriginAd(new Object());
        AdManager.getInstance().getListener("hurry-slot").add(ad);
        AdControllerInfoList place = new AdControllerInfoList();
        place.setDetail(new ArrayList<AdControllerInfoList.DetailBean>());
        PreferenceHelper.getInstance().putObject("", place);

        ActivityController<HurryFinishDoneActivity> page = Robolectric.buildActivity(HurryFinishDoneActivity.class,
                new Intent(cleaner, HurryFinishDoneActivity.class));
        try {
            page.create();
        } catch (IllegalArgumentException hiddenName) {
            // after the ad it reads the finish-page config, whose Room database name is ""
        }
        ViewPager pager = (ViewPager) page.get().findViewById(R.id.vp_bottom_viewpagerr);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(((FragmentTabAdapter) pager.getAdapter()).getItem(0) instanceof CleanHurryFinishDoneAdFragment);
    }
}
