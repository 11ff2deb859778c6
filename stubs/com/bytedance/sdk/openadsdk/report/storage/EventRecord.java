// Stand-in for the Pangle SDK's stored-event record com.bytedance.sdk.openadsdk.report.storage.EventRecord.
package com.bytedance.sdk.openadsdk.report.storage;

import org.json.JSONObject;

public final class EventRecord {
    private EventRecord() {
    }

    public static class Entry {
        public final String id;
        public final JSONObject data;

        public Entry(String id, JSONObject data) {
            this.id = id;
            this.data = data;
        }
    }
}
