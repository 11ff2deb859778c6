// Stand-in for the download library's ad event sender com.ss.android.downloadlib.cache.AdEventSender (not in the
// sources): with no ad event server here, each event goes to the Android log.
package com.ss.android.downloadlib.cache;

import android.util.Log;

import org.json.JSONObject;

public final class AdEventSender {
    private AdEventSender() {
    }

    public static void sendDownloadEventWithJson(String tag, String label, boolean isAd, long adId, String logExtra,
                                                 long extValue, JSONObject extJson, int adType, boolean v3) {
        Log.i("AdEvent", tag + " " + label + " " + adId + " " + extJson);
    }
}
