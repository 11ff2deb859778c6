// Stand-in for the ad download session com.ss.android.downloadad.api.session.FloatAdSession (not in the sources): the
// ad's extra JSON that its events carry.
package com.ss.android.downloadad.api.session;

import org.json.JSONObject;

public class FloatAdSession {
    private final JSONObject json;

    public FloatAdSession(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
