/*
 * Opens the task reward dialog on a bare Robolectric activity with a task value of 0, then
 * inspects the dialog that Robolectric records as the latest.
 */
package com.welnetec.clearpro.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.reward.EggPromoManager;
import com.welnetec.clearpro.weight.TaskAfterDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The reward step of the earn-money tasks: a task worth nothing is paid one cent and gives no egg.
 */
@RunWith(RobolectricTestRunner.class)
public class EarnMoneyTest {

    @Test
    public void aTaskWorthNothingIsPaidOneCentWithoutEgg() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EggPromoManager.getInstance().showProgressDialog(activity, 0f);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TaskAfterDialog);
        // The total-earned field reads "0.01" even though the task was worth 0.
        assertEquals("0.01", ((TextView) dialog.findViewById(R.id.id_tv_all_get)).getText().toString());
        // Exactly one shown dialog means no further dialog, such as an egg dialog, opened after
        // the reward dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
