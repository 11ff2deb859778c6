// Stand-in for the ad SDK's full-screen video ad core.video.b.j. The ad SDK is not in this build: the ad
// keeps its model and listener, and showing it opens no screen.
package com.bytedance.sdk.openadsdk.core.video.b;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.core.e.k;

public class j implements TTFullScreenVideoAd {
    private final Context a;
    private final k b;
    private final AdSlot c;
    private boolean d;
    private FullScreenVideoAdInteractionListener e;

    public j(Context context, k model, AdSlot adSlot) {
        this.a = context;
        this.b = model;
        this.c = adSlot;
    }

    public void a(boolean local) {
        this.d = local;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.e = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
    }
}
