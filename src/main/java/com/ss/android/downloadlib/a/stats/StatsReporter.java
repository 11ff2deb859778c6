/*
 * Sends a signed download report in the background. reportDownload puts an app id, the current
 * time and a signature over both from buildSignature into a map. It then adds a body with
 * duration, status, URL and an extra JSON of name, path, MIME type and one chosen header, and has
 * the configured network factory send the map on the cleaner's executor. Null info, a missing
 * factory or any exception drops the report without notice.
 */
package com.ss.android.downloadlib.a.stats;

import android.text.TextUtils;
import android.util.Base64;

import com.longbo.wsclean.StringDecoder;
import com.ss.android.downloadlib.cache.DownloadSettings;
import com.ss.android.downloadlib.DownloadCacheCleaner;
import com.ss.android.downloadlib.rom.AppUtils;
import com.ss.android.socialbase.downloader.chunk.DownloadInfo;
import com.ss.android.socialbase.downloader.chunk.bottomCoverImage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StatsReporter {

    public static void reportDownload(DownloadInfo downloadInfo, long duration, String status, String path) {
        if (downloadInfo == null) {
            return;
        }
        // Without a network factory there is no way to send, so nothing is built.
        if (DownloadSettings.getDownloadNetworkFactory() == null) {
            return;
        }
        try {
            Map<String, Object> postData = new HashMap<>();

            String appId = DownloadSettings.getAppInfo().kid;
            postData.put(StringDecoder.decode(""), appId);
            String ts = String.valueOf(System.currentTimeMillis());
            postData.put(StringDecoder.decode(""), ts);
            // The signature is computed from the same appId and ts strings that go into the map.
            String signature = buildSignature(appId, ts);
            postData.put(StringDecoder.decode(""), signature);

            JSONObject body = new JSONObject();

            body.put(StringDecoder.decode(""), duration);
            body.put(StringDecoder.decode(""), status);
            body.put(StringDecoder.decode(""), downloadInfo.getUrl());

            JSONObject extra = new JSONObject();
            extra.put(StringDecoder.decode(""), downloadInfo.getName());
            extra.put(StringDecoder.decode(""), path);
            extra.put(StringDecoder.decode(""), downloadInfo.getMimeType());

            // Only the first header with a matching name is reported
            List<bottomCoverImage> chunks = downloadInfo.getExtraHeaders();
            // A null or empty header list leaves the header field out of extra.
            if (chunks != null && !chunks.isEmpty()) {
                for (bottomCoverImage chunk : chunks) {
                    if (TextUtils.equals(chunk.getName(), StringDecoder.decode(""))) {
                        extra.put(StringDecoder.decode(""), chunk.getValue());
                        break;
                    }
                }
            }

            // extra is stored as a string inside body, and body as a string in postData, so the
            // receiver gets nested JSON text.
            body.put(StringDecoder.decode(""), extra.toString());
            postData.put(StringDecoder.decode(""), body.toString());

            // The request runs on another thread, and the factory is fetched again there. An
            // exception thrown inside run is not caught by the surrounding try.
            DownloadCacheCleaner.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    DownloadSettings.getDownloadNetworkFactory().execute(StringDecoder.decode(""),
                            StringDecoder.decode(""), postData, null);
                }
            });
        } catch (Exception e) {
        }
    }

    // Signs "id + separator + timestamp" with the configured key and algorithm, Base64 without line wraps
    private static String buildSignature(String param1, String param2) {
        String sigInput = param1 + StringDecoder.decode("") + param2;
        String result = "";
        try {
            // If the HMAC computation throws, the stack trace is printed and the empty result is
            // returned, so the report is still sent.
            result = Base64.encodeToString(AppUtils.computeHmac(sigInput.getBytes(), StringDecoder.decode("").getBytes(), StringDecoder.decode("")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
