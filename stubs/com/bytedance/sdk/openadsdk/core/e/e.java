// Stand-in for the ad SDK's click-info model core.e.e: its JSON form, into which the event reporter adds
// its own fields.
package com.bytedance.sdk.openadsdk.core.e;

import org.json.JSONObject;

public class e {
    public JSONObject a() {
        return new JSONObject();
    }
}
