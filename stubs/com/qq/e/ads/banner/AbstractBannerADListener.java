package com.qq.e.ads.banner;

/** Stand-in for the GDT banner listener base with empty optional callbacks. */
public abstract class AbstractBannerADListener implements BannerADListener {

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADClosed() {
    }
}
