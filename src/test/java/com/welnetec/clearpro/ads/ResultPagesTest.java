package com.welnetec.clearpro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanNoNetCleanFinishActivity;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;
import com.welnetec.clearpro.adclosedcyclehelper.CleanHurryFinishDoneNoAdFragment;
import com.welnetec.clearpro.adclosedcyclehelper.HurryFinishDoneActivity;
import com.welnetec.clearpro.cleandone.bean.CleanDoneConfigBean;
import com.welnetec.clearpro.cleandone.util.CleanFinishRouter;
import com.welnetec.clearpro.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The post-clean route and the result pages it opens: offline it ends on the no-net page (online,
 * the route first reads a hint flag under a hidden key, empty here, that already holds a string);
 * the hurry page (no ad from the pool: its no-ad panel; back leads to the main screen).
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
    public void theHurryPageWithoutAdShowsItsNoAdPanelAndBackOpensTheMainScreen() {
        // offline: the full-screen ad on leaving is skipped
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        CleanDoneConfigBean config = new CleanDoneConfigBean();
        Intent intent = new Intent().putExtra("", 1024L);
        CleanFinishRouter.chooseFinishActivity(cleaner, config, intent);

        HurryFinishDoneActivity page = Robolectric.buildActivity(HurryFinishDoneActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        List<Fragment> fragments = page.getSupportFragmentManager().getFragments();
        assertEquals(1, fragments.size());
        assertTrue(fragments.get(0) instanceof CleanHurryFinishDoneNoAdFragment);

        page.findViewById(R.id.rl_back).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FragmentViewPagerMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void offlineTheCleanEndsOnTheNoNetPage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        CleanFinishRouter.showCleanFinishPage(cleaner, "route-from", "route-type", 1024L, null, false);
        assertEquals(CleanNoNetCleanFinishActivity.class.getName(),
                shadowOf(cleaner).getNextStartedActivity().getComponent().getClassName());
    }
}
