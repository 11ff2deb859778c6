package com.baidu.mobads;

/** Stand-in for the Baidu splash ad listener. */
public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
