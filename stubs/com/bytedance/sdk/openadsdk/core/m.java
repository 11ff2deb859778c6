// Stand-in for the ad SDK's internal service holder core.m: c() the ad-event batcher (here it stores each
// event in the SDK's own event store), e() the tracking-url sender.
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.batch.EventEntry;
import com.bytedance.sdk.openadsdk.batch.MultiProcessEventStore;
import com.bytedance.sdk.openadsdk.tracking.AdStorage;
import com.bytedance.sdk.openadsdk.tracking.EventReporter;

public class m {
    private static volatile a a;

    public static a c() {
        if (a == null) {
            synchronized (m.class) {
                if (a == null) {
                    a = new a(new MultiProcessEventStore(AppContextHolder.getContext()));
                }
            }
        }
        return a;
    }

    public static AdStorage e() {
        return EventReporter.getDefault();
    }

    public static class a {
        private final MultiProcessEventStore b;

        a(MultiProcessEventStore store) {
            this.b = store;
        }

        public void a(EventEntry entry) {
            if (entry != null) {
                b.save(entry);
            }
        }
    }
}
