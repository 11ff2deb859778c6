// Stand-in for the ad download record com.ss.android.downloadad.api.info.DownloadInfo (not in the sources): the ad's
// extra JSON that its events carry.
package com.ss.android.downloadad.api.info;

import org.json.JSONObject;

public class DownloadInfo {
    private final JSONObject extraJson;

    public DownloadInfo(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }
}
