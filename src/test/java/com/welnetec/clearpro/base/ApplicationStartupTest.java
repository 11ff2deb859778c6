/*
 * Calls onCreate on the running application by hand, then waits up to five seconds for cachedKey,
 * which a startup task fills on another thread. After one onCreate the test expects the stored
 * instance, cachedKey equal to the package name, versionName "1.0" and trimCount 1.
 */
package com.welnetec.clearpro.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.welnetec.clearpro.activity.CleanAppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartupTest {

    @Test
    public void startRunsTheStartupTasksThatFillTheAppInfo() throws Exception {
        CleanAppApplication app = (CleanAppApplication) RuntimeEnvironment.getApplication();
        // The three statics are cleared first, so the checked values come from this onCreate
        // rather than from Robolectric creating the application before the test; trimCount 1 then
        // means one increment per onCreate.
        CleanAppApplication.cachedKey = null;
        CleanAppApplication.versionName = null;
        CleanAppApplication.trimCount = 0;

        app.onCreate();

        // AppInfoInit runs on the startup pool
        long deadline = System.currentTimeMillis() + 5000;
        while (CleanAppApplication.cachedKey == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertSame(app, CleanAppApplication.getAppInstance());
        assertEquals(app.getPackageName(), CleanAppApplication.cachedKey);
        assertEquals("1.0", CleanAppApplication.versionName);
        assertEquals(1, CleanAppApplication.trimCount);
    }
}
