// Stand-in for the Pangle SDK's event-batch store contract com.bytedance.sdk.openadsdk.batch.EventStore.
package com.bytedance.sdk.openadsdk.batch;

import java.util.List;

public interface EventStore<T> {
    List<T> loadAll();

    void save(T item);

    void saveAll(List<T> items);

    void clearExpired(int times, long maxAge);

    void saveAndPurge(List<T> items, int times, long maxAge);

    void setEnabled(boolean state);

    boolean isEnabled();

    int getCounter();

    void setCounter(int counter);
}
