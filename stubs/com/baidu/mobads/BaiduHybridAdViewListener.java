package com.baidu.mobads;

/** Stand-in for the Baidu in-page (hybrid) ad listener. */
public interface BaiduHybridAdViewListener {
    void onAdShow(int adType, String url);

    void onAdFailed(int adType, String reason, String url);

    void onAdClick(int adType, String url);
}
