/*
 * Builds YYActivity, fills its account field and clicks withdraw. After the looper drains, it
 * checks that exactly one toast appeared and no dialog opened. PreferenceHelper is initialised
 * first, so the page can read and write preferences while it starts and handles the click.
 */
package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.YYActivity;
import com.welnetec.clearpro.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 5, reward-video withdrawal page (opened from the withdraw page's button): a withdrawal is refused with a
 * toast and sends nothing until two reward videos and one task are done today.
 */
@RunWith(RobolectricTestRunner.class)
public class YYActivityTest {

    @Before
    public void setUp() {
        PreferenceHelper.initInstance();
    }

    @Test
    public void withdrawalIsRefusedBeforeTheVideosAndTaskAreDone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YYActivity.class);
        YYActivity activity = Robolectric.buildActivity(YYActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.account_et)).setText("user@example.com");

        // The account is filled so that the single toast expected below can't come from an empty
        // account field.
        activity.findViewById(R.id.withdraw_btn).performClick();
        // Idling runs any callback the click posted before the toast count is read.
        ShadowLooper.idleMainLooper();

        assertEquals(1, ShadowToast.shownToastCount());
        // getLatestDialog is null when no dialog was shown in this test, so nothing beyond the
        // toast appeared.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
