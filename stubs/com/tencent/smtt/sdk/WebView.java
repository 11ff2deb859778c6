package com.tencent.smtt.sdk;

import android.content.Context;

/** Stand-in for the Tencent X5 WebView: the platform WebView, with its content width visible. */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public int getContentWidth() {
        return computeHorizontalScrollRange();
    }
}
