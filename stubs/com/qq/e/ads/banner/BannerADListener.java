package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT banner ad listener. */
public interface BannerADListener {
    void onNoAD(AdError error);

    void onADReceiv();

    void onADClicked();

    void onADClosed();
}
