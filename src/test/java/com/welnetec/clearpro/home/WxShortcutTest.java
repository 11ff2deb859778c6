/*
 * A launcher shortcut activity is run through its full Robolectric lifecycle, and the test checks
 * that it starts the WeChat clean screen, passes an extra and finishes itself.
 */
package com.welnetec.clearpro.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welnetec.clearpro.wxclean.CleanSendWxCleanIcon;
import com.welnetec.clearpro.wxclean.CleanWxClearNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher shortcut hands over to the WeChat clean screen and closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class WxShortcutTest {

    @Test
    public void shortcutOpensWeChatCleanAndCloses() {
        // setup() runs create, start and resume, so the forwarding and finish() have already
        // happened when get() returns.
        CleanSendWxCleanIcon shortcut = Robolectric.buildActivity(CleanSendWxCleanIcon.class).setup().get();
        Intent next = shadowOf(shortcut).getNextStartedActivity();
        assertEquals(CleanWxClearNewActivity.class.getName(), next.getComponent().getClassName());
        // The extra is looked up under the empty key as written, not under a decoded one.
        assertTrue(next.hasExtra(""));
        assertTrue(shortcut.isFinishing());
    }
}
