/*
 * Starts the shortcut activity with id 2 and checks which screen it forwards to and that it
 * finishes.
 */
package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welnetec.clearpro.activity.CleanShortcutActivity;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 6, launcher shortcuts: shortcut id 2 opens the main screen, and the shortcut page closes itself. */
@RunWith(RobolectricTestRunner.class)
public class CleanShortcutActivityTest {

    @Test
    public void shortcutTwoOpensTheMainScreenAndCloses() {
        // The shortcut id goes under the empty key as written, and the value 2 selects the main
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanShortcutActivity.class).putExtra("", 2);
        CleanShortcutActivity activity = Robolectric.buildActivity(CleanShortcutActivity.class, intent).setup().get();

        // The started intent is read from the activity's shadow after setup() has run the whole
        // lifecycle.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentViewPagerMainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
