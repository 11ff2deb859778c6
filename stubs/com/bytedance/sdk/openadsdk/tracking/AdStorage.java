// Stand-in for the Pangle SDK's tracking-URL sender contract com.bytedance.sdk.openadsdk.tracking.AdStorage.
package com.bytedance.sdk.openadsdk.tracking;

import java.util.List;

public interface AdStorage {
    void sendEvents(String replaceValue, List<String> urls, boolean isRandomMacro);

    void reportFromSource(String replaceValue);

    void shutdown();
}
