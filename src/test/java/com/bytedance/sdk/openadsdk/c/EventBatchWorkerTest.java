package com.bytedance.sdk.openadsdk.c;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;

import com.bytedance.sdk.openadsdk.batch.EventStore;
import com.bytedance.sdk.openadsdk.core.n;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventBatchWorkerTest {

    // keeps the items in memory; saveAll takes the sent items out, as the worker's success path expects
    private static class Store implements EventStore<String> {
        final List<String> rows = new ArrayList<>();
        volatile boolean enabled = true;

        public synchronized List<String> loadAll() { return new ArrayList<>(rows); }
        public synchronized void save(String item) { rows.add(item); }
        public synchronized void saveAll(List<String> items) { rows.removeAll(items); }
        public void clearExpired(int times, long maxAge) { }
        public void saveAndPurge(List<String> items, int times, long maxAge) { }
        public void setEnabled(boolean state) { enabled = state; }
        public boolean isEnabled() { return enabled; }
        public int getCounter() { return 0; }
        public void setCounter(int counter) { }
    }

    @Test
    public void storedItemsSentInRetryModeLeaveTheStore() {
        final Store store = new Store();
        store.rows.add("event-1");
        g<String> worker = new g<>(store, new n<String>() {
            @Override
            public h a(List<String> items) {
                return new h(true, 200, false);
            }
        }, new g.b(1, 60000, 60000, 5, 60000, 10), new g.a() {
            @Override
            public boolean a() {
                return true;
            }
        });
        worker.start();
        new Handler(worker.getLooper(), worker).sendEmptyMessage(5);
        shadowOf(worker.getLooper()).idleFor(1, TimeUnit.SECONDS);
        worker.quit();
        assertFalse("retry round never ran", store.enabled);
        assertTrue(store.loadAll().isEmpty());
    }
}
