package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT interstitial ad: a load answers "no ad" through the listener. */
public class InterstitialAD {

    private InterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(new AdError(5004, "no ad"));
        }
    }

    /**
     * Does nothing here, while the SDK shows the loaded ad.
     */
    public void show() {
    }
}
