/*
 * Declares one interface for every ad network and format. Each loader calls only the methods for
 * its own format, so an implementer still has to write empty bodies for the rest. The int passed
 * to onAdReady, onAdError and onAdDismissed names the format: GdtAdLoader uses 1 for banner, 2 for
 * interstitial and 3 for splash. For a splash, onAdDismissed also gets 4 after a click and 5 after
 * a normal close. The AdControllerInfo passed back is the one the load started with.
 */
package com.welnetec.clearpro.adhelper;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.welnetec.clearpro.entity.AdControllerInfo;

import java.util.List;

/**
 * What a screen hears back from the ad loaders: the show decision, the ads of each network, and the ad's state.
 */
public interface AdCallback {

    void onAdDismissed(int from);

    void onAdError(int type);

    void onAdReady(int type);

    /**
     * The boolean and the list travel together. On failure GdtAdLoader passes false with a null
     * list rather than an empty one.
     */
    void onBaiduNativeAdsLoaded(boolean successful, List<NativeResponse> res, AdControllerInfo adInfo);

    void onNativeAdsLoaded(boolean adsEnable, List<NativeUnifiedADData> nativeADS, AdControllerInfo info);

    void onExpressAdsLoaded(boolean adsEnable, List<NativeExpressADView> expressADS, AdControllerInfo info);

    /**
     * Content ads arrive either as a list or as one item (nativeMultiAdData), with the other
     * argument null.
     */
    void onContentAdsLoaded(boolean adsEnable, List<ContentAdData> contentAdDatas, ContentAdData nativeMultiAdData, AdControllerInfo adInfo);

    void onAdResult(boolean adsEnable, AdControllerInfo info);

    void onAdLoaded(boolean onlineRet, List<TTNativeAd> nativeAds, AdControllerInfo adControllerInfo);
}
