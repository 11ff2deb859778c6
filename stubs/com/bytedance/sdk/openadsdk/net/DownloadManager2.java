// Stand-in for the Pangle SDK's network holder com.bytedance.sdk.openadsdk.net.DownloadManager2 (the sources also
// name it openadsdk.network.DownloadManager2): one adnet request queue for the SDK, and its retry policy.
package com.bytedance.sdk.openadsdk.net;

import android.content.Context;

import com.bytedance.sdk.adnet.AdNetHelper;
import com.bytedance.sdk.adnet.core.DefaultRetryPolicy;
import com.bytedance.sdk.adnet.core.RequestQueue;

public final class DownloadManager2 {
    private static volatile DownloadManager2 instance;

    private final Context context;
    private volatile RequestQueue requestQueue;

    private DownloadManager2(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2(context);
                }
            }
        }
        return instance;
    }

    public static DownloadManager2 getDefault() {
        return getInstance(null);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            synchronized (this) {
                if (requestQueue == null) {
                    requestQueue = AdNetHelper.createRequestQueue(context, null);
                }
            }
        }
        return requestQueue;
    }

    public DefaultRetryPolicy createRetryPolicy(int timeoutMs) {
        return new DefaultRetryPolicy(timeoutMs, 1, 1f);
    }
}
