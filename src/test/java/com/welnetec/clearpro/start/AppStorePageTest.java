package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.appstore.CleanAppStoreActivity;
import com.welnetec.clearpro.storage.StorageTestSupport;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * App store page: with no server, every page request fails at once.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStorePageTest {

    /**
     * The page's stored "task done" flag starts cleared (it shares the hidden key other stores use), and the ad
     * switch is off, so the page opens no interaction ad, whose slot reads that key as a string. The flag is set once
     * the start has written its device id there.
     */
    @Before
    public void setUp() throws InterruptedException {
        StorageTestSupport.takeOutTheStartsDeviceId();
        PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);
        StringConstants.adSwitchOn = 0;
    }

    @After
    public void tearDown() {
        StringConstants.adSwitchOn = 1;
    }

    @Test
    public void retryAfterAFailedNextPageAsksForThatPageAgain() throws Exception {
        CleanAppStoreActivity activity = Robolectric.buildActivity(CleanAppStoreActivity.class).setup().get();
        Field page = CleanAppStoreActivity.class.getDeclaredField("page");
        page.setAccessible(true);

        activity.onLoadMoreRequested(); // page 2 fails
        assertEquals(1, page.getInt(activity));
        activity.onLoadMoreRequested(); // the failure view's retry asks for page 2 again, and fails again
        assertEquals(1, page.getInt(activity));
    }
}
