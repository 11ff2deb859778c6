package com.baidu.mobads;

import android.graphics.Bitmap;
import android.webkit.WebView;

/** Stand-in for the Baidu in-page (hybrid) ad manager: it injects no ads into pages. */
public class BaiduHybridAdManager {

    private BaiduHybridAdViewListener listener;

    public void setBaiduHybridAdViewListener(BaiduHybridAdViewListener listener) {
        this.listener = listener;
    }

    public void injectJavaScriptBridge(WebView webView) {
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }
}
