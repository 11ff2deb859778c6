package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT interstitial ad listener. */
public interface InterstitialADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
