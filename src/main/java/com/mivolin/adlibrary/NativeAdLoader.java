/*
 * Requests native ads for one AggAdInner slot through NativeUnifiedAD and turns each returned item
 * into an AggAd added to the inherited counter. request starts a load of getAdCount items. The
 * listener later sets state to 3 on success, or to 4 on an error or an empty result, reports the
 * event and notifies cacheStore when it is set. A successful result is handled either on a
 * background thread, which looks up a show count per ad in AggAdRepository, or inline with image
 * preloading. Which one runs depends on the ad type and a stored preference flag.
 */
package com.mivolin.adlibrary;

import com.mivolin.adlibrary.bean.AggAd;
import com.mivolin.adlibrary.bean.AggAdInner;
import com.mivolin.adlibrary.callback.BaseAdLoader;
import com.mivolin.adlibrary.db.AggAdRepository;
import com.mivolin.adlibrary.report.AdEventReporter;
import com.mivolin.adlibrary.test.TestAD;
import com.mivolin.next.common.baseapp.BaseApplication;
import com.mivolin.next.common.log.AdLogUtil;
import com.mivolin.next.common.util.AdStatUtil;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.welnetec.clearpro.helper.PrefsHelper;
import com.welnetec.clearpro.util.ImageLoader;

import java.util.List;

/**
 * @Description: 广告信息流数据装载器，适配广点通数据源
 */

public class NativeAdLoader extends BaseAdLoader {

    public NativeAdLoader(AggAdInner advertisement) {
        super(advertisement);
    }

    @Override
    public void request() {
        // State 5 makes request a no-op, so a loader in that state never starts another load.
        if (this.state == 5) {
            return;
        }
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(BaseApplication.getAppContext(),
                ad.getAppId(), ad.getAdsId(), new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                // On failure the state becomes 4, then the code logs the error, reports it by ads
                // id, counts a test failure and sends cacheStore the error code and message along
                // with the slot's code and id.
                state = 4;
                AdLogUtil.logError(StringDecoder.decode(""), StringDecoder.decode("") + ad.getCodeAndId()
                        + StringDecoder.decode("") + adError.getErrorMsg()
                        + StringDecoder.decode("") + ad.getAppId());
                AdEventReporter.report(StringDecoder.decode(""), ad.getAdsId());
                TestAD.statAdRequestFailNum(ad);
                if (cacheStore != null) {

                    cacheStore.onAdEvent(ad, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg()
                            + StringDecoder.decode("") + ad.getAdsCode() + StringDecoder.decode("") + ad.getAdsId());
                }
            }

            @Override
            public void onADLoaded(final List<NativeUnifiedADData> list) {
                // A null or empty list is handled like a failure: state 4, a report, and a
                // cacheStore event with count 0.
                if (list != null && list.size() != 0) {
                    AdLogUtil.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + ad.getCodeAndId() + StringDecoder.decode("")
                                    + list.size() + StringDecoder.decode("")
                                    + ad.getAdsCode() + StringDecoder.decode("") + ad.getAdsId());

                    // 类型不为 4 且开关未打开时，在后台保存广告并带上展示次数
                    if (ad.getType() != 4
                            && !PrefsHelper.getInstance().getBoolean(StringDecoder.decode(""), false)) {
                        // This branch runs off the callback thread because countAggAd is queried
                        // once per item. State 3 and the success notifications follow the loop, so
                        // they come only after every item has been added to counter.
                        AdStatUtil.runAsync(new Runnable() {
                            @Override
                            public void run() {
                                // One timestamp is shared by all ads from this response and is
                                // also stored in preferences under a key built from the ads id.
                                long time = System.currentTimeMillis();
                                for (NativeUnifiedADData item : list) {
                                    AggAd aggAd = new AggAd(ad);
                                    aggAd.setTitle(item.getTitle());
                                    aggAd.setDescription(item.getDesc());
                                    aggAd.setAdTime(time);
                                    aggAd.setOriginAd(item);
                                    int count = AggAdRepository.getInstance().countAggAd(aggAd);
                                    // The result of countAggAd becomes the ad's show count; the
                                    // inline branch below never sets it.
                                    aggAd.setShowCount(count);
                                    counter.add(aggAd);
                                }
                                recordFailure();
                                state = 3;
                                AdEventReporter.report(StringDecoder.decode(""), ad.getAdsId());
                                PrefsHelper.getInstance().putLong(StringDecoder.decode("") + ad.getAdsId(), time);
                                TestAD.statAdRequestNum(ad, list.size());
                                if (cacheStore != null) {
                                    cacheStore.onAdEvent(ad, list.size());
                                }
                            }
                        });
                    } else {
                        // The inline branch does no repository lookup and instead preloads each
                        // item's image URL through ImageLoader with the application context.
                        long time = System.currentTimeMillis();
                        for (NativeUnifiedADData item : list) {
                            AggAd aggAd = new AggAd(ad);
                            aggAd.setTitle(item.getTitle());
                            aggAd.setDescription(item.getDesc());
                            aggAd.setAdTime(time);
                            aggAd.setOriginAd(item);
                            counter.add(aggAd);
                            ImageLoader.preload(BaseApplication.getAppContext(), item.getImgUrl());
                        }
                        state = 3;
                        AdEventReporter.report(StringDecoder.decode(""), ad.getAdsId());
                        PrefsHelper.getInstance().putLong(StringDecoder.decode("") + ad.getAdsId(), time);
                        TestAD.statAdRequestNum(ad, list.size());
                        if (cacheStore != null) {
                            cacheStore.onAdEvent(ad, list.size());
                        }

                    }

                } else {
                    state = 4;
                    if (cacheStore != null) {
                        cacheStore.onAdEvent(ad, 0);
                    }
                    AdEventReporter.report(StringDecoder.decode(""), ad.getAdsId());
                }
            }
        });

        // NOConfirm sets the SDK's no-confirmation policy for app downloads started from these
        // ads.
        nativeUnifiedAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);

        nativeUnifiedAD.loadData(ad.getAdCount());

        // The lines after loadData count the request attempt itself, and results arrive later
        // through the listener.
        TestAD.statAdRequestTimes(ad);
        if (cacheStore != null) {
            cacheStore.onAdEvent(ad);
        }
    }


}
