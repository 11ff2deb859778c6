package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.chargclock.activity.ZeroActivity;
import com.welnetec.chargclock.fragment.ChargClockFragment;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.StringConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Charging clock: the clock page follows the battery broadcasts, and the zero-price shop hands out a prize once
 * per reached count, then counts again from zero.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargClockTest {

    @Test
    public void clockPageShowsTheBatteryLevelItIsSent() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChargClockFragment clock = new ChargClockFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, clock).commitNow();
        ShadowLooper.idleMainLooper();

        // the action and the extras' names are hidden strings, "" here
        host.sendBroadcast(new Intent(StringDecoder.decode("")).putExtra(StringDecoder.decode(""), 42));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("42", ((TextView) clock.getView().findViewById(R.id.home_level_tv)).getText().toString());
    }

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
