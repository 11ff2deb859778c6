/*
 * Opens the special-subject list with a keyword and checks that a failed first page hides the list
 * and shows the error view with reload. The preferences instance is set up first because the page
 * reads it.
 */
package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanSpecialSubjectActivity;
import com.welnetec.clearpro.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 5, special-subject news list, opened from a news row with its keyword: the news address is among the
 * hidden strings, so the first page fails and the list gives way to the "no network" view with its reload button.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanSpecialSubjectActivityTest {

    @Before
    public void setUp() {
        PreferenceHelper.initInstance();
    }

    @Test
    public void failedFirstPageShowsTheNoNetworkViewInsteadOfTheList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanSpecialSubjectActivity.class);
        // The keyword goes under the key that StringDecoder returns for an empty input, which is
        // the key the page reads in this test.
        intent.putExtra(StringDecoder.decode(""), "cleaning");
        CleanSpecialSubjectActivity activity =
                Robolectric.buildActivity(CleanSpecialSubjectActivity.class, intent).setup().get();
        // Delivers the failed first-page callback on the main looper before visibility is read.
        ShadowLooper.idleMainLooper();

        // The scrolling list is GONE, not just INVISIBLE, so the error view takes its place in the
        // layout.
        assertEquals(View.GONE, activity.findViewById(R.id.id_stickynavlayout_new_innerscrollview).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_connect_error).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_connect_error_refresh).getVisibility());
    }
}
