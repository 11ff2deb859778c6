package com.baidu.mobads.vo;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Baidu SDK slot attributes sent with a request: free JSON plus whether the ad plays muted. */
public class AdAttributeInfo {

    private JSONObject attribute;

    public JSONObject getAttribute() {
        return attribute;
    }

    public void setAttribute(JSONObject attribute) {
        this.attribute = attribute;
    }

    public void setAdMuted(boolean muted) {
        if (attribute == null) {
            attribute = new JSONObject();
        }
        try {
            attribute.put("muted", muted);
        } catch (JSONException e) {
            // a boolean always fits
        }
    }
}
