package com.tencent.smtt.sdk;

/** Stand-in for the Tencent X5 WebView download listener. */
public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
