/*
 * Wraps the ad SDK's loaders for feed, splash, reward-video, full-screen-video, banner-express and
 * interaction-express ads behind static methods, configured either by a server-side
 * AdControllerInfo or by code ids from StringConstants. Each loader builds an AdSlot, calls
 * TtAdHelper.getAdManager().createAdNative(...), and reports results through the caller's
 * callback, toasts, logs, AdApiClient or AdEventTracker. Reward and full-screen videos follow a
 * load-then-show cycle: a loaded ad is parked in a static field, a show call consumes it and
 * clears the field, and a fresh load is queued on TaskExecutor. Express ads are kept in static
 * maps keyed by code id so later calls can fetch their rendered view or destroy them.
 */
package com.welnetec.clearpro.adhelper;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener;
import com.welnetec.clearpro.dialog.FilterDialog;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.entity.HongbaoRainEvent;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.ContextToastUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.NoOpLog;
import com.welnetec.clearpro.util.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TtAdManager {
    /**
     * Gates the "download active" toast for reward-video app downloads so it shows once per
     * download; onIdle sets it back to false.
     */
    private static boolean downloadStarted = false;
    /**
     * The reward video ready to show; set by onRewardVideoAdLoad and cleared by showRewardVideo
     * right after showing, so each loaded ad is shown at most once.
     */
    private static TTRewardVideoAd rewardVideoAd = null;
    /**
     * Listener that reward-video playback events are forwarded to; only showRewardVideo assigns it
     * and nothing here clears it, so it keeps the last listener passed to a successful show.
     */
    private static RewardVideoListener rewardCallback = null;
    /**
     * Banner express ads keyed by code id; filled after render() in both banner loaders and used
     * by destroyExpressAd to destroy the ad.
     */
    private static HashMap<String, TTNativeExpressAd> expressAds = new HashMap<>();
    /**
     * Rendered banner views keyed by code id, filled only by loadBannerAdWithSize on render
     * success; destroyExpressAd and removeExpressAd leave these entries in place, so getAdView can
     * still return the last rendered view.
     */
    public static HashMap<String, View> adViews = new HashMap<>();
    /**
     * Same once-per-download toast gate as downloadStarted but for banners bound to a view group;
     * nothing in this class sets it back to false.
     */
    private static boolean expressDownloadStarted = false;
    /**
     * Interaction express ads keyed by code id, kept apart from banners so destroyInteractionAd
     * only touches this map.
     */
    private static HashMap<String, TTNativeExpressAd> interactionAds = new HashMap<>();
    /**
     * The full-screen video ready to show; set on load, cleared by showFullScreenVideoAd once
     * shown.
     */
    private static TTFullScreenVideoAd fullScreenVideoAd = null;

    /**
     * Loads up to six feed ads for the first commonSwitch entry of the config and hands them to
     * adCallback.onAdLoaded; context and viewGroup are not used, and the ad native is created from
     * the application instance.
     */
    public static void loadFeedAd(final Context context, final ViewGroup viewGroup, final AdControllerInfo adControllerInfo, final AdCallback adCallback) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        // Without a config, detail or at least one commonSwitch entry there is no ad id to
        // request, so the caller gets onAdLoaded(false, null, info) at once and no request is
        // made.
        if (adControllerInfo == null || adControllerInfo.getDetail() == null || adControllerInfo.getDetail().getCommonSwitch() == null || adControllerInfo.getDetail().getCommonSwitch().size() == 0) {
            if (adCallback != null) {
                adCallback.onAdLoaded(false, null, adControllerInfo);
                return;
            }
            return;
        }
        // Only the first commonSwitch entry's adsId is used; any further entries are ignored here.
        AdSlot build = new AdSlot.Builder().setCodeId(adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId()).setSupportDeepLink(true).setImageAcceptedSize(1200, 1600).setAdCount(6).build();
        final String adsCode = adControllerInfo.getDetail().getAdsCode();
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adsCode + "   ");
        TtAdHelper.getAdManager().createAdNative(CleanAppApplication.getAppInstance()).loadFeedAd(build, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adsCode + "   " + code + "   " + message);
                if (adCallback != null) {
                    adCallback.onAdLoaded(false, null, adControllerInfo);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adsCode + "   ");
                // An empty or null result is treated like a failure, so the caller sees the same
                // onAdLoaded(false, ...) signal as from onError.
                if (list == null || list.size() <= 0) {
                    adCallback.onAdLoaded(false, null, adControllerInfo);
                    return;
                }
                PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
                // Bumps a per-adsCode counter in preferences; the read defaults to 1, so the first
                // successful load stores 2, the next 3, and so on.
                preferenceHelper.putInt(StringDecoder.decode("") + adsCode, PreferenceHelper.getInstance().getInt(StringDecoder.decode("") + adsCode, 1) + 1);
                // The callback takes a list of TTNativeAd while the SDK returns a list of
                // TTFeedAd; copying element by element turns one into the other because Java
                // generics do not let the list be passed as is.
                ArrayList<TTNativeAd> nativeAds = new ArrayList<>();
                for (TTNativeAd ad : list) {
                    nativeAds.add(ad);
                }
                adCallback.onAdLoaded(true, nativeAds, adControllerInfo);
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + list.size());
            }
        });
    }

    /**
     * Requests a splash ad, reports its outcome through adCallback.onAdDismissed with codes 3, 4
     * or 5, and on success adds the splash view to viewGroup and reports show and click events to
     * AdApiClient.
     */
    public static void loadSplashAd(final Context context, final ViewGroup viewGroup, final AdControllerInfo adControllerInfo, final AdCallback adCallback) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        // Missing config or commonSwitch ends with code 5, the same code used for skip and
        // time-over, not the 3 used for load errors.
        if (adControllerInfo == null || adControllerInfo.getDetail() == null || adControllerInfo.getDetail().getCommonSwitch() == null || adControllerInfo.getDetail().getCommonSwitch().size() == 0) {
            if (adCallback != null) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                adCallback.onAdDismissed(5);
                return;
            }
            return;
        }
        String appId = adControllerInfo.getDetail().getCommonSwitch().get(0).getAppId();
        final String adsId = adControllerInfo.getDetail().getCommonSwitch().get(0).getAdsId();
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + appId + "    " + adsId);
        // The slot uses StringConstants.splashCodeId; the config's appId and adsId are only logged
        // and passed to reportAdEvent.
        AdSlot build = new AdSlot.Builder().setCodeId(StringConstants.splashCodeId).setSupportDeepLink(true).setImageAcceptedSize(1200, 1600).build();
        final String adsCode = adControllerInfo.getDetail().getAdsCode();
        // Re-initialises the SDK helper with a value stored in preferences before each splash
        // request; the other loaders do the same before building their slot.
        TtAdHelper.init(PreferenceHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode("")));
        // Unlike the other loaders, the splash ad native is created from the caller's context
        // rather than the application instance.
        TtAdHelper.getAdManager().createAdNative(context).loadSplashAd(build, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adsCode + "   " + code + "    " + message);
                if (adCallback != null) {
                    // SDK errors, timeouts and a null splash ad all end with code 3.
                    adCallback.onAdDismissed(3);
                }
            }

            @Override
            public void onTimeout() {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adsCode + "   ");
                if (adCallback != null) {
                    adCallback.onAdDismissed(3);
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd tTSplashAd) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adsCode + "   ");
                if (tTSplashAd == null) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                    if (adCallback != null) {
                        adCallback.onAdDismissed(3);
                    }
                } else {
                    if (adCallback != null) {
                        // Code 4 is sent before the splash view is added to viewGroup, so the
                        // callback runs while the container is still empty.
                        adCallback.onAdDismissed(4);
                    }
                    // viewGroup must be non-null here; the null check only covers adCallback.
                    viewGroup.addView(tTSplashAd.getSplashView());
                    tTSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                            // Reports a click with event type 1, using the config's id, adsCode
                            // and resource together with the first commonSwitch adsId, then sends
                            // code 4 again to the callback.
                            AdApiClient.reportAdEvent(adControllerInfo.getDetail().getId(), adControllerInfo.getDetail().getAdsCode(), adsId, adControllerInfo.getDetail().getResource(), 1);
                            if (adCallback != null) {
                                adCallback.onAdDismissed(4);
                            }
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                            // Reports an impression with event type 0, with the same arguments as
                            // the click report.
                            AdApiClient.reportAdEvent(adControllerInfo.getDetail().getId(), adControllerInfo.getDetail().getAdsCode(), adsId, adControllerInfo.getDetail().getResource(), 0);
                        }

                        @Override
                        public void onAdSkip() {
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                            if (adCallback != null) {
                                // Skip and the end of the countdown both send code 5 to the
                                // callback.
                                adCallback.onAdDismissed(5);
                            }
                        }

                        @Override
                        public void onAdTimeOver() {
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                            if (adCallback != null) {
                                adCallback.onAdDismissed(5);
                            }
                        }
                    });
                }
                // A download listener is attached only when the interaction type is 4; all of its
                // methods are empty, so download progress is not surfaced for splash ads.
                if (tTSplashAd != null && tTSplashAd.getInteractionType() == 4) {
                    tTSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the cached reward video if one is loaded and queues the next load; otherwise starts a
     * load that reports to the given listener. With no network it only shows a long toast.
     */
    public static void showRewardVideo(final Activity activity, final RewardVideoListener rewardVideoListener) {
        if (NetworkUtils.isNetworkConnected()) {
            if (rewardVideoAd != null) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                // The listener must be stored before showing because playback events arrive
                // through the interaction listener set in loadRewardVideoAd, which reads this
                // static field.
                rewardCallback = rewardVideoListener;
                rewardVideoAd.showRewardVideoAd(activity);
                // Clearing the field makes a second call before the next load finishes take the
                // load branch instead of showing the same ad again.
                rewardVideoAd = null;
                TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                    @Override
                    public void run() {
                        // The next load waits 25 s on a TaskExecutor thread, then reloads with a
                        // null listener, so only rewardCallback hears about the new ad's events.
                        SystemClock.sleep(25000L);
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                        TtAdManager.loadRewardVideo(activity, null);
                    }
                });
            } else {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                ContextToastUtil.showShortToast(activity, StringDecoder.decode(""));
                // The listener passed here receives onRewardVideoCached directly, but
                // rewardCallback is not changed, so errors from this load go to whatever listener
                // a previous show stored.
                loadRewardVideo(activity, rewardVideoListener);
            }
        } else {
            // The duration argument 1 equals Toast.LENGTH_LONG.
            Toast.makeText(activity, StringDecoder.decode(""), 1).show();
        }
    }

    /**
     * Queues an immediate reload with no listener on TaskExecutor; used after a reward video is
     * closed or fails, without the 25 s wait of showRewardVideo.
     */
    public static void reloadRewardVideo(final Activity activity) {
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                TtAdManager.loadRewardVideo(activity, null);
            }
        });
    }

    /**
     * Loads the reward video for StringConstants.adCodeId at 1080 by 1920 only when the network is
     * connected; a disconnected device gets no load and no callback.
     */
    public static void loadRewardVideo(final Activity activity, final RewardVideoListener rewardVideoListener) {
        if (NetworkUtils.isNetworkConnected()) {
            loadRewardVideoAd(activity, StringConstants.adCodeId, 1080, 1920, rewardVideoListener);
        }
    }

    /**
     * Builds the reward slot on a TaskExecutor thread and requests the ad; on load it stores the
     * ad in rewardVideoAd and attaches interaction and download listeners that forward to
     * rewardCallback and AdEventTracker. The network is not checked here, only in loadRewardVideo.
     */
    public static void loadRewardVideoAd(final Activity activity, final String codeId, final int width, final int height, final RewardVideoListener rewardVideoListener) {
        TtAdHelper.init(PreferenceHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode("")));
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                // The slot asks for a reward amount of 3 and orientation 1, with the given width
                // and height as the accepted image size.
                AdSlot build = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageAcceptedSize(width, height).setRewardName(StringDecoder.decode("")).setRewardAmount(3).setUserID(StringDecoder.decode("")).setMediaExtra(StringDecoder.decode("")).setOrientation(1).build();
                TtAdHelper.getAdManager().createAdNative(CleanAppApplication.getAppInstance()).loadRewardVideoAd(build, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + code);
                        ContextToastUtil.showShortToastOnUi(activity, StringDecoder.decode("") + message);
                        // Load errors go only to the shared rewardCallback, never to the listener
                        // passed to this call.
                        if (TtAdManager.rewardCallback != null) {
                            TtAdManager.rewardCallback.onError(code, message);
                        }
                    }

                    @Override
                    public void onRewardVideoCached() {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                        ContextToastUtil.showShortToastOnUi(activity, StringDecoder.decode(""));
                        // The per-call listener and rewardCallback are notified one after the
                        // other; if both are set they both get onRewardVideoCached.
                        if (rewardVideoListener != null) {
                            rewardVideoListener.onRewardVideoCached();
                        }
                        if (TtAdManager.rewardCallback != null) {
                            TtAdManager.rewardCallback.onRewardVideoCached();
                        }
                        // Every cached reward video also posts a HongbaoRainEvent on the default
                        // EventBus, whether or not any listener is set.
                        EventBus.getDefault().post(new HongbaoRainEvent(StringDecoder.decode("")));
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd tTRewardVideoAd) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                        ContextToastUtil.showShortToastOnUi(activity, StringDecoder.decode(""));
                        // Overwrites any ad still parked here, so the most recent load is the one
                        // showRewardVideo will show.
                        TtAdManager.rewardVideoAd = tTRewardVideoAd;
                        TtAdManager.rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                                ContextToastUtil.showShortToastOnUi(activity, StringDecoder.decode(""));
                                if (TtAdManager.rewardCallback != null) {
                                    TtAdManager.rewardCallback.onAdShow();
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                                ContextToastUtil.showShortToastOnUi(activity, StringDecoder.decode(""));
                            }

                            @Override
                            public void onAdClose() {
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                                // When AppUtils.isRequestThrottled() is true the close is only
                                // logged: no toast, no onAdClose to the listener and no reload, so
                                // rewardVideoAd stays empty until another load happens.
                                if (AppUtils.isRequestThrottled()) {
                                    NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""), new Object[0]);
                                } else {
                                    ContextToastUtil.showShortToastOnUi(activity, StringDecoder.decode(""));
                                    if (TtAdManager.rewardCallback != null) {
                                        TtAdManager.rewardCallback.onAdClose();
                                    }
                                    // The immediate reload here can overlap with the 25 s delayed
                                    // reload queued by showRewardVideo, and whichever finishes
                                    // last sets rewardVideoAd.
                                    TtAdManager.reloadRewardVideo(activity);
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                                ContextToastUtil.showShortToastOnUi(activity, StringDecoder.decode(""));
                                if (TtAdManager.rewardCallback != null) {
                                    TtAdManager.rewardCallback.onVideoComplete();
                                }
                                // Completion is forwarded to the listener and also reported to
                                // AdEventTracker.
                                AdEventTracker.reportEvent(activity, StringDecoder.decode(""));
                            }

                            @Override
                            public void onVideoError() {
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                                ContextToastUtil.showShortToastOnUi(activity, StringDecoder.decode(""));
                                if (TtAdManager.rewardCallback != null) {
                                    TtAdManager.rewardCallback.onVideoError();
                                }
                                // A playback error also triggers a reload so that a fresh ad is
                                // ready for the next show.
                                TtAdManager.reloadRewardVideo(activity);
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                ContextToastUtil.showShortToastOnUi(activity, StringDecoder.decode("") + rewardVerify + StringDecoder.decode("") + rewardAmount + StringDecoder.decode("") + rewardName);
                                // The tracker event is sent only when the SDK verifies the reward;
                                // the toast shows the flag, amount and name either way.
                                if (rewardVerify) {
                                    AdEventTracker.reportEvent(activity, StringDecoder.decode(""));
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                ContextToastUtil.showShortToastOnUi(activity, StringDecoder.decode(""));
                                if (TtAdManager.rewardCallback != null) {
                                    TtAdManager.rewardCallback.onSkippedVideo();
                                }
                            }
                        });
                        TtAdManager.rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                            @Override
                            public void onIdle() {
                                // Idle marks the download as not started, so the next active
                                // callback shows the toast again.
                                TtAdManager.downloadStarted = false;
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                // onDownloadActive fires repeatedly while progress updates; the
                                // flag limits the toast to the first call.
                                if (!TtAdManager.downloadStarted) {
                                    TtAdManager.downloadStarted = true;
                                    ContextToastUtil.showLongToastOnUi(activity, StringDecoder.decode(""));
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                ContextToastUtil.showLongToastOnUi(activity, StringDecoder.decode(""));
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                ContextToastUtil.showLongToastOnUi(activity, StringDecoder.decode(""));
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                ContextToastUtil.showLongToastOnUi(activity, StringDecoder.decode(""));
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                                ContextToastUtil.showLongToastOnUi(activity, StringDecoder.decode(""));
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Shows the cached full-screen video and queues a reload after 3 s, or starts a load if none
     * is cached; with no network it only shows a long toast.
     */
    public static void showFullScreenVideoAd(final Activity activity) {
        if (NetworkUtils.isNetworkConnected()) {
            if (fullScreenVideoAd != null) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                ContextToastUtil.showShortToast(activity, StringDecoder.decode(""));
                fullScreenVideoAd.showFullScreenVideoAd(activity);
                // Cleared right after showing so a later call loads instead of showing the same ad
                // twice.
                fullScreenVideoAd = null;
                TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
                    @Override
                    public void run() {
                        // The delayed reload runs on a TaskExecutor thread and goes through
                        // loadFullScreenVideo, which checks the network again.
                        SystemClock.sleep(3000L);
                        TtAdManager.loadFullScreenVideo(activity);
                    }
                });
                return;
            }
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            ContextToastUtil.showShortToast(activity, StringDecoder.decode(""));
            // Nothing is shown on this path; the caller has to call again once the load has
            // finished.
            loadFullScreenVideo(activity);
            return;
        }
        Toast.makeText(activity, StringDecoder.decode(""), 1).show();
    }

    /**
     * Loads StringConstants.fullScreenCodeId at 1080 by 1920, and only when the network is
     * connected.
     */
    public static void loadFullScreenVideo(Activity activity) {
        if (NetworkUtils.isNetworkConnected()) {
            loadFullScreenVideoAd(activity, StringConstants.fullScreenCodeId, 1080, 1920);
        }
    }

    /**
     * Builds the full-screen slot on a TaskExecutor thread and parks the loaded ad in
     * fullScreenVideoAd; there is no caller listener, and events go only to toasts and
     * AdEventTracker.
     */
    public static void loadFullScreenVideoAd(final Activity activity, final String codeId, final int width, final int height) {
        TtAdHelper.init(PreferenceHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode("")));
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                AdSlot build = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageAcceptedSize(width, height).setOrientation(1).build();
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + codeId);
                TtAdHelper.getAdManager().createAdNative(CleanAppApplication.getAppInstance()).loadFullScreenVideoAd(build, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + message);
                        // A load error leaves fullScreenVideoAd unchanged, so a previously parked
                        // ad, if any, stays showable.
                        ContextToastUtil.showShortToastOnUi(activity, StringDecoder.decode("") + message);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd tTFullScreenVideoAd) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                        ContextToastUtil.showShortToastOnUi(activity, StringDecoder.decode(""));
                        // Overwrites any ad still parked, the same way the reward path does.
                        TtAdManager.fullScreenVideoAd = tTFullScreenVideoAd;
                        TtAdManager.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                ContextToastUtil.showShortToastOnUi(activity, StringDecoder.decode(""));
                                AdEventTracker.reportEvent(activity, StringDecoder.decode(""));
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                ContextToastUtil.showShortToastOnUi(activity, StringDecoder.decode(""));
                            }

                            @Override
                            public void onAdClose() {
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                                // If throttled, the close is only logged and neither the toast nor
                                // the tracker event runs.
                                if (AppUtils.isRequestThrottled()) {
                                    NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""), new Object[0]);
                                    return;
                                }
                                ContextToastUtil.showShortToastOnUi(activity, StringDecoder.decode(""));
                                AdEventTracker.reportEvent(activity, StringDecoder.decode(""));
                            }

                            @Override
                            public void onVideoComplete() {
                                ContextToastUtil.showShortToastOnUi(activity, StringDecoder.decode(""));
                                AdEventTracker.reportEvent(activity, StringDecoder.decode(""));
                            }

                            @Override
                            public void onSkippedVideo() {
                                ContextToastUtil.showShortToastOnUi(activity, StringDecoder.decode(""));
                                AdEventTracker.reportEvent(activity, StringDecoder.decode(""));
                            }
                        });
                    }

                    // The cached callback only logs and toasts; the ad is already stored in
                    // onFullScreenVideoAdLoad.
                    @Override
                    public void onFullScreenVideoCached() {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                        ContextToastUtil.showShortToastOnUi(activity, StringDecoder.decode(""));
                    }
                });
            }
        });
    }

    /**
     * Destroys the banner ad stored for codeId and drops it from expressAds; an empty codeId is
     * ignored, and the entry in adViews is left in place.
     */
    public static void destroyExpressAd(String codeId) {
        if (!StringUtils.isEmpty(codeId)) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + codeId);
            TTNativeExpressAd tTNativeExpressAd = expressAds.get(codeId);
            if (tTNativeExpressAd != null) {
                tTNativeExpressAd.destroy();
                expressAds.remove(codeId);
            }
            // After the remove above this finds nothing and does nothing; it only has an effect
            // when no ad was stored, in which case there is nothing to remove either.
            removeExpressAd(codeId);
        }
    }

    /**
     * Returns the view saved on render success by loadBannerAdWithSize, or null for an empty
     * codeId or a code id never rendered.
     */
    public static View getAdView(String codeId) {
        if (StringUtils.isEmpty(codeId)) {
            return null;
        }
        return adViews.get(codeId);
    }

    /**
     * Drops the map entry for codeId without calling destroy on the ad, unlike destroyExpressAd.
     */
    private static void removeExpressAd(String codeId) {
        if (!StringUtils.isEmpty(codeId)) {
            TTNativeExpressAd tTNativeExpressAd = expressAds.get(codeId);
            if (tTNativeExpressAd != null) {
                expressAds.remove(codeId);
            }
        }
    }

    /**
     * Preloads the three StringConstants banners: the first two with automatic width, the third
     * with an explicit 350 width and 0 height.
     */
    public static void loadDefaultBanners() {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        loadBannerAd(StringConstants.defaultBannerCodeId);
        loadBannerAd(StringConstants.secondBannerCodeId);
        // A height of 0 with a non-zero width counts as explicit in loadBannerAdWithSize, so this
        // banner is requested at width 350, height 0.
        loadBannerAdWithSize(StringConstants.thirdBannerCodeId, 350.0f, 0.0f);
    }

    /**
     * Passing 0 and 0 selects the automatic width of 80% of the screen.
     */
    public static void loadBannerAd(String codeId) {
        loadBannerAdWithSize(codeId, 0.0f, 0.0f);
    }

    /**
     * Loads one banner express ad off the main thread, renders it and keeps both the ad and its
     * rendered view under codeId for a later getAdView call; no container is involved.
     */
    public static void loadBannerAdWithSize(final String codeId, final float width, final float height) {
        // The old entry for this code id is dropped before the new request, so expressAds never
        // holds two ads for one code id.
        removeExpressAd(codeId);
        TtAdHelper.init(PreferenceHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode("")));
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                float viewHeight = 0.0f;
                float viewWidth = 350.0f;
                // Only 0 for both width and height picks the automatic size; any other pair, such
                // as 350 and 0, is used as given.
                if (width == 0.0f && height == 0.0f) {
                    // Truncated to whole pixels: a 1080 px screen gives 864, and 1081 px gives
                    // 864.8, which becomes 864. If pxToDp throws, the width stays at 350.
                    float screenWidth = (int) (DisplayUtil.getScreenWidth() * 0.8);
                    try {
                        viewWidth = DisplayUtil.pxToDp(screenWidth);
                    } catch (Exception ignored) {
                        // keeps the default width
                    }
                } else {
                    viewWidth = width;
                    viewHeight = height;
                }
                // Asks for up to three ads, but only the first one returned is used below.
                AdSlot build = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(3).setExpressViewAcceptedSize(viewWidth, viewHeight).setImageAcceptedSize(640, 320).build();
                TtAdHelper.getAdManager().createAdNative(CleanAppApplication.getAppInstance()).loadBannerExpressAd(build, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        if (list != null && list.size() != 0) {
                            TTNativeExpressAd tTNativeExpressAd = list.get(0);
                            // The banner carousel interval is set to 10000 ms.
                            tTNativeExpressAd.setSlideIntervalTime(10000);
                            tTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + msg + StringDecoder.decode("") + code);
                                }

                                @Override
                                public void onRenderSuccess(View view, float renderWidth, float renderHeight) {
                                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                                    // The view is stored only after a successful render, so
                                    // getAdView returns null until then.
                                    TtAdManager.adViews.put(codeId, view);
                                }
                            });
                            // The interaction listener is set before render() so the render result
                            // reaches it; the ad is stored after render() is called, not after it
                            // succeeds.
                            tTNativeExpressAd.render();
                            TtAdManager.expressAds.put(codeId, tTNativeExpressAd);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same as loadBannerIntoGroupWithSize with 0 and 0, which selects the automatic width.
     */
    public static void loadBannerIntoGroup(Activity activity, String codeId, ViewGroup viewGroup) {
        loadBannerIntoGroupWithSize(activity, codeId, viewGroup, 0.0f, 0.0f);
    }

    /**
     * Loads a banner and places its rendered view into viewGroup, replacing what the group held;
     * on errors the group is emptied and the error is toasted.
     */
    public static void loadBannerIntoGroupWithSize(final Activity activity, final String codeId, final ViewGroup viewGroup, final float width, final float height) {
        // Any exception from clearing the container is printed and ignored so the load still
        // starts.
        try {
            viewGroup.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops the previous ad entry for this code id without destroying it, the same as
        // loadBannerAdWithSize.
        removeExpressAd(codeId);
        TtAdHelper.init(PreferenceHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode("")));
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                float viewHeight = 0.0f;
                float viewWidth = 350.0f;
                if (width == 0.0f && height == 0.0f) {
                    float screenWidth = (int) (DisplayUtil.getScreenWidth() * 0.8);
                    try {
                        viewWidth = DisplayUtil.pxToDp(screenWidth);
                    } catch (Exception ignored) {
                        // keeps the default width
                    }
                } else {
                    viewWidth = width;
                    viewHeight = height;
                }
                AdSlot build = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(3).setExpressViewAcceptedSize(viewWidth, viewHeight).setImageAcceptedSize(640, 320).build();
                TtAdHelper.getAdManager().createAdNative(CleanAppApplication.getAppInstance()).loadBannerExpressAd(build, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A load error empties the container, so a failed refresh leaves the slot
                        // blank rather than showing an old banner.
                        ContextToastUtil.showLongToastOnUi(activity, StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                        viewGroup.removeAllViews();
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        if (list != null && list.size() != 0) {
                            TTNativeExpressAd tTNativeExpressAd = list.get(0);
                            tTNativeExpressAd.setSlideIntervalTime(10000);
                            // Listeners must be attached before render() so that onRenderSuccess
                            // can put the view into viewGroup.
                            TtAdManager.bindExpressAd(activity, tTNativeExpressAd, viewGroup);
                            tTNativeExpressAd.render();
                            TtAdManager.expressAds.put(codeId, tTNativeExpressAd);
                        }
                    }
                });
            }
        });
    }

    /**
     * Attaches the listeners that link a banner to its container: render success replaces the
     * group's children with the ad view, dislike removes them, and an app-download listener is
     * added only for interaction type 4.
     */
    private static void bindExpressAd(final Activity activity, TTNativeExpressAd tTNativeExpressAd, final ViewGroup viewGroup) {
        tTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                ContextToastUtil.showLongToastOnUi(activity, StringDecoder.decode(""));
            }

            @Override
            public void onAdShow(View view, int type) {
                ContextToastUtil.showLongToastOnUi(activity, StringDecoder.decode(""));
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                ContextToastUtil.showLongToastOnUi(activity, msg + StringDecoder.decode("") + code);
            }

            @Override
            public void onRenderSuccess(View view, float renderWidth, float renderHeight) {
                ContextToastUtil.showLongToastOnUi(activity, StringDecoder.decode(""));
                // Children are removed first so that repeated renders into the same group leave
                // exactly one ad view.
                viewGroup.removeAllViews();
                viewGroup.addView(view);
            }
        });
        // The only call passes false, so the SDK's own dislike callback is used rather than
        // FilterDialog.
        setupDislike(activity, tTNativeExpressAd, false, viewGroup);
        if (tTNativeExpressAd.getInteractionType() == 4) {
            tTNativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    ContextToastUtil.showLongToastOnUi(activity, StringDecoder.decode(""));
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    // Once set, the flag keeps the "download active" toast from appearing again
                    // for any banner bound by this method.
                    if (!TtAdManager.expressDownloadStarted) {
                        TtAdManager.expressDownloadStarted = true;
                        ContextToastUtil.showLongToastOnUi(activity, StringDecoder.decode(""));
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    ContextToastUtil.showLongToastOnUi(activity, StringDecoder.decode(""));
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    ContextToastUtil.showLongToastOnUi(activity, StringDecoder.decode(""));
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    ContextToastUtil.showLongToastOnUi(activity, StringDecoder.decode(""));
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    ContextToastUtil.showLongToastOnUi(activity, StringDecoder.decode(""));
                }
            });
        }
    }

    /**
     * With useCustomDialog true, a FilterDialog built from the ad's filter words is installed;
     * with false, the SDK dislike callback is used. In both cases choosing a reason empties
     * viewGroup.
     */
    private static void setupDislike(final Activity activity, TTNativeExpressAd tTNativeExpressAd, boolean useCustomDialog, final ViewGroup viewGroup) {
        if (useCustomDialog) {
            List<FilterWord> filterWords = tTNativeExpressAd.getFilterWords();
            // With no filter words, no dislike dialog or callback is set at all on the custom
            // path.
            if (filterWords != null && !filterWords.isEmpty()) {
                FilterDialog filterDialog = new FilterDialog(activity, filterWords);
                filterDialog.setOnFilterSelectedListener(new FilterDialog.OnFilterSelectedListener() {
                    @Override
                    public void onFilterSelected(FilterWord filterWord) {
                        ContextToastUtil.showLongToastOnUi(activity, StringDecoder.decode("") + filterWord.getName());
                        viewGroup.removeAllViews();
                    }
                });
                tTNativeExpressAd.setDislikeDialog(filterDialog);
            }
        } else {
            // Cancelling only shows a toast; the ad stays in the container.
            tTNativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    ContextToastUtil.showLongToastOnUi(activity, StringDecoder.decode("") + value);
                    viewGroup.removeAllViews();
                }

                @Override
                public void onCancel() {
                    ContextToastUtil.showLongToastOnUi(activity, StringDecoder.decode(""));
                }
            });
        }
    }

    /**
     * Destroys and forgets the interaction ad stored for codeId; an empty or unknown id does
     * nothing.
     */
    public static void destroyInteractionAd(String codeId) {
        if (!StringUtils.isEmpty(codeId)) {
            TTNativeExpressAd tTNativeExpressAd = interactionAds.get(codeId);
            if (tTNativeExpressAd != null) {
                tTNativeExpressAd.destroy();
                interactionAds.remove(codeId);
            }
        }
    }

    /**
     * Same as loadInteractionAdWithSize with 0 and 0, which selects the automatic width.
     */
    public static void loadInteractionAd(Activity activity, String codeId) {
        loadInteractionAdWithSize(activity, codeId, 0.0f, 0.0f);
    }

    /**
     * Loads an interaction express ad off the main thread; once the first returned ad renders, it
     * is shown over the given activity straight away, and the ad is kept in interactionAds for
     * destroyInteractionAd.
     */
    public static void loadInteractionAdWithSize(final Activity activity, final String codeId, final float width, final float height) {
        TtAdHelper.init(PreferenceHelper.getInstance().getString(StringDecoder.decode(""), StringDecoder.decode("")));
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                float viewHeight = 0.0f;
                float viewWidth = 350.0f;
                // Unlike the banner loaders, both sizes must be non-zero to be used: 350 by 0 here
                // falls back to the automatic 80%-of-screen width with height 0.
                if (width != 0.0f && height != 0.0f) {
                    viewWidth = width;
                    viewHeight = height;
                } else {
                    float screenWidth = (int) (DisplayUtil.getScreenWidth() * 0.8);
                    try {
                        viewWidth = DisplayUtil.pxToDp(screenWidth);
                    } catch (Exception ignored) {
                        // keeps the default width
                    }
                }
                AdSlot build = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(3).setExpressViewAcceptedSize(viewWidth, viewHeight).setImageAcceptedSize(640, 320).build();
                TtAdHelper.getAdManager().createAdNative(CleanAppApplication.getAppInstance()).loadInteractionExpressAd(build, new TTAdNative.NativeExpressAdListener() {
                    // Load errors are ignored without logging, so the caller gets no sign of
                    // failure.
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        if (list != null && list.size() != 0) {
                            TTNativeExpressAd tTNativeExpressAd = list.get(0);
                            // The listener is bound before render() because the ad is shown from
                            // onRenderSuccess.
                            TtAdManager.bindInteractionAd(activity, tTNativeExpressAd);
                            tTNativeExpressAd.render();
                            TtAdManager.interactionAds.put(codeId, tTNativeExpressAd);
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds listeners so that a successful render shows the ad at once; the other events, and the
     * download listener added for interaction type 4, are empty.
     */
    private static void bindInteractionAd(final Activity activity, final TTNativeExpressAd tTNativeExpressAd) {
        tTNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float renderWidth, float renderHeight) {
                // Showing happens only after rendering succeeds; a render failure leaves the ad
                // stored in interactionAds but never shown.
                tTNativeExpressAd.showInteractionExpressAd(activity);
            }
        });
        // Interaction type 4 is the same condition under which the banner and splash paths attach
        // their download listeners.
        if (tTNativeExpressAd.getInteractionType() == 4) {
            tTNativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                }
            });
        }
    }
}
