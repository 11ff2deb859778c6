// Stand-in for the Pangle SDK's report contract com.bytedance.sdk.openadsdk.report.model.JsonSource.
package com.bytedance.sdk.openadsdk.report.model;

import org.json.JSONObject;

public interface JsonSource {
    JSONObject toJson();
}
