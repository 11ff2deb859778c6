package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringChecks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Job 1 and 2 from the app's start: launcher, splash (the ad stand-ins answer "no ad", so it goes on by its
 * countdown), then the main screen with its three tabs; in the third display mode without a stored consent the
 * splash opens the agreement page, whose accept opens the main screen.
 * Skipped while the start screens are not in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private static final String MAIN = "com.welnetec.clearpro.activity.FragmentViewPagerMainActivity";

    private static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Test
    public void launcherGoesThroughTheSplashToTheMainScreenWithThreeTabs() {
        assumeTrue(inBuild("com.welnetec.clearpro.activity.CleanEntryActivity") && inBuild(MAIN));

        assertEquals(Arrays.asList("CleanEntryActivity", "CleanSplashActivity", "FragmentViewPagerMainActivity"),
                AppRunner.runApp(false));
        assertNull(AppRunner.lastError);

        ViewPager pager = (ViewPager) AppRunner.lastScreen.findViewById(R.id.packpage_vPager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, tabs.getCount());
        assertEquals("CleanMainFragmentScrollView", tabs.getItem(0).getClass().getSimpleName());
        assertEquals("CleanBigGarbageFragment", tabs.getItem(1).getClass().getSimpleName());
        assertEquals("CleanMineFragmentNew", tabs.getItem(2).getClass().getSimpleName());
    }

    @Test
    public void withoutStoredConsentTheSplashOpensTheAgreementAndAcceptOpensMain() {
        assumeTrue(inBuild("com.welnetec.clearpro.activity.CleanEntryActivity") && inBuild(MAIN));
        PreferenceHelper.getInstance().putString(StringChecks.KEY_SETTING_MODE, StringChecks.MODE_THIRD);

        assertEquals(Arrays.asList("CleanEntryActivity", "CleanSplashActivity", "CleanAgreementActivity"),
                AppRunner.runApp(false));

        ((CheckBox) AppRunner.lastScreen.findViewById(R.id.cb_photo_inner)).setChecked(true);
        AppRunner.lastScreen.findViewById(R.id.tv_btn_text).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MAIN, next.getComponent().getClassName());
    }
}
