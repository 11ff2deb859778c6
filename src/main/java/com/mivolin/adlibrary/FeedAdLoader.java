/*
 * Requests feed ads for one configured slot and turns each returned ad into an AggAd in the
 * inherited counter. The constructor creates an ad-native instance from the manager for the slot's
 * app id, and request() builds an AdSlot and starts an asynchronous load on it. The load listener
 * sets state to 4 on an error or an empty result and to 3 on success. On either outcome it reports
 * the event, updates request statistics and notifies cacheStore when one is set. Type 4 results
 * are wrapped directly in the callback; other types are wrapped on AdStatUtil's executor, with a
 * show count read from AggAdRepository.
 */
package com.mivolin.adlibrary;

import com.mivolin.adlibrary.bean.AggAd;
import com.mivolin.adlibrary.bean.AggAdInner;
import com.mivolin.adlibrary.test.TestAD;
import com.mivolin.adlibrary.callback.BaseAdLoader;
import com.mivolin.adlibrary.db.AggAdRepository;
import com.mivolin.adlibrary.report.AdEventReporter;
import com.mivolin.next.common.baseapp.BaseApplication;
import com.mivolin.next.common.log.AdLogUtil;
import com.mivolin.next.common.util.AdStatUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.helper.PrefsHelper;
import com.welnetec.clearpro.util.ImageLoader;

import java.util.List;

public class FeedAdLoader extends BaseAdLoader {

    /**
     * Created once in the constructor and reused by every request() call on this loader.
     */
    private TTAdNative adNative;

    public FeedAdLoader(AggAdInner ad) {
        super(ad);
        AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("")
                    + ad.getAppId() + StringDecoder.decode("")+ ad.getAdsCode()
                    + StringDecoder.decode("")+ ad.getAdsId());

        // The instance is bound to the slot's app id, so every later load goes through that app's
        // manager.
        adNative = AdSdkInitializer.getAdManager(ad.getAppId()).
            createAdNative(BaseApplication.getAppContext());

    }

    @Override
    public void request() {
        // When state is 5, nothing is requested and no statistics or cacheStore notification
        // happen.
        if(state == 5){
            return;
        }

        // 创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ad.getAdsId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(ad.getAdCount())
                .build();

        // The load is asynchronous, so state, counter and cacheStore are updated later from the
        // listener, not before request() returns.
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                state = 4;

                AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("")
                        + ad.getCodeAndId() + StringDecoder.decode("")+ message
                        + StringDecoder.decode("")+ ad.getAppId() + StringDecoder.decode("")+ ad.getAdsCode()
                        + StringDecoder.decode("")+ ad.getAdsId());
                AdEventReporter.report(StringDecoder.decode(""), ad.getAdsId());
                TestAD.statAdRequestFailNum(ad);
                if(cacheStore != null){
                    // Here cacheStore receives the error code joined to the message as one string,
                    // while the empty and success paths pass an int count.
                    cacheStore.onAdEvent(ad, code+StringDecoder.decode("")+ message);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list counts as a failure: state becomes 4 and cacheStore gets a
                // count of 0. Unlike onError, no TestAD failure statistic is recorded.
                if(ads == null || ads.size() == 0){
                    state = 4;
                    if(cacheStore != null){
                        cacheStore.onAdEvent(ad, 0);
                    }
                    AdEventReporter.report(StringDecoder.decode(""), ad.getAdsId());
                    return;
                }

                AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("")
                        + ad.getCodeAndId() + StringDecoder.decode("")+ ads.size()
                        + StringDecoder.decode("")+ ad.getAppId() + StringDecoder.decode("")+ ad.getAdsCode()
                        + StringDecoder.decode("")+ ad.getAdsId());

                if(ad.getType() == 4){ // 类型 4：不查询展示次数，直接保存并预加载首张图片
                    // One timestamp is shared by the whole batch. For example, three ads from one
                    // load all get the same adTime, and that same value is saved to prefs under a
                    // key built from the ads id.
                    long localMs = System.currentTimeMillis();
                    for (TTFeedAd originAd: ads) {
                        AggAd data = new AggAd(ad);
                        data.setTitle(originAd.getDescription());
                        data.setDescription(originAd.getTitle());
                        data.setAdTime(localMs);
                        data.setOriginAd(originAd);
                        counter.add(data);

                        // Only the first image is preloaded, and only when the list is non-empty
                        // and that image is non-null and valid.
                        if(originAd.getImageList() != null && !originAd.getImageList().isEmpty()){
                            TTImage image = originAd.getImageList().get(0);
                            if (image != null && image.isValid()) {
                                ImageLoader.preload(BaseApplication.getAppContext(), image.getImageUrl());
                            }
                        }                    }
                    // State becomes 3 only after every ad of the batch has been added to counter.
                    state = 3;
                    AdEventReporter.report(StringDecoder.decode(""), ad.getAdsId());
                    PrefsHelper.getInstance().putLong(StringDecoder.decode("")+ ad.getAdsId(), localMs);
                    TestAD.statAdRequestNum(ad, ads.size());
                    if(cacheStore != null){
                        cacheStore.onAdEvent(ad, ads.size());
                    }
                }else {
                    // The per-ad repository count runs on AdStatUtil's executor. Counter, state
                    // and cacheStore therefore change on that thread after onFeedAdLoad has
                    // returned.
                    AdStatUtil.execute(new Runnable() {
                        @Override
                        public void run() {
                            long localMs = System.currentTimeMillis();
                            for (TTFeedAd originAd: ads) {
                                AggAd data = new AggAd(ad);
                                data.setTitle(originAd.getDescription());
                                data.setDescription(originAd.getTitle());
                                data.setAdTime(localMs);
                                data.setOriginAd(originAd);
                                // The show count comes from AggAdRepository for each wrapped ad.
                                data.setShowCount(AggAdRepository.getInstance().countAggAd(data));
                                counter.add(data);
                            }
                            recordFailure();
                            state = 3;
                            AdEventReporter.report(StringDecoder.decode(""), ad.getAdsId());

                            PrefsHelper.getInstance().putLong(StringDecoder.decode("")+ ad.getAdsId(), localMs);
                            TestAD.statAdRequestNum(ad, ads.size());

                            if(cacheStore != null){
                                cacheStore.onAdEvent(ad, ads.size());
                            }
                        }
                    });
                }
            }
        });

        // Counted once per issued request, whatever the outcome, right after loadFeedAd is called.
        TestAD.statAdRequestTimes(ad);

        // The overload with only the ad marks that a request was issued; the count-carrying
        // overloads follow from the listener.
        if(cacheStore != null){
            cacheStore.onAdEvent(ad);
        }
    }
}
