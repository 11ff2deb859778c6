/*
 * Loads four kinds of ad through the ad SDK: banner, native feed, interstitial and splash. Each
 * loader reads the ad slot id from the first commonSwitch entry of an AdControllerInfo, builds the
 * SDK object, attaches a listener and starts loading. Results reach the caller only through
 * AdCallback, as small integer codes that tell which ad kind fired. When an ad is ready or shown,
 * the loaders bump a per-ad-code counter in PreferenceHelper and report a show (0) or a click (1)
 * to AdApiClient. The banner and the interstitial are kept in static fields, so at most one of
 * each is held at a time.
 */
package com.welnetec.clearpro.adhelper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 广告加载器
 */

public class AdLoader {

    /**
     * The banner attached by the latest loadBanner call; each call replaces it, and a failure with
     * a container destroys and clears it.
     */
    private static AdView adView;
    /**
     * The interstitial listener acts on this field rather than on a local, so it always refers to
     * the most recently loaded interstitial; it is nulled on dismissal or failure.
     */
    private static InterstitialAd interstitialAd;

    /**
     * Builds a banner AdView for the slot id and adds it to container; the callback gets 3 when
     * ready, 1 on load error or close, and onAdDismissed(3) after a click.
     */
    public static void loadBanner(final Context context, final ViewGroup container, final AdControllerInfo info, final AdCallback callback) {

        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));

        String adsCode;

        // getCommonSwitch() must hold at least one entry, since get(0) throws
        // IndexOutOfBoundsException on an empty list; the report calls below repeat this same
        // lookup.
        String adsId = info.getDetail().getCommonSwitch().get(0).getAdsId();
        // A null or empty slot id ends the call with error code 1 before any SDK object is created
        // or added to the container.
        if (TextUtils.isEmpty(adsId)) {
            callback.onAdError(1);
            return;
        } else {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adsId);
            adsCode = info.getDetail().getAdsCode();
        }

        AdSettings.setKey(new String[]{StringDecoder.decode(""), StringDecoder.decode("")});

        adView = new AdView(context, adsId);
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdReady(AdView adView) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));

                // The container is made visible only once an ad is ready, and onAdFailed hides it
                // again.
                if (container != null)
                    container.setVisibility(View.VISIBLE);

                callback.onAdReady(3);
                // Increments a per-ad-code count whose default is 1, so the first stored value is
                // 2 (absent → 1 + 1 = 2), then 3 on the next ready.
                PreferenceHelper.getInstance().putInt(StringDecoder.decode("") + adsCode,
                        PreferenceHelper.getInstance().getInt(StringDecoder.decode("") + adsCode, 1) + 1);
                // 广告上报
                AdApiClient.reportAdEvent(info.getDetail().getId()
                        , info.getDetail().getAdsCode()
                        , info.getDetail().getCommonSwitch().get(0).getAdsId()
                        , info.getDetail().getResource()
                        , 0);
            }

            @Override
            public void onAdShow(JSONObject info) {
                if (info != null) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + info.toString());
                }
            }

            // A click counts as dismissal for the caller: the click is reported with event type 1,
            // then onAdDismissed(3) is sent.
            @Override
            public void onAdClick(JSONObject data) {
                // 广告上报
                AdApiClient.reportAdEvent(info.getDetail().getId()
                        , info.getDetail().getAdsCode()
                        , info.getDetail().getCommonSwitch().get(0).getAdsId()
                        , info.getDetail().getResource()
                        , 1);
                if (callback != null)
                    callback.onAdDismissed(3);
            }

            // The banner view is destroyed and the static field cleared only when a container was
            // given; the error callback fires either way.
            @Override
            public void onAdFailed(String reason) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + reason);
                callback.onAdError(1);
                if (container != null) {
                    container.setVisibility(View.GONE);
                    adView.destroy();
                    adView = null;
                }
            }

            @Override
            public void onAdSwitch() {}

            // Closing the banner sends dismissal code 1, unlike the click path, which sends 3.
            @Override
            public void onAdClose(JSONObject info) {
                callback.onAdDismissed(1);
            }
        });

        // container must be non-null here; the view is attached at once, before any ad is ready,
        // and stays hidden only if the caller hid the container.
        container.addView(adView);

    }

    /**
     * Requests a native feed ad; on success the callback gets true with the response list and
     * info, and on failure false with a null list. A null context skips the request, and no
     * callback is made.
     */
    public static void loadNative(final Context context, ViewGroup container, final AdControllerInfo info, final AdCallback callback) {

        String adsCode = info.getDetail().getAdsCode();
        String adsId = info.getDetail().getCommonSwitch().get(0).getAdsId();

        BaiduNative baiduNative;
        if (context != null) {
            baiduNative = new BaiduNative(context, adsId, new BaiduNative.BaiduNativeNetworkListener() {
                @Override
                public void onNativeLoad(List<NativeResponse> list) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    // A null or empty result list sends no callback at all, though the load event
                    // below is still reported; only a non-empty list bumps the counter.
                    if (list!= null && list.size() > 0) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + list.size());
                        PreferenceHelper.getInstance().putInt(StringDecoder.decode("") + adsCode,
                                PreferenceHelper.getInstance().getInt(StringDecoder.decode("") + adsCode, 1) + 1);
                        callback.onBaiduNativeAdsLoaded(true, list, info);
                    }
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                }

                @Override
                public void onNativeFail(NativeErrorCode anInt) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                    if (callback != null)
                        callback.onBaiduNativeAdsLoaded(false, null, info);
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                }
            });

            RequestParameters requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(1)
                    .build();
            // 上报event
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
            // makeRequest starts the load; the outcome arrives only in the listener built above,
            // after the request event has been reported.
            baiduNative.makeRequest(requestParameters);
        }

    }

    /**
     * Loads an interstitial and shows it as soon as it is ready; the callback gets 2 for ready,
     * dismissal and error alike. The container argument is not used.
     */
    public static void loadInterstitial(final Context context, ViewGroup container, final AdControllerInfo ad, final AdCallback callback) {

        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));

        String adsId = ad.getDetail().getCommonSwitch().get(0).getAdsId();
        final String adsCode = ad.getDetail().getAdsCode();
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adsId + StringDecoder.decode("") + adsCode);

        interstitialAd = new InterstitialAd(context, adsId);
        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                if (callback != null)
                    callback.onAdReady(2);

                PreferenceHelper.getInstance().putInt(StringDecoder.decode("") + adsCode, PreferenceHelper.getInstance().getInt(StringDecoder.decode("") + adsCode, 1) + 1);

                // context must be an Activity, or the cast throws ClassCastException; onAdReady(2)
                // has already reached the caller before the ad is shown.
                interstitialAd.showAd((Activity) context);
                // 广告上报
                AdApiClient.reportAdEvent(ad.getDetail().getId()
                        , ad.getDetail().getAdsCode()
                        , ad.getDetail().getCommonSwitch().get(0).getAdsId()
                        , ad.getDetail().getResource()
                        , 0);
            }

            @Override
            public void onAdPresent() {

                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));

            }

            // A click is reported with event type 1 but sends no callback; the caller hears only
            // onAdDismissed(2) when the ad closes.
            @Override
            public void onAdClick(InterstitialAd arg0) {
                // 广告点击
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                // 插屏广告点击
                AdApiClient.reportAdEvent(ad.getDetail().getId()
                        , ad.getDetail().getAdsCode()
                        , ad.getDetail().getCommonSwitch().get(0).getAdsId()
                        , ad.getDetail().getResource()
                        , 1);
            }

            @Override
            public void onAdDismissed() {
                // 广告关闭
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                if (callback != null) callback.onAdDismissed(2);
                // Dropping the reference after dismissal, and after failure below, leaves no
                // finished interstitial held in the static field.
                if (interstitialAd != null) interstitialAd = null;
            }

            @Override
            public void onAdFailed(String reason) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + reason);
                if (callback != null) callback.onAdError(2);
                if (interstitialAd != null) interstitialAd = null;
            }
        });
        interstitialAd.loadAd();

    }

    /**
     * Shows a splash ad inside container. The callback gets onAdReady(3) on present,
     * onAdDismissed(4) after a click, onAdDismissed(5) on normal dismissal, and onAdError(3) on
     * failure.
     */
    public static void loadSplash(final Context context, final ViewGroup container, final AdControllerInfo info, final AdCallback callback) {

        LogWriter.logTagged(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));

        String adsId = info.getDetail().getCommonSwitch().get(0).getAdsId();
        final String adsCode = info.getDetail().getAdsCode();

        LogWriter.logTagged(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adsId);

        SplashAdListener splashAdListener = new SplashAdListener() {
            @Override
            public void onAdClick() {

                // 上报点击事件
                AdApiClient.reportAdEvent(info.getDetail().getId()
                        , info.getDetail().getAdsCode()
                        , info.getDetail().getCommonSwitch().get(0).getAdsId()
                        , info.getDetail().getResource()
                        , 1);

                // A click counts as dismissal for the caller, with code 4, after the click has
                // been reported with event type 1.
                LogWriter.logTagged(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                if (callback != null)
                    callback.onAdDismissed(4);
            }

            @Override
            public void onAdDismissed() {
                LogWriter.logTagged(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                if (callback != null)
                    callback.onAdDismissed(5);
            }

            @Override
            public void onAdFailed(String reason) {
                LogWriter.logTagged(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + reason);
                if (callback != null)
                    callback.onAdError(3);
            }

            // The splash counts and reports its show here on present, whereas the banner and
            // interstitial paths do this when the ad is ready.
            @Override
            public void onAdPresent() {

                LogWriter.logTagged(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));

                // Same counter rule as the other loaders: an absent key stores 2, and each later
                // present adds 1.
                PreferenceHelper.getInstance().putInt(StringDecoder.decode("") + adsCode,
                        PreferenceHelper.getInstance().getInt(StringDecoder.decode("") + adsCode, 1) + 1);

                if (callback != null)
                    callback.onAdReady(3);

                // 上报展示事件
                AdApiClient.reportAdEvent(info.getDetail().getId()
                        , info.getDetail().getAdsCode()
                        , info.getDetail().getCommonSwitch().get(0).getAdsId()
                        , info.getDetail().getResource()
                        , 0);
            }
        };


        // No reference to the SplashAd is kept, so the listener above is the only path back to the
        // caller.
        new SplashAd(context, container, splashAdListener, adsId, true);

    }

}
