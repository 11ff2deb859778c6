/*
 * Loads native ads for one slot through the BaiduNative SDK and turns each response into an AggAd
 * in the shared counter. request builds the SDK client with a load listener, then fires the
 * request unless state is 5. Type 4 slots wrap the responses on the callback thread. Other types
 * wrap them on AdStatUtil's background runner with show counts from AggAdRepository. Both paths
 * end with state 3, a report, a timestamp in PrefsHelper and a cacheStore notice, while empty
 * results and failures set state 4.
 */
package com.mivolin.adlibrary;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdView;
import com.mivolin.adlibrary.bean.AggAd;
import com.mivolin.adlibrary.bean.AggAdInner;
import com.mivolin.adlibrary.db.AggAdRepository;
import com.mivolin.adlibrary.callback.BaseAdLoader;
import com.mivolin.adlibrary.report.AdEventReporter;
import com.mivolin.adlibrary.test.TestAD;
import com.mivolin.next.common.baseapp.BaseApplication;
import com.mivolin.next.common.log.AdLogUtil;
import com.mivolin.next.common.util.AdStatUtil;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.helper.PrefsHelper;
import com.welnetec.clearpro.util.ImageLoader;

import java.util.List;

public class BaiduNativeAdLoader extends BaseAdLoader {
    public BaiduNativeAdLoader(AggAdInner ad) {
        super(ad);
    }

    @Override
    public void request() {
        AdView.setAppSid(BaseApplication.getAppContext(), ad.getAppId());
        // Each call builds a new client and listener. The listener reads and writes this loader's
        // ad, counter, state and cacheStore.
        final BaiduNative bn = new BaiduNative(BaseApplication.getAppContext(), ad.getAdsId(), new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeLoad(final List<NativeResponse> arg) {

                // A null or empty list is handled like a failure: state 4, a count of 0 to
                // cacheStore, and a report.
                if (arg != null && arg.size() != 0) {
                    AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getCodeAndId() + StringDecoder.decode("") + arg.size() + StringDecoder.decode("") + ad.getAdsCode() + StringDecoder.decode("") + ad.getAdsId());

                    // This branch wraps ads directly on the SDK callback thread. Unlike the other
                    // branch, it does not look up show counts, record app package names or call
                    // recordFailure.
                    if (ad.getType() == 4) {
                        //预加载模式
                        long time = System.currentTimeMillis();

                        for (NativeResponse mob : arg) {
                            AggAd aggAd = new AggAd(ad);
                            aggAd.setTitle(mob.getTitle());
                            aggAd.setDescription(mob.getDesc());
                            aggAd.setAdTime(time);
                            aggAd.setOriginAd(mob);
                            counter.add(aggAd);
                            ImageLoader.preload(BaseApplication.getAppContext(), mob.getImageUrl());
                        }

                        // Marks the slot loaded only after the whole batch has been added to
                        // counter.
                        state = 3;
                        AdEventReporter.report(StringDecoder.decode(""), ad.getAdsId());
                        AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getCodeAndId() + StringDecoder.decode("") + counter.getSize() + StringDecoder.decode("") + ad.getAdsCode() + StringDecoder.decode("") + ad.getAdsId());
                        // Stores the batch time under a key built from the ads id, so each slot
                        // keeps its own value.
                        PrefsHelper.getInstance().putLong(StringDecoder.decode("") + ad.getAdsId(), time);

                        TestAD.statAdRequestNum(ad, arg.size());

                        // cacheStore is optional. When it is set, it receives the number of ads
                        // the SDK returned, not counter's total size.
                        if (cacheStore != null) {
                            cacheStore.onAdEvent(ad, arg.size());
                        }
                        //加载模式
                    } else {
                        // The per-ad AggAdRepository lookup runs inside this runnable given to
                        // AdStatUtil.runAsync. State, reports and the cacheStore notice therefore
                        // come after onNativeLoad has returned.
                        AdStatUtil.runAsync(new Runnable() {
                            @Override
                            public void run() {
                                long time = System.currentTimeMillis();

                                for (NativeResponse mob : arg) {
                                    AggAd aggAd = new AggAd(ad);
                                    aggAd.setTitle(mob.getTitle());
                                    aggAd.setDescription(mob.getDesc());
                                    aggAd.setAdTime(time);
                                    aggAd.setOriginAd(mob);
                                    aggAd.setShowCount(AggAdRepository.getInstance().countAggAd(aggAd));
                                    // Only ads that download an app carry a package name.
                                    if (mob.isDownloadApp()) {
                                        aggAd.setAppPackageName(mob.getAppPackage());
                                    }
                                    counter.add(aggAd);
                                }

                                recordFailure();

                                state = 3;
                                AdEventReporter.report(StringDecoder.decode(""), ad.getAdsId());
                                AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getCodeAndId() + StringDecoder.decode("") + counter.getSize() + StringDecoder.decode("") + ad.getAdsCode() + StringDecoder.decode("") + ad.getAdsId());
                                PrefsHelper.getInstance().putLong(StringDecoder.decode("") + ad.getAdsId(), time);

                                TestAD.statAdRequestNum(ad, arg.size());
                                if (cacheStore != null) {
                                    cacheStore.onAdEvent(ad, arg.size());
                                }
                            }
                        });
                    }
                } else {
                    // State 4 marks a load that produced nothing.
                    state = 4;
                    if (cacheStore != null) {
                        cacheStore.onAdEvent(ad, 0);
                    }
                    AdEventReporter.report(StringDecoder.decode(""), ad.getAdsId());
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode arg0) {
                // On failure: state 4, a log of the error code, a report, a failure stat, and the
                // error's enum name passed to cacheStore.
                state = 4;
                AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + ad.getCodeAndId() + StringDecoder.decode("") + arg0.toString() + StringDecoder.decode("") + ad.getAdsCode() + StringDecoder.decode("") + ad.getAdsId());

                AdEventReporter.report(StringDecoder.decode(""), ad.getAdsId());
                TestAD.statAdRequestFailNum(ad);

                if (cacheStore != null) {
                    cacheStore.onAdEvent(ad, arg0.name());
                }

            }
        });

        RequestParameters parameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1).build();

        // With state 5 the client is still built, but makeRequest, the request stat and the
        // cacheStore notice are all skipped.
        if (state != 5) {
            bn.makeRequest(parameters);
            TestAD.statAdRequestTimes(ad);
            if (cacheStore != null) {
                cacheStore.onAdEvent(ad);
            }
        }
    }
}
