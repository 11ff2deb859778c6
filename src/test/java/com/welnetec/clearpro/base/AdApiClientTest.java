/*
 * Sends a detail request through AdApiClient with no server to answer and checks that the failure
 * reaches onError on the main thread. The callback stores the throwable and its current thread in
 * AtomicReferences, because the anonymous class can only write through final references. The wait
 * idles the main looper every 20 ms for up to five seconds, so a callback posted there gets to
 * run.
 */
package com.welnetec.clearpro.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.http.BaseResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AdApiClientTest {

    @Test
    public void requestWithoutAServerEndsInTheErrorCallbackOnTheMainThread() throws Exception {
        final AtomicReference<Throwable> error = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        AdApiClient.requestDetail("com.example.app", new AdApiClient.ResultCallback() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T data) {
                // Any success fails the test, since only the error path is expected.
                throw new AssertionError("no server answers here");
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                error.set(throwable);
                thread.set(Thread.currentThread());
            }
        });
        long deadline = System.currentTimeMillis() + 5000;
        while (error.get() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(error.get());
        // The check compares thread identity with the main looper's thread, not thread names.
        assertTrue(thread.get() == Looper.getMainLooper().getThread());
    }
}
