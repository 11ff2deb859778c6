/*
 * Object added to a WebView so that page script can call its two @JavascriptInterface methods.
 * Both methods are called on a WebView thread, so each posts its work to the activity's UI thread
 * before touching views or starting screens.
 */
package com.welnetec.clearpro.entity;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.welnetec.clearpro.webview.UrlDispatcher;

/**
 * JS bridge of the in-app browser: the page can open a link through the app's URL dispatch or close the page.
 */
public class JsObj {
    private final Activity activity;
    private final WebView webView;

    public JsObj(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void jumpToUrl(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UrlDispatcher.getInstance().jumpToUrl(activity, url, null);
            }
        });
    }

    @JavascriptInterface
    public void closePage() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view may be null. When it is set, loading is stopped before the activity
                // finishes.
                if (webView != null) {
                    webView.stopLoading();
                }
                activity.finish();
            }
        });
    }
}
