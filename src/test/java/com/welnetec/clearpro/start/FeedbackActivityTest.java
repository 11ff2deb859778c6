/*
 * Runs the feedback form's submit button in two ways: with an empty question, and with a phone
 * entry that isn't a number. It then checks which messages appear and that the entered text stays
 * in place.
 */
package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void emptyQuestionIsRefusedWithItsMessage() {
        // Only the phone field is filled, so the empty question is the one check that can fail.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800001111");

        activity.findViewById(R.id.bt_feedback_post).performClick();
        ShadowLooper.idleMainLooper();

        // The refusal comes as exactly one toast and no dialog, and the phone entry is kept for
        // the user to fix the form.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("13800001111", ((EditText) activity.findViewById(R.id.et_phone)).getText().toString());
    }

    @Test
    public void phoneThatIsNotANumberAsksBeforeSubmitting() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_question)).setText("cleaning stops halfway");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("not a number");

        // With a question present, the non-number phone leads to a showing dialog instead of a
        // refusal, and the question text is not cleared.
        activity.findViewById(R.id.bt_feedback_post).performClick();
        ShadowLooper.idleMainLooper();

        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("cleaning stops halfway", ((EditText) activity.findViewById(R.id.et_question)).getText().toString());
    }
}
