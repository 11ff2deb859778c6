package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.welnetec.chargclock.activity.ZeroActivity;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.StringConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Charging clock: the zero-price shop hands out a prize once per reached count, then counts again from zero.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargClockTest {

    @Test
    public void prizeTakenOnceStartsTheCountAgain() {
        Application app = RuntimeEnvironment.getApplication();
        SpUtil.put(app, StringConstants.zeroCountKey4, 59);
        ZeroActivity shop = Robolectric.buildActivity(ZeroActivity.class).setup().get();

        shop.findViewById(R.id.zero_rl4).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        shop.findViewById(R.id.zero_rl4).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("0", ((TextView) shop.findViewById(R.id.list_tv_qty4)).getText().toString());
    }
}
