package com.baidu.mobads.interfaces;

import android.webkit.WebView;

/** Stand-in for the Baidu SDK hybrid renderer: an ad container that draws into the host's own web view. */
public interface IXHybridAdRenderer {
    void setCustomerWebView(WebView webView);

    boolean shouldOverrideUrlLoading(WebView webView, String url);
}
