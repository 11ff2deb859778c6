/*
 * Opens each download the embedded web view reports by starting an intent built from a decoded
 * action and the download URL, sent from the application context.
 */
package com.welnetec.clearpro.webview;

import android.content.Intent;
import android.net.Uri;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.tencent.smtt.sdk.DownloadListener;

class DownloadStartListener implements DownloadListener {

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        try {
            Intent webIntent = new Intent(
                    StringDecoder.decode(""),
                    Uri.parse(url));
            // Required because the start comes from the application context rather than an
            // activity.
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CleanAppApplication.getAppInstance().startActivity(webIntent);
        } catch (Exception e) {
            // Any failure, such as no matching activity, is only printed, so the download is
            // silently dropped.
            e.printStackTrace();
        }
    }
}
