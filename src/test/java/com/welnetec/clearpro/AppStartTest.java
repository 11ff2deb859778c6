/*
 * Checks that the application Robolectric builds for the test is the very instance the app class
 * returns from getAppInstance.
 */
package com.welnetec.clearpro;

import static org.junit.Assert.assertSame;

import com.welnetec.clearpro.activity.CleanAppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndKeepsItsInstance() {
        assertSame(RuntimeEnvironment.getApplication(), CleanAppApplication.getAppInstance());
    }
}
