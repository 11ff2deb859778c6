/*
 * Loads native express ads for one slot through the NativeExpressAD SDK client and turns each
 * returned view into an AggAd in the shared counter. The client and its listener are built once in
 * the constructor and reused by every request, which asks for ad.getAdCount() ads unless state is
 * 5. Loaded views are wrapped on AdStatUtil's executor, and each view is tagged with its AggAd.
 * Later exposure and click callbacks use that tag to find the AggAd and forward the event to its
 * own listener. Render, close, overlay and leave-app callbacks only log.
 */
package com.mivolin.adlibrary;

import com.mivolin.adlibrary.bean.AggAd;
import com.mivolin.adlibrary.bean.AggAdInner;
import com.mivolin.adlibrary.db.AggAdRepository;
import com.mivolin.adlibrary.report.AdEventReporter;
import com.mivolin.adlibrary.test.TestAD;
import com.mivolin.adlibrary.callback.BaseAdLoader;
import com.mivolin.next.common.baseapp.BaseApplication;
import com.mivolin.next.common.log.AdLogUtil;
import com.mivolin.next.common.util.AdStatUtil;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.welnetec.clearpro.helper.PrefsHelper;

import java.util.List;

public class GdtNativeExpressAdLoader extends BaseAdLoader {
    /**
     * Created once per loader, so repeated request calls share one client and one listener.
     */
    private NativeExpressAD nativeAd;
    public GdtNativeExpressAdLoader(AggAdInner inner) {
        super(inner);
        nativeAd = new NativeExpressAD(BaseApplication.getAppContext(), new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                ad.getAppId(),
                ad.getAdsId(),
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        // 4: load failed
                        state = 4;
                        // This log line carries the app id, not the ads id.
                        AdLogUtil.log(StringDecoder.decode(""),
                            StringDecoder.decode("")
                                + ad.getCodeAndId() + StringDecoder.decode("") + adError.getErrorMsg()
                                + StringDecoder.decode("") + ad.getAppId());
                        AdEventReporter.report(StringDecoder.decode(""),ad.getAdsId());
                        TestAD.statAdRequestFailNum(ad);
                        if(cacheStore != null){
                            // cacheStore receives the error code and the error message joined by a
                            // separator from StringDecoder.
                            cacheStore.onAdEvent(ad,adError.getErrorCode()
                                    +StringDecoder.decode("")+adError.getErrorMsg());
                        }
                    }

                    @Override
                    public void onADLoaded(final List<NativeExpressADView> list) {
                        AdLogUtil.log(StringDecoder.decode(""),StringDecoder.decode(""));
                        // A null or empty list logs, sets state 4, passes 0 to cacheStore and
                        // reports, all on the callback thread.
                        if (list != null && list.size() != 0) {
                            AdLogUtil.log(StringDecoder.decode(""),
                                    StringDecoder.decode("")+ ad.getCodeAndId()+StringDecoder.decode("")
                                            + list.size() + StringDecoder.decode("")
                            + ad.getAdsCode()+StringDecoder.decode("")
                            + ad.getAdsId());
                            // Wrapping runs inside AdStatUtil.execute, so state stays unchanged
                            // until this runnable runs, after onADLoaded has already returned.
                            AdStatUtil.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Every view in the batch shares this timestamp, which is also
                                    // stored in PrefsHelper under the ads id key.
                                    long time = System.currentTimeMillis();
                                    for (NativeExpressADView view : list) {
                                        AggAd aggAd = new AggAd(ad);
                                        // Views without bound data get an empty title and
                                        // description, so getBoundData is never dereferenced when
                                        // it is null.
                                        if (view.getBoundData() == null){
                                            aggAd.setTitle("");
                                            aggAd.setDescription("");
                                        }else {
                                            aggAd.setTitle(view.getBoundData().getTitle());
                                            aggAd.setDescription(view.getBoundData().getDesc());
                                        }
                                        aggAd.setAdTime(time);

                                        aggAd.setOriginAd(view);
                                        // The show count is looked up in AggAdRepository for each
                                        // ad, inside this background runnable.
                                        aggAd.setShowCount(AggAdRepository.getInstance().countAggAd(aggAd));
                                        // The tag links the view back to its AggAd. onADExposure
                                        // and onADClicked read it to reach the ad's listener.
                                        view.setTag(aggAd);
                                        counter.add(aggAd);
                                    }
                                    recordFailure();
                                    // 3: loaded
                                    state = 3;
                                    AdEventReporter.report(StringDecoder.decode(""),ad.getAdsId());
                                    PrefsHelper.getInstance().putLong(StringDecoder.decode("")+ ad.getAdsId(),time);
                                    // The stats and cacheStore receive the SDK's list size, not
                                    // counter's total.
                                    TestAD.statAdRequestNum(ad,list.size());
                                    if(cacheStore != null){
                                        cacheStore.onAdEvent(ad,list.size());
                                    }
                                }
                            });
                        }else {
                            AdLogUtil.log(StringDecoder.decode(""),StringDecoder.decode(""));
                            state = 4;
                            if(cacheStore != null){
                                cacheStore.onAdEvent(ad,0);
                            }
                            AdEventReporter.report(StringDecoder.decode(""),ad.getAdsId());
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView view) {
                        // Bound data may be null here too, in which case the log leaves out the
                        // title and description.
                        AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("")
                                + (view.getBoundData() == null ? "" : view.getBoundData().getTitle() + view.getBoundData().getDesc()));
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView view) {
                        AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("")
                                + (view.getBoundData() == null ? "" : view.getBoundData().getTitle() + view.getBoundData().getDesc()));
                    }

                    @Override
                    public void onADExposure(NativeExpressADView view) {
                        AdLogUtil.log(StringDecoder.decode(""),StringDecoder.decode(""));
                        try {
                            // The cast and the listener call sit inside try, so a tag of another
                            // type or an exception from the listener is printed instead of
                            // reaching the SDK callback.
                            AggAd aggAd = (AggAd) view.getTag();
                            // A view whose tag is unset, such as one the load runnable has not
                            // wrapped yet, is only logged.
                            if(aggAd != null){
                                AdLogUtil.log(StringDecoder.decode(""),StringDecoder.decode("")
                                        + aggAd.getTitleAndDesc());
                                if(aggAd.getAdListener()!= null){
                                    aggAd.getAdListener().onShow();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onADClicked(NativeExpressADView view) {
                        AdLogUtil.log(StringDecoder.decode(""),StringDecoder.decode(""));
                        try {
                            // Uses the same tag lookup as exposure, but forwards to onClick.
                            AggAd aggAd = (AggAd) view.getTag();
                            if(aggAd != null){
                                AdLogUtil.log(StringDecoder.decode(""),StringDecoder.decode("")
                                        + aggAd.getTitleAndDesc());
                                if(aggAd.getAdListener()!= null){
                                    aggAd.getAdListener().onClick();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onADClosed(NativeExpressADView view) {
                        // Close, overlay and leave-app events only log; they never touch state or
                        // counter.
                        AdLogUtil.log(StringDecoder.decode(""),StringDecoder.decode(""));
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView view) {
                        AdLogUtil.log(StringDecoder.decode(""),StringDecoder.decode(""));
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView view) {
                        AdLogUtil.log(StringDecoder.decode(""),StringDecoder.decode(""));
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView view) {
                        AdLogUtil.log(StringDecoder.decode(""),StringDecoder.decode(""));
                    }
                });
    }

    @Override
    public void request() {
        // State 5 skips the load completely, including the request stat and the cacheStore notice.
        if(state == 5){
            return;
        }
        // Asks for the slot's configured count in one call.
        nativeAd.loadAD(ad.getAdCount());
        TestAD.statAdRequestTimes(ad);
        if(cacheStore != null){
            cacheStore.onAdEvent(ad);
        }
    }

}
