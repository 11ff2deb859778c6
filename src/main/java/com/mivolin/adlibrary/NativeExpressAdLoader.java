/*
 * Loads native express ads through the ad SDK for one configured ad slot and wraps each returned
 * ad in an AggAd stored in the inherited counter. request builds the slot, starts the asynchronous
 * load and records the request at once. The load listener sets state to 4 on an error or an empty
 * result. Otherwise it binds and renders the ads, then wraps them on a background task and sets
 * state to 3. bindAds routes clicks and shows to an AggAd listener only when the express view
 * carries that AggAd as its tag.
 */
package com.mivolin.adlibrary;

import android.view.View;

import com.mivolin.adlibrary.bean.AggAd;
import com.mivolin.adlibrary.bean.AggAdInner;
import com.mivolin.adlibrary.test.TestAD;
import com.mivolin.adlibrary.callback.BaseAdLoader;
import com.mivolin.adlibrary.report.AdEventReporter;
import com.mivolin.next.common.baseapp.BaseApplication;
import com.mivolin.next.common.commonwidget.util.DpConverter;
import com.mivolin.next.common.log.AdLogUtil;
import com.mivolin.next.common.util.AdStatUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.helper.PrefsHelper;

import java.util.List;
import java.util.UUID;

public class NativeExpressAdLoader extends BaseAdLoader {
    /**
     * Created once per loader from the SDK manager for the ad's app id, and reused for every
     * request.
     */
    private TTAdNative adNative;

    public NativeExpressAdLoader(AggAdInner ad) {
        super(ad);
        adNative = AdSdkInitializer.getAdManager(ad.getAppId()).createAdNative(BaseApplication.getAppContext());
    }

