/*
 * Loads ads from the com.qq.e ad SDK into the app's screens: banner, content feed, native express,
 * native unified, interstitial and splash. Each loader takes the slot id from the first entry of
 * the AdControllerInfo detail's common switch list, and takes the app id from a preference, except
 * the content feed, which takes both from that entry. SDK listener events become AdCallback calls
 * carrying an integer code, and a per-code counter in PreferenceHelper is raised on success.
 * Banner, interstitial and splash also send receive or click events through
 * AdApiClient.reportAdEvent, with 0 for a load and 1 for a click. The only shared state is a
 * static reference to the latest banner.
 */
package com.welnetec.clearpro.adhelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.contentad.ContentAD;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.welnetec.clearpro.cleandone.callback.ContentAdCallback;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载
 * 广点通
 */
public class GdtAdLoader {

    /**
     * Latest banner created by loadBanner; a new call replaces it, and a banner's own listener
     * clears it on close or failure only if no newer banner has taken its place.
     */
    private static BannerView bannerView;



    /**
     * Builds a banner, adds it to the container and starts loading; results arrive later through
     * the listener. The context is cast to Activity, and adInfo must have a detail with a
     * non-empty common switch list, since no null checks are made here. The callback is called
     * unchecked on receive and failure, so it must not be null.
     */
    public static void loadBanner(Context context, final ViewGroup container,
                                  final AdControllerInfo adInfo,
                                  final AdCallback callback) {

        String adsId = adInfo.getDetail().getCommonSwitch().get(0).getAdsId();
        final String code = adInfo.getDetail().getAdsCode();
        LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code);
        bannerView = new BannerView((Activity) context, ADSize.BANNER,
                PreferenceHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode("")),
                adsId);
        // Final local copy captured by the listener, so close and failure destroy the banner this
        // call made even after a later call has replaced the static field.
        final BannerView banner = bannerView;
        bannerView.setRefresh(30);
        container.addView(bannerView);
        bannerView.setShowClose(true);
        bannerView.loadAD();
        bannerView.setADListener(new AbstractBannerADListener() {

            @Override
            public void onADClosed() {
                LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code + "   ");

                banner.destroy();
                // Identity check so that a close arriving for an old banner leaves a newer
                // banner's reference intact.
                if (bannerView == banner) {
                    bannerView = null;
                }
            }

            @Override
            public void onADClicked() {
                LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code + "   ");
                AdApiClient.reportAdEvent(adInfo.getDetail().getId(),
                        adInfo.getDetail().getAdsCode(),
                        adInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                        adInfo.getDetail().getResource(),
                        1
                );
            }

            @Override
            public void onADReceiv() {
                LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code + "   ");
                // Per-code counter with a default of 1, so the first success stores 2 and the next
                // stores 3.
                PreferenceHelper.getInstance().putInt(StringDecoder.decode("") + code,
                        PreferenceHelper.getInstance().getInt(StringDecoder.decode("") + code, 1) + 1);
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
                // Code 1 marks the banner path in onAdReady and onAdError; interstitial uses 2 and
                // splash 3.
                callback.onAdReady(1);

                // Event type 0 is sent after a successful load; the click handler above sends 1
                // with the same id, code, slot id and resource.
                AdApiClient.reportAdEvent(
                        adInfo.getDetail().getId(),
                        adInfo.getDetail().getAdsCode(),
                        adInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                        adInfo.getDetail().getResource(),
                        0
                );
            }

            @Override
            public void onNoAD(AdError arg0) {
                LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code + "   " + arg0.getErrorMsg());
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                // Failure destroys the view and hides the container, so a failed banner leaves no
                // empty space on screen.
                banner.destroy();
                if (bannerView == banner) {
                    bannerView = null;
                }
                callback.onAdError(1);

            }
        });
    }

    /**
     * Requests a page of content-feed ads and reports every outcome to two optional listeners.
     * callback gets a success flag with either a list or a single item, and cardCallback gets a
     * text label, the list or item, and adInfo.
     */
    public static void loadContentAd(Context context, AdControllerInfo adInfo,
                                     AdCallback callback,
                                     ContentAdCallback cardCallback,
                                     int pageIndex, int pageCount) {
        // Missing detail or an empty common switch list is reported as a failure right away,
        // before any SDK object is built.
        if (adInfo == null || adInfo.getDetail() == null || adInfo.getDetail().getCommonSwitch() == null || adInfo.getDetail().getCommonSwitch().size() == 0) {
            if (callback != null) {
                callback.onContentAdsLoaded(false, null, null, adInfo);
            }
            return;
        }
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adInfo.getDetail().getAdsCode());

        // Unlike the other loaders, the app id here comes from the switch entry, not from the
        // preference.
        ContentAD contentAD = new ContentAD(context, adInfo.getDetail().getCommonSwitch().get(0).getAppId(), adInfo.getDetail().getCommonSwitch().get(0).getAdsId(), new ContentAD.ContentADListener() {

            @Override
            public void onContentADStatusChanged(ContentAdData arg0) {
                if (cardCallback != null) {
                    // A status change of one item counts as a success carrying that single item
                    // and no list.
                    cardCallback.onContentAdLoaded(StringDecoder.decode(""), null, arg0, adInfo);
                }
                if (callback != null) {
                    callback.onContentAdsLoaded(true, null, arg0, adInfo);
                }
            }

            @Override
            public void onNoContentAD(int arg0) {
                if (cardCallback != null) {
                    cardCallback.onContentAdLoaded(StringDecoder.decode(""), null, null, adInfo);
                }
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + arg0);
                if (callback != null) {
                    callback.onContentAdsLoaded(false, null, null, adInfo);
                }
            }

            @Override
            public void onContentADLoaded(List<ContentAdData> dataList) {
                if (cardCallback != null) {
                    cardCallback.onContentAdLoaded(StringDecoder.decode(""), dataList, null, adInfo);
                }
                // An empty or null list counts as a failure, so callback never gets true with an
                // empty list.
                if (dataList != null && dataList.size() > 0) {
                    if (callback != null) {
                        callback.onContentAdsLoaded(true, dataList, null, adInfo);
                    }
                } else {
                    if (callback != null) {
                        callback.onContentAdsLoaded(false, null, null, adInfo);
                    }
                }

            }

            @Override
            public void onContentADError(ContentAdData arg0, int arg1) {
                if (cardCallback != null) {
                    cardCallback.onContentAdLoaded(StringDecoder.decode(""), null, arg0, adInfo);
                }
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + arg1);
            }

            @Override
            public void onADVideoLoaded(ContentAdData arg0) {
                if (cardCallback != null) {
                    cardCallback.onContentAdLoaded(StringDecoder.decode(""), null, arg0, adInfo);
                }
                if (callback != null) {
                    callback.onContentAdsLoaded(true, null, arg0, adInfo);
                }
            }
        });
        // pageIndex and pageCount are passed straight to the SDK, together with true for its third
        // argument.
        contentAD.loadAD(pageIndex, pageCount, true);
    }



    /**
     * Requests native express ad views and passes the loaded list to callback.onExpressAdsLoaded.
     * The views are not placed into frameLayout here; the caller gets the list and must show them.
     * callback must not be null.
     */
    public static void loadNativeExpress(Context context, final ViewGroup frameLayout, final AdControllerInfo adInfo, final AdCallback callback, final AdResultListener listener) {
        String adsId = adInfo.getDetail().getCommonSwitch().get(0).getAdsId();
        final String code = adInfo.getDetail().getAdsCode();
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code + "   ");
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context,
                new com.qq.e.ads.nativ.ADSize(-1, -2),
                PreferenceHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode("")),
                adsId,
                new NativeExpressAD.NativeExpressADListener() {

                    @Override
                    public void onNoAD(AdError arg0) {
                        callback.onExpressAdsLoaded(false, null, adInfo);

                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        // Same per-code counter as the banner: default 1, so the first load stores
                        // 2.
                        PreferenceHelper.getInstance().putInt(StringDecoder.decode("") + code, PreferenceHelper.getInstance().getInt(StringDecoder.decode("") + code, 1) + 1);
                        callback.onExpressAdsLoaded(true, list, adInfo);
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView arg0) {

                    }

                    @Override
                    public void onRenderFail(NativeExpressADView arg0) {
                        callback.onExpressAdsLoaded(false, null, adInfo);
                    }

                    @Override
                    public void onADExposure(NativeExpressADView arg0) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView arg0) {

                    }

                    @Override
                    public void onADClicked(NativeExpressADView arg0) {

                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView arg0) {

                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView arg0) {

                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView arg0) {

                    }

                });
        nativeExpressAD.setBrowserType(BrowserType.Default);
        nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
        // Asks the SDK for 10 ads; the browser type and download-confirm policy above must be set
        // before this request.
        nativeExpressAD.loadAD(10);

    }

    /**
     * Requests native unified ad data, filters it, and reports the kept items through
     * callback.onNativeAdsLoaded. The result is false with a null list whenever nothing is left
     * after filtering.
     */
    public static void loadNativeUnified(
            Context context,
            final ViewGroup frameLayout,
            final AdControllerInfo adInfo,
            final AdCallback callback) {
        String adsId = adInfo.getDetail().getCommonSwitch().get(0).getAdsId();
        final String code = adInfo.getDetail().getAdsCode();
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code);
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context,
                PreferenceHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode("")),
                adsId,
                new NativeADUnifiedListener() {

                    @Override
                    public void onNoAD(AdError arg0) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code + "   " + arg0.getErrorMsg());
                        callback.onNativeAdsLoaded(false, null, adInfo);
                    }

                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> arg0) {
                        List<NativeUnifiedADData> listData = new ArrayList<>();
                        // The counter is raised whenever the SDK returned any data, even if
                        // filtering later drops every item.
                        if (arg0.size() > 0) {
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code + "   " + arg0.size());

                            PreferenceHelper.getInstance().putInt(StringDecoder.decode("") + code,
                                    PreferenceHelper.getInstance().getInt(StringDecoder.decode("") + code, 1) + 1);

                            for (NativeUnifiedADData data : arg0) {
                                // For codes that AdDisplayController marks as unsupported,
                                // app-install ads are kept only when their app status is not 1;
                                // all other items are kept. Example: three items under such a
                                // code, two app ads with statuses 1 and 0 and one plain ad, leave
                                // two items.
                                if (AdDisplayController.isUnsupportedCode(code) && data.isAppAd()) {
                                        if (data.getAppStatus() != 1) {
                                            listData.add(data);
                                        }
                                    continue;
                                }
                                listData.add(data);
                            }
                        }
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code + "   " + listData.size());

                        if (listData.size() > 0) {
                            callback.onNativeAdsLoaded(true, listData, adInfo);
                        } else {
                            callback.onNativeAdsLoaded(false, null, adInfo);
                        }

                    }
                });
        // An ad count of 0 in the detail falls back to 6; any other value, negative included, is
        // passed on unchanged.
        if (adInfo.getDetail().getAdCount() == 0) {
            nativeUnifiedAD.loadData(6);
        } else {
            nativeUnifiedAD.loadData(adInfo.getDetail().getAdCount());
        }
    }

    /**
     * Loads an interstitial and shows it as soon as it arrives. The context is cast to Activity.
     * viewGroup is not used, because the SDK shows the ad in its own window.
     */
    public static void loadInterstitial(Context context, ViewGroup viewGroup,
                                        final AdControllerInfo adInfo,
                                        final AdCallback callback) {
        String adsId = adInfo.getDetail().getCommonSwitch().get(0).getAdsId();
        final String code = adInfo.getDetail().getAdsCode();
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code + "   " + adsId);
        InterstitialAD iad = new InterstitialAD((Activity) context,
                PreferenceHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode("")),
                adsId);
        iad.setADListener(new InterstitialADListener() {

            @Override
            public void onADReceive() {
                LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code + "   ");
                // The ready callback (code 2) runs before show(), so the caller learns about the
                // ad before it appears.
                callback.onAdReady(2);
                iad.show();
                PreferenceHelper.getInstance().putInt(StringDecoder.decode("") + code, PreferenceHelper.getInstance().getInt(StringDecoder.decode("") + code, 1) + 1);
                AdApiClient.reportAdEvent(
                        adInfo.getDetail().getId(),
                        adInfo.getDetail().getAdsCode(),
                        adInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                        adInfo.getDetail().getResource(),
                        0
                );

            }

            @Override
            public void onNoAD(AdError arg0) {
                LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code + "   " + arg0.getErrorMsg());
                callback.onAdError(2);

            }

            @Override
            public void onADOpened() {


            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {
                LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code + "   ");
                if (callback != null) {
                    callback.onAdDismissed(2);
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClicked() {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                if (callback != null) {
                    callback.onAdDismissed(2);
                }
                AdApiClient.reportAdEvent(
                        adInfo.getDetail().getId(),
                        adInfo.getDetail().getAdsCode(),
                        adInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                        adInfo.getDetail().getResource(),
                        1
                );

            }
        });
        iad.loadAD();


    }

    /**
     * Fetches a splash ad into viewGroup and drives the skip label from the SDK's countdown. The
     * callback is null-checked everywhere except in onADDismissed. Ready, failure, click and
     * dismiss use codes 3, 3, 4 and 5.
     */
    public static void loadSplash(final Context context, ViewGroup viewGroup,
                                  final TextView skip, final AdControllerInfo adInfo,
                                  final AdCallback callback) {
        String adsId = adInfo.getDetail().getCommonSwitch().get(0).getAdsId();
        final String code = adInfo.getDetail().getAdsCode();
        LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code + StringDecoder.decode("") + adsId);
        // 5000 is passed as the fetch delay in milliseconds, and fetchAndShowIn starts the fetch
        // right after the SDK object is built.
        new SplashAD((Activity) context, skip, PreferenceHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode("")), adsId, new SplashADListener() {

            @Override
            public void onADPresent() {
                // The skip label becomes visible only once an ad is on screen, so no skip control
                // shows while nothing is displayed.
                if (skip != null) {
                    skip.setVisibility(View.VISIBLE);
                }
                LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code + "   ");

                if (callback != null) {
                    callback.onAdReady(3);
                }

                PreferenceHelper.getInstance().putInt(StringDecoder.decode("") + code,
                        PreferenceHelper.getInstance().getInt(StringDecoder.decode("") + code, 1) + 1);

                // Only one particular code sends an extra AdEventTracker event; all codes send the
                // load report below.
                if (code.equals(StringDecoder.decode(""))) {
                    AdEventTracker.reportEvent(context, StringDecoder.decode(""));
                }
                AdApiClient.reportAdEvent(
                        adInfo.getDetail().getId(),
                        adInfo.getDetail().getAdsCode(),
                        adInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                        adInfo.getDetail().getResource(),
                        0
                );
            }

            @Override
            public void onADExposure() {

            }

            @Override
            @SuppressLint("")
            public void onADTick(long arg0) {
                // Milliseconds left are rounded to whole seconds: 4600 ms becomes 4.6 and shows 5,
                // while 4400 ms shows 4. The text is the skip string, two spaces, then the number.
                if (skip != null) {
                    skip.setText(context.getString(R.string.clean_skip) +
                            "  " + Math.round(arg0 / 1000f));
                }
            }

            @Override
            public void onADDismissed() {
                LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code + "   ");
                // Normal dismissal reports code 5, while a click reports 4, so the caller can tell
                // the two apart.
                callback.onAdDismissed(5);
            }

            @Override
            public void onNoAD(AdError arg0) {
                LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code + "   " + arg0.getErrorMsg());
                if (callback != null) {
                    callback.onAdError(3);
                }
            }

            @Override
            public void onADClicked() {
                LogWriter.logTagged(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + code + "   ");
                AdApiClient.reportAdEvent(
                        adInfo.getDetail().getId(),
                        adInfo.getDetail().getAdsCode(),
                        adInfo.getDetail().getCommonSwitch().get(0).getAdsId(),
                        adInfo.getDetail().getResource(),
                        1
                );
                if (callback != null) {
                    callback.onAdDismissed(4);
                }
            }
        }, 5000).fetchAndShowIn(viewGroup);
    }


}
