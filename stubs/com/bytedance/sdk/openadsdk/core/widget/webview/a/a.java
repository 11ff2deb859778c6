// Stand-in for the ad SDK's web-template preloader core.widget.webview.a.a, told when an ad model gets
// its template info. The templates live on the ad server, which is not reached here: nothing to fetch.
package com.bytedance.sdk.openadsdk.core.widget.webview.a;

import com.bytedance.sdk.openadsdk.core.e.k;

public class a {
    public static void a(k model) {
    }
}
