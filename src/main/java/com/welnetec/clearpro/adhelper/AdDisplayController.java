/*
 * Decides whether an ad slot may be shown and then hands it to one of several ad loaders.
 * loadAdConfig is the entry point. It resets the daily counters, then either answers from an
 * AdControllerInfo cached under the ads code and refreshes it through requestAdConfig, or waits
 * for the network result when nothing is cached. Both routes end in shouldShowAd, which reports
 * through AdCallback.onAdResult using the display mode and a per-code counter kept in
 * PreferenceHelper. Callers then pass the approved info to showAd, which picks a loader family
 * from the first commonSwitch entry's switch code and a format from adType.
 */
package com.welnetec.clearpro.adhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.net.ApiClient;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.PreferenceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no per-instance state, so the singleton only gives callers one shared object; counters,
 * cached configs and app ids all live in PreferenceHelper.
 */
public class AdDisplayController {

    /**
     * Created lazily by getInstance and never reassigned once set.
     */
    private static AdDisplayController instance = null;

    /**
     * Called from loadAdConfig on the io thread before the cache is read, so a new day's counter
     * reset happens before shouldShowAd compares any count.
     */
    static void initCounters() {
        resetAdCounters();
    }

    // displayMode 0: always shown, 1: never shown, otherwise shown until the stored count exceeds displayCount
    public boolean shouldShowAd(AdControllerInfo info, AdCallback callback) {
        // A missing info or detail answers false. Every branch in this method reports the same
        // result through the callback and through the return value.
        if (info == null || info.getDetail() == null) {
            if (callback != null) {
                callback.onAdResult(false, info);
            }
            return false;
        }

        AdControllerInfo.DetailBean detailBean = info.getDetail();

        // Logs the ads code, display mode, stored counter and displayCount. The counter key is a
        // decoded prefix plus the ads code, and 1 is the default when nothing has been stored.
        LogWriter.writeLog(LogWriter.logTag,
                LogWriter.logSeparator, StringDecoder.decode("")
                        + detailBean.getAdsCode() + StringDecoder.decode("") + detailBean.getDisplayMode() + StringDecoder.decode("") + PreferenceHelper.getInstance().getInt(StringDecoder.decode("") + detailBean.getAdsCode(), 1) + StringDecoder.decode("") + detailBean.getDisplayCount());

        // A resource value of 0 rejects the slot before displayMode is looked at, so even mode 0
        // cannot force it on.
        if (detailBean.getResource() == 0) {
            if (callback != null) {
                callback.onAdResult(false, info);
            }
            LogWriter.writeLog(LogWriter.logTag,
                    LogWriter.logSeparator, StringDecoder.decode("")
                            + detailBean.getAdsCode());
            return false;
        }

        if (detailBean.getDisplayMode() == 0) {
            LogWriter.writeLog(LogWriter.logTag,
                    LogWriter.logSeparator, StringDecoder.decode("")
                            + detailBean.getAdsCode());
            if (callback != null) {
                callback.onAdResult(true, info);
            }
            return true;
        }

        // Because && binds tighter than ||, this reads (mode != 0 and count > displayCount) or
        // mode == 1. Example: mode 2, displayCount 3 and stored count 3 gives 3 > 3 false, so the
        // ad is shown; with a stored count of 4 it is refused. This method only reads the counter
        // and never changes it.
        if (detailBean.getDisplayMode() != 0 && PreferenceHelper.getInstance().getInt(StringDecoder.decode("") + detailBean.getAdsCode(), 1) > detailBean.getDisplayCount() || detailBean.getDisplayMode() == 1) {
            if (callback != null) {
                callback.onAdResult(false, info);
            }
            LogWriter.writeLog(LogWriter.logTag,
                    LogWriter.logSeparator, StringDecoder.decode("")
                            + detailBean.getAdsCode());
            return false;
        } else {
            LogWriter.writeLog(LogWriter.logTag,
                    LogWriter.logSeparator, StringDecoder.decode("")
                            + detailBean.getAdsCode());
            if (callback != null) {
                callback.onAdResult(true, info);
            }
            return true;
        }
    }