    @Override
    public void request() {
        // A loader in state 5 ignores further requests, so it issues no load and records no
        // request statistics.
        if (state == 5) {
            return;
        }
        AdLogUtil.logInfo(
                StringDecoder.decode(""),
                StringDecoder.decode("") + ad.getAdsId() + StringDecoder.decode("") + ad.getAdsCode());
        // Images are requested at 640 by 320, the express width is the reporter's value converted
        // from dp to px, and the height is passed as 0.
        adNative.loadNativeExpressAd(new AdSlot.Builder()
                .setCodeId(ad.getAdsId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setExpressViewAcceptedSize(DpConverter.dpToPx(BaseApplication.getAppContext(), AdEventReporter.getExpressWidth()), 0)
                .setAdCount(ad.getAdCount())
                .build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Marks the failure, reports it and sends the code and message, joined into one
                // string, to the cache store if one is attached.
                state = 4;
                AdLogUtil.logWarning(StringDecoder.decode(""), StringDecoder.decode("") + ad.getAdsCode() + StringDecoder.decode("") + ad.getAdsId() + StringDecoder.decode("") + ad.getAppId() + StringDecoder.decode("") + message + StringDecoder.decode("") + code + StringDecoder.decode("") + ad.getAdsCode());
                AdEventReporter.reportEvent(StringDecoder.decode(""), ad.getAdsId());
                TestAD.statAdRequestFailNum(ad);
                if (cacheStore != null) {
                    cacheStore.onAdEvent(ad, code + StringDecoder.decode("") + message);
                }
                // Re-initialise the SDK for this app id on error 40016
                if (code == 40016) {
                    try {
                        AdSdkInitializer.init(BaseApplication.getAppContext(), ad.getAppId());
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> ads) {
                // A null or empty list is treated like a failure: state becomes 4 and the cache
                // store receives a count of 0.
                if (ads == null || ads.size() == 0) {
                    state = 4;
                    if (cacheStore != null) {
                        cacheStore.onAdEvent(ad, 0);
                    }
                    AdEventReporter.reportEvent(StringDecoder.decode(""), ad.getAdsId());
                    AdLogUtil.logWarning(StringDecoder.decode(""), StringDecoder.decode("") + ad.getAdsCode() + ad.getAdsId() + StringDecoder.decode("") + ad.getAdsCode());
                    return;
                }
                AdLogUtil.logWarning(StringDecoder.decode(""), StringDecoder.decode("") + ad.getAdsId() + StringDecoder.decode("") + ads.size() + StringDecoder.decode("") + ad.getAdsCode());
                // Listeners are bound and rendering is started on the calling thread, before the
                // wrapping below runs asynchronously.
                bindAds(ads);
                AdStatUtil.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        // One timestamp is shared by every ad in this batch and is also saved in
                        // preferences under a key ending with the ads id.
                        long current = System.currentTimeMillis();
                        for (TTNativeExpressAd bindAd : ads) {
                            AggAd tyAd = new AggAd(ad);
                            // Each wrapper gets a random UUID as its title, which the click and
                            // show logs print to tell wrapped ads apart.
                            tyAd.setTitle(UUID.randomUUID().toString());
                            tyAd.setDescription("");
                            tyAd.setAdTime(current);
                            tyAd.setOriginAd(bindAd);
                            counter.add(tyAd);
                            // The tag lets the bindAds listeners find this wrapper from the view
                            // they are given; an ad without an express view gets no tag, so its
                            // clicks and shows reach no listener.
                            if (bindAd.getExpressAdView() != null) {
                                bindAd.getExpressAdView().setTag(tyAd);
                            }
                        }
                        // State becomes 3 only after every ad in the batch has been added to
                        // counter.
                        state = 3;
                        AdEventReporter.reportEvent(StringDecoder.decode(""), ad.getAdsId());
                        AdLogUtil.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + ad.getAdsId() + StringDecoder.decode("") + ad.getAdsCode());
                        PrefsHelper.getInstance()
                                .putLong(StringDecoder.decode("") + ad.getAdsId(), current);
                        TestAD.statAdRequestNum(ad, ads.size());
                        if (cacheStore != null) {
                            cacheStore.onAdEvent(ad, ads.size());
                        }
                    }
                });

            }
        });
        // Runs as soon as the load call returns, so each call counts as one request whether it
        // later succeeds or fails.
        TestAD.statAdRequestTimes(ad);
        if (cacheStore != null) {
            cacheStore.onAdEvent(ad);
        }
    }

    /**
     * Sets one interaction listener per ad and starts its render; the listener keeps no reference
     * to a wrapper and reads the AggAd from the view's tag instead.
     */
    private void bindAds(final List<TTNativeExpressAd> ads) {
        for (TTNativeExpressAd expressAd : ads) {
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    AdLogUtil.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                    // If the view has no AggAd tag, or the AggAd has no listener, the click is
                    // only logged.
                    Object tag = view.getTag();
                    if (tag instanceof AggAd) {
                        AggAd tyAd = (AggAd) tag;
                        AdLogUtil.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + tyAd.getTitle());
                        if (tyAd.getAdListener() != null) {
                            tyAd.getAdListener().onClick();
                        }
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    AdLogUtil.logInfo(StringDecoder.decode(""), StringDecoder.decode(""));
                    Object tag = view.getTag();
                    if (tag instanceof AggAd) {
                        AggAd tyAd = (AggAd) tag;
                        AdLogUtil.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + tyAd.getTitle());
                        if (tyAd.getAdListener() != null) {
                            tyAd.getAdListener().onShow();
                        }
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    AdLogUtil.logWarning(StringDecoder.decode(""), StringDecoder.decode("") + msg + StringDecoder.decode("") + code + "  " + ad.getAdsId() + StringDecoder.decode("") + ad.getAdsCode());
                    // A render failure is counted with the same request-failure stat as a load
                    // error and sent to the cache store as code plus message, but state is left
                    // unchanged.
                    TestAD.statAdRequestFailNum(ad);
                    if (cacheStore != null) {
                        cacheStore.onAdEvent(ad, code + StringDecoder.decode("") + msg);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    AdLogUtil.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + ad.getAdsId() + StringDecoder.decode("") + ad.getAdsCode());
                }
            });
            expressAd.render();
        }
    }
}
