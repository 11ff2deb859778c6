package com.welnetec.clearpro.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnetec.clearpro.adhelper.CpcShowCounter;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.starter.utils.TaskExecutors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The CPC show counter of the float icons: each URL is counted per day up to its limit; a limit of 0
 * means the icon is not counted at all. (The day mark and the counts share one hidden preference key
 * here, so the daily reset itself cannot be seen in this build.)
 */
@RunWith(RobolectricTestRunner.class)
public class CpcShowCounterTest {

    /** The application's start writes under the same hidden key on its worker threads: let them finish first. */
    static void awaitStartupTasks() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskExecutors.getThreadPool();
        for (int i = 0; i < 200 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void anUrlShownUpToItsLimitIsHeldBackAndOthersAreNot() throws InterruptedException {
        awaitStartupTasks();
        // the day mark's hidden key ("" here) is shared with values other code stores in these prefs
        PreferenceHelper.getUserInstance().remove("");
        CpcShowCounter counter = CpcShowCounter.getInstance();

        counter.recordShow("http://127.0.0.1/a", 2);
        assertFalse(counter.hasReachedLimit("http://127.0.0.1/a", 2));
        counter.recordShow("http://127.0.0.1/a", 2);
        assertTrue(counter.hasReachedLimit("http://127.0.0.1/a", 2));
        assertFalse(counter.hasReachedLimit("http://127.0.0.1/b", 2));

        counter.recordShow("http://127.0.0.1/c", 0);
        counter.recordShow("http://127.0.0.1/c", 0);
        assertFalse(counter.hasReachedLimit("http://127.0.0.1/c", 0));
        assertFalse(counter.hasReachedLimit("http://127.0.0.1/c", 1));
    }
}
