/*
 * Sends one page to the background and back, and checks that the flash page is started and then
 * finishes on its own timer. ActivityTracker's static count of started screens is reset before
 * each test, so only this test's screens count.
 */
package com.welnetec.clearpro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.welnetec.clearpro.activity.CleanFlashPageActivity;
import com.welnetec.clearpro.activity.CleanDetailActivity;
import com.welnetec.clearpro.util.ActivityTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** Job 10, return to foreground: when the app's last screen goes to the background and comes back, the flash page is shown,
 * and with no ad it closes by its own timer. */
@RunWith(RobolectricTestRunner.class)
public class FlashPageTest {

    @Before
    public void noScreenStartedByEarlierTests() {
        // the count of started screens is static; screens other tests left started are not this app run's
        ReflectionHelpers.setStaticField(ActivityTracker.class, "startedCount", 0);
    }

    @Test
    public void returningToTheAppShowsTheFlashPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Any screen of the app works here. The detail page is just a full screen to move in and
        // out of the foreground.
        ActivityController<CleanDetailActivity> controller = Robolectric.buildActivity(CleanDetailActivity.class).setup();
        // Clears the starts from setup(), so the next started activity is the one the return to
        // foreground causes.
        shadowOf(app).clearNextStartedActivities();

        // Stop, then restart, makes the started count go to zero and back, which is the change
        // that starts the flash page.
        controller.pause().stop();
        controller.restart().start().resume();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanFlashPageActivity.class.getName(), started.getComponent().getClassName());
        // The flash page is built from the exact intent the app started, so it gets whatever
        // extras the app passed.
        CleanFlashPageActivity flash = Robolectric.buildActivity(CleanFlashPageActivity.class, started).setup().get();
        assertFalse(flash.isFinishing());
        // no ad comes (ad stand-ins answer "no ad"), so the page leaves by its own timer
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(flash.isFinishing());
    }
}
