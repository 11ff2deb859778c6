// Stand-in for the ad SDK's ad-model parser core.b (named b_2 by the callers): builds the ad model k
// from an ad's JSON through the model's own reader.
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.e.k;

import org.json.JSONObject;

public class b_2 {
    public static k a(JSONObject adObj) {
        if (adObj == null) {
            return null;
        }
        k model = new k();
        model.a(adObj);
        return model;
    }
}
