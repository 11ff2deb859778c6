package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the Baidu interstitial ad: a load answers "no ad" through the listener. */
public class InterstitialAd {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String adPlaceId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fails within this call; the SDK loads a real ad.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onAdFailed("no ad");
        }
    }

    public void showAd(Activity activity) {
    }
}
