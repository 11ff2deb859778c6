/*
 * Checks that after init, the default uncaught-exception handler writes a crash log and then hands
 * the throwable to the handler that was in place before. The test installs a recording handler
 * first and then calls init. It then invokes the current default handler directly and reads the
 * file that CrashReporter.getLogFile names.
 */
package com.ss.android.crash.log;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CrashLogManagerTest {
    /**
     * Captured when the test instance is built, before the test replaces it, so restoreHandler can
     * put the runner's handler back and later tests do not inherit the one set up by init.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @Test
    public void uncaughtExceptionIsWrittenToTheCrashLogAndPassedOn() throws Exception {
        final Throwable[] passedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                passedOn[0] = e;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // The recording handler must already be the default here, because the final assertSame
        // requires the handler installed by init to pass the crash on to it.
        CrashLogManager.getInstance(app).init(new CrashLogManager.ExtraParamsProvider() {
            @Override
            public Map<String, Object> getExtraParams() {
                return Collections.<String, Object>singletonMap("channel", "test");
            }
        }, false, false, false);

        IllegalStateException crash = new IllegalStateException("boom in worker");
        // Calling the handler directly with an unstarted thread runs the crash path on the test
        // thread, so the log can be read right afterwards.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), crash);

        File log = CrashReporter.getLogFile(app);
        String text = FileIoUtils.readFile(log.getPath());
        assertTrue(text, text.contains("boom in worker"));
        assertTrue(text, text.contains("IllegalStateException"));
        // The map from the extra-params provider must appear in the log in JSON form.
        assertTrue(text, text.contains("\"channel\":\"test\""));
        assertSame(crash, passedOn[0]);
    }
}