    /**
     * Fetches the config for one ads code over the network. notifyCallback decides whether this
     * call answers the callback at all. loadAdConfig passes false when it has already answered
     * from the cache, so each load answers its callback at most once.
     */
    public void requestAdConfig(final String adsCode, final AdCallback callback, final boolean notifyCallback) {
        ApiClient.getService(1)
                .getAdsSwitch(ApiClient.getConnectionTag(), adsCode, StringDecoder.decode(""))
                .doOnError(new Consumer<Throwable>() {
                    // Errors are only observed here; the subscriber's onError below is what
                    // answers the callback.
                    public void handleError(Throwable t) {
                    }

                    @Override
                    public void accept(Throwable e) throws Exception {
                        handleError(e);
                    }
                })
                .doOnNext(new Consumer<AdControllerInfo>() {
                    public void handleInfo(AdControllerInfo info) {
                        // This side effect runs upstream of observeOn, so the fresh config is
                        // written to preferences before the subscriber's onNext sees it. Only a
                        // status of 200 is cached, and it is stored under the raw ads code, the
                        // same key loadAdConfig reads.
                        if (info != null && info.getStatus() == 200) {
                            LogWriter.writeLog(LogWriter.logTag,
                                    LogWriter.logSeparator, StringDecoder.decode("")
                                            + adsCode);
                            PreferenceHelper.getInstance().putObject(adsCode, info);
                            if (info.getDetail() != null && info.getDetail().getCommonSwitch() != null && info.getDetail().getCommonSwitch().size() > 0) {
                                // Each commonSwitch entry with a non-empty app id and switch code
                                // is compared against three decoded switch codes. A match saves
                                // that entry's app id under the decoded key of its branch, and an
                                // unmatched code saves nothing.
                                for (int k = 0; k < info.getDetail().getCommonSwitch().size(); k++) {
                                    String switchAppid = info.getDetail().getCommonSwitch().get(k).getAppId();
                                    String switchCode = info.getDetail().getCommonSwitch().get(k).getSwitchCode();
                                    if (!TextUtils.isEmpty(switchAppid) && !TextUtils.isEmpty(switchCode)) {
                                        if (switchCode.equals(StringDecoder.decode(""))) {
                                            PreferenceHelper.getInstance().putString(StringDecoder.decode(""), switchAppid);

                                        } else if (switchCode.equals(StringDecoder.decode(""))) {
                                            PreferenceHelper.getInstance().putString(StringDecoder.decode(""), switchAppid);

                                        } else if (switchCode.equals(StringDecoder.decode(""))) {
                                            PreferenceHelper.getInstance().putString(StringDecoder.decode(""), switchAppid);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void accept(AdControllerInfo adControllerInfo) throws Exception {
                        handleInfo(adControllerInfo);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdControllerInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    public void handleResult(AdControllerInfo info) {
                        // A 200 status still needs a non-empty commonSwitch list before
                        // shouldShowAd decides. Any other outcome reports false with a null info,
                        // and nothing is reported at all when notifyCallback is false.
                        if (info != null && info.getStatus() == 200) {

                            if (notifyCallback) {
                                if (info.getStatus() == 200 && info.getDetail() != null && info.getDetail().getCommonSwitch() != null && info.getDetail().getCommonSwitch().size() > 0) {
                                    shouldShowAd(info, callback);
                                } else {
                                    if (callback != null) {
                                        callback.onAdResult(false, null);
                                    }
                                }
                            }
                        } else {
                            if (notifyCallback) {
                                if (callback != null) {
                                    callback.onAdResult(false, null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(AdControllerInfo adControllerInfo) {
                        handleResult(adControllerInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request answers false only when this call owns the callback.
                        if (notifyCallback) {
                            if (callback != null) {
                                callback.onAdResult(false, null);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Double-checked creation: the lock is taken only while instance is still null, and the second
     * check stops two racing threads from each creating an object.
     */
    public static AdDisplayController getInstance() {
        if (instance == null) {
            synchronized (AdDisplayController.class) {
                if (instance == null) {
                    instance = new AdDisplayController();
                }
            }
        }
        return instance;
    }

    /**
     * Without network, the callback gets false synchronously and nothing is queued. Otherwise the
     * work runs on the io thread. With a cached config, the decision is made from the cache at
     * once and a silent refresh updates the store for the next call. Without one, the decision
     * waits for the network result.
     */
    public void loadAdConfig(final String adsCode, final AdControllerInfo adControllerInfo, final AdCallback callback) {
        if (NetworkUtils.isNetworkConnected() == false) {
            if (callback != null) {
                callback.onAdResult(false, null);
            }
            return;
        }
        Observable.create(new ObservableOnSubscribe<AdControllerInfo>() {
            @Override
            public void subscribe(ObservableEmitter<AdControllerInfo> emitter) {
                initCounters();
                AdControllerInfo infocache = PreferenceHelper.getInstance().getObject(adsCode, AdControllerInfo.class);
                // With no cache, the emitter completes without an item, so handleLoaded never runs
                // and requestAdConfig alone answers the callback.
                if (infocache == null) {
                    requestAdConfig(adsCode, callback, true);
                } else {
                    // The cached config is emitted before the refresh starts, so this decision
                    // uses the stored data while the fetch replaces it for later calls.
                    emitter.onNext(infocache);
                    requestAdConfig(adsCode, null, false);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AdControllerInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void handleLoaded(AdControllerInfo info) {
                        // This path reads the status without a null check; the emitter only ever
                        // emits a non-null cache hit.
                        if (info.getStatus() == 200 && info.getDetail() != null && info.getDetail().getCommonSwitch() != null && info.getDetail().getCommonSwitch().size() > 0) {
                            shouldShowAd(info, callback);
                        } else {
                            if (callback != null) {
                                callback.onAdResult(false, null);
                            }
                        }
                    }

                    @Override
                    public void onNext(AdControllerInfo adControllerInfo) {
                        handleLoaded(adControllerInfo);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }

                });

    }

    /**
     * Returns false for the five codes the switch recognises and true for any other code, logging
     * in both cases. code must not be null, since hashCode is called on it directly.
     */
    public static boolean isUnsupportedCode(String code) {
        boolean ret = false;
        int index = -1;
        // The hash switch only narrows the candidates, and each case still confirms with equals. A
        // different string with a colliding hash therefore keeps index -1 and counts as
        // unsupported.
        switch (code.hashCode()) {
            case -1067961468:
                if (code.equals(StringDecoder.decode(""))) {
                    index = 1;
                }
                break;
            case -169742898:
                if (code.equals(StringDecoder.decode(""))) {
                    index = 0;
                }
                break;
            case 344836920:
                if (code.equals(StringDecoder.decode(""))) {
                    index = 3;
                }
                break;
            case 1409191749:
                if (code.equals(StringDecoder.decode(""))) {
                    index = 4;
                }
                break;
            case 1996055041:
                if (code.equals(StringDecoder.decode(""))) {
                    index = 2;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                LogWriter.writeLog(LogWriter.logTag,
                        LogWriter.logSeparator, StringDecoder.decode("")
                                + code);
                break;
            default:
                LogWriter.writeLog(LogWriter.logTag,
                        LogWriter.logSeparator, StringDecoder.decode("")
                                + code);
                ret = true;
                break;
        }
        return ret;
    }

    /**
     * The listener hears onAdDismissed(3) when the stored ad switch is 0 or the info has no detail
     * or switch entries. The other early exit and any unmatched code or type return without
     * calling the listener.
     */
    public void showAd(AdControllerInfo info, final Context context, final ViewGroup adLayout, TextView tvSkipLogo, final AdCallback listener) {
        // With a default of 1, the switch counts as on until something stores 0.
        int adEnabled = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 1);
        LogWriter.writeLog(LogWriter.logTag,
                LogWriter.logSeparator, StringDecoder.decode("") + adEnabled);
        if (adEnabled == 0 || info == null || info.getDetail() == null || info.getDetail().getCommonSwitch().size() == 0) {
            if (listener != null) {
                listener.onAdDismissed(3);
            }
            return;
        }

        // Only the first commonSwitch entry chooses the ad source; further entries are ignored
        // here.
        String switchCode = info.getDetail().getCommonSwitch().get(0).getSwitchCode();

        // Resource 6 logs and returns without loading anything or notifying the listener.
        if (info.getDetail().getResource() == 6) {
            LogWriter.writeLog(LogWriter.logTag,
                    LogWriter.logSeparator, StringDecoder.decode(""));

            return;

        } else {
            int adType = info.getDetail().getAdType();
            LogWriter.writeLog(LogWriter.logTag,
                    LogWriter.logSeparator, StringDecoder.decode("") + switchCode + StringDecoder.decode("") + adType);
            // Each branch compares one decoded switch code to this entry, and within a branch
            // adType picks the format. An adType the branch lacks matches no case, so nothing
            // loads and the listener is not called.
            if (StringDecoder.decode("").equals(switchCode)) {
                switch (adType) {
                    case 8:
                        //Load content ad
                        GdtAdLoader.loadContentAd(context, info, listener, null, 1, 98);
                        break;
                    case 5:
                        //Load express ad
                        GdtAdLoader.loadNativeExpress(context, adLayout, info, listener, null);
                        break;
                    case 3:
                        //Load native ad
                        GdtAdLoader.loadNativeUnified(context, adLayout, info, listener);
                        break;
                    case 0:
                        //Display banner
                        adLayout.setVisibility(View.VISIBLE);
                        GdtAdLoader.loadBanner(context, adLayout, info, listener);
                        break;
                    case 2:
                        //Display interstitial
                        adLayout.setVisibility(View.VISIBLE);
                        GdtAdLoader.loadInterstitial(context, adLayout, info, listener);
                        break;
                    case 1:
                        //Display splash
                        adLayout.setVisibility(View.VISIBLE);
                        // Only this splash path receives tvSkipLogo, which is null when reached
                        // through showAdNoView.
                        GdtAdLoader.loadSplash(context, adLayout, tvSkipLogo, info, listener);
                        break;
                }
            } else if (StringDecoder.decode("").equals(switchCode)) {
                // Sets the AdView app id from preferences before any load in this branch, falling
                // back to a decoded default when none is stored.
                AdView.setAppSid(CleanAppApplication.getAppInstance(), PreferenceHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode("")));
                switch (adType) {
                    case 3:
                        //Load native ad
                        AdLoader.loadNative(context, adLayout, info, listener);
                        break;
                    case 0:
                        //Display banner
                        adLayout.setVisibility(View.VISIBLE);
                        AdLoader.loadBanner(context, adLayout, info, listener);
                        break;
                    case 2:
                        // Display interstitial
                        adLayout.setVisibility(View.VISIBLE);
                        AdLoader.loadInterstitial(context, adLayout, info, listener);
                        break;
                    case 1:
                        // Display splash
                        adLayout.setVisibility(View.VISIBLE);
                        AdLoader.loadSplash(context, adLayout, info, listener);
                        break;
                }
            } else if (StringDecoder.decode("").equals(switchCode)) {
                switch (adType) {
                    case 3:
                        //  Load feed
                        TtAdManager.loadFeedAd(context, adLayout, info, listener);
                        break;
                    case 1:
                        // Display splash ad
                        adLayout.setVisibility(View.VISIBLE);
                        TtAdManager.loadSplashAd(context, adLayout, info, listener);
                        break;
                }
            } else if (StringDecoder.decode("").equals(switchCode)) {
                // This last source supports only adType 1.
                switch (adType) {
                    case 1:
                        adLayout.setVisibility(View.VISIBLE);
                        AdDisplayHelper.showAd(context, adLayout, info, listener);
                        break;
                }
            }
        }
    }

    /**
     * Same as showAd without a skip view, so a splash loaded through GdtAdLoader receives a null
     * tvSkipLogo.
     */
    public void showAdNoView(AdControllerInfo info, final Context context, final ViewGroup adLayout, final AdCallback listener) {
        showAd(info, context, adLayout, null, listener);
    }

    /**
     * Only reports an analytics event through AdEventTracker for the matched code. Comparisons run
     * in order and the first match wins. An unmatched code reports nothing, and a null code throws
     * NullPointerException.
     */
    public void initAdSdk(String adCode) {
        if (adCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.eventA);
        } else if (adCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.eventB);
        } else if (adCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.eventC);
        } else if (adCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.eventD);
        } else if (adCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.eventE);
        } else if (adCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.eventF);
        } else if (adCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.eventG);
        } else if (adCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.eventH);
        }
    }

    /**
     * Uses the same ordered matching as initAdSdk, but reports eventI through eventP instead.
     */
    public void trackAdEvent(String adCode) {
        if (adCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.eventI);
        } else if (adCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.eventJ);
        } else if (adCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.eventK);
        } else if (adCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.eventL);
        } else if (adCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.eventM);
        } else if (adCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.eventN);
        } else if (adCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.eventO);
        } else if (adCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.eventP);
        }
    }

    // On the first call of a new day, every stored per-ad counter is set back to 1
    private static void resetAdCounters() {
        // today() is compared as an int against the stored value, whose default of 0 makes the
        // very first run reset the counters. Example: stored 5 and today 6 resets; stored 6 and
        // today 6 leaves the counts untouched.
        int nowDate = DateUtil.today();
        if (nowDate > PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0)) {
            PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 1);
            PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 1);
            PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 1);
            PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 1);
            PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 1);
            PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 1);
            PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 1);
            PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 1);
        }
        // The date is written on every call, not only after a reset, so later calls with the same
        // value skip the reset.
        PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), nowDate);
    }

}
