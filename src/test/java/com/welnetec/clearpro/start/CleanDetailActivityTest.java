/*
 * Opens the app detail page with no extras and checks that a failed detail request shows the error
 * layout, its reload button and the no-network text.
 */
package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.welnetec.clearpro.activity.CleanDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 5, app detail: the page asks the server for the app's details; the server address is among the hidden
 * strings, so the request fails and the page goes to its own error path, the "no network" view with its
 * reload button, instead of the details.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanDetailActivityTest {

    @Test
    public void failedDetailRequestShowsTheNoNetworkViewWithReload() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanDetailActivity.class);
        CleanDetailActivity activity = Robolectric.buildActivity(CleanDetailActivity.class, intent).setup().get();
        // Runs the posted failure callback, which swaps the content for the error view.
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_connect_error).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_connect_error_refresh).getVisibility());
        // The message is compared with the string resource, so it holds for any locale.
        assertEquals(activity.getString(R.string.clean_no_net),
                ((TextView) activity.findViewById(R.id.connect_error_txt)).getText().toString());
    }
}
