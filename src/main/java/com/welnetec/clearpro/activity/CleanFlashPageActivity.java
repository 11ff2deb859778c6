/*
 * Runs a launch splash screen that asks AdDisplayController for three ad configurations, then
 * either shows an SDK-hosted splash ad in openScreenLayout or draws a native or server ad into its
 * own card views. Ad callbacks write shared state (adState, nativeAd, detail). A handler tick once
 * per second reads that state to decide whether to show a stored fallback ad or close the page. A
 * separate message, what 2, finishes the activity; it is also scheduled 4 seconds after creation.
 * Showing an ad clears every pending handler message and starts a skip countdown that closes the
 * page when it reaches zero while resumed, and ad clicks set returnFromAd so onResume closes the
 * page when the user comes back.
 */
package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobad.feeds.NativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.welnetec.clearpro.adhelper.AdDisplayController;
import com.welnetec.clearpro.adhelper.AdCallback;
import com.welnetec.clearpro.download.ApkDownloader;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.entity.AdControllerInfoList;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.AppStorageDirs;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringChecks;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.view.DialogWithTitle;
import com.welnetec.clearpro.view.SelfPushView;
import com.welnetec.clearpro.webview.UrlDispatcher;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Passed as the AdCallback to every loadAdConfig request and every AdDisplayController show call,
 * so ad results come back through the overridden callbacks below and change this activity's
 * fields.
 */
public class CleanFlashPageActivity extends Activity implements AdCallback {
    /**
     * Holds the SDK-provided view when a TTNativeAd has image mode 5; it is hidden for image-mode
     * ads so that only one of it and adPic is visible.
     */
    private FrameLayout videoContainer;
    /**
     * Shimmer wrapper around the ad card; showAd and showAdsDetailAd start its shimmer and
     * onDestroy stops it.
     */
    private ShimmerLayout shimmerLayout;
    /**
     * Call-to-action label, chosen per ad type from decoded labels or, for server image ads, from
     * the detail's button name.
     */
    TextView adBtn;
    TextView adTitle;
    TextView adDesc;
    ImageView adPic;
    /**
     * Parent passed to AdDisplayController for SDK splash ads; hidden whenever a native or server
     * ad is drawn into adContainer instead.
     */
    private RelativeLayout openScreenLayout;
    /**
     * Clickable card for native and server ads; each display path installs its own click handler
     * or registers the card with the ad SDK.
     */
    RelativeLayout adLayout;
    /**
     * Root page view, whose background onCreate may change; it is made visible when an ad config
     * succeeds and when any Glide load into adPic completes or fails.
     */
    RelativeLayout pageLayout;
    /**
     * Shows the skip countdown and closes the page with code 11 when tapped.
     */
    private TextView skipView;
    ImageView adLogo;
    /**
     * Container that unified ad data binds into; each display path makes it visible.
     */
    NativeAdContainer adContainer;
    /**
     * Seconds shown on the skip label; starts at 3 and is raised to 5 for video ads before
     * startSkipCountdown reads it.
     */
    private int skipCountdown = 3;
    /**
     * Created first in onCreate; every later use assumes onCreate has run.
     */
    ActivityHandler handler;
    /**
     * Splash ticks left before the fallback decision; message 1 lowers it by one each second.
     */
    private int splashCountdown = 5;
    /**
     * Static and holding only a weak reference, so queued delayed messages do not keep a destroyed
     * activity reachable.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleanFlashPageActivity> activityRef;
        private ActivityHandler(CleanFlashPageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been garbage collected are ignored.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleAdMessage(msg);
            }
        }
    }

    /**
     * Fallback native ad (a NativeResponse, TTNativeAd or NativeUnifiedADData) kept from a
     * secondary slot; handleAdMessage shows it if the primary slot fails.
     */
    private Object nativeAd;
    /**
     * Fallback server detail, paired with nativeAd or standing alone when nativeAd is null; its
     * resource value 1 or 6 selects showImageAd or showAdsDetailAd in handleAdMessage.
     */
    private AdControllerInfo.DetailBean detail;
    /**
     * Passed as the context object to the list-report calls in showAdsDetailAd.
     */
    private AdControllerInfoList.DetailBean listDetail;

    /**
     * 广告状态，0，未加载 1，加载成功 2，加载失败
     */
    private int adState = 0;
    /**
     * True between onResume and onPause; the skip countdown only counts down while it is true.
     */
    boolean resumed = false;
    /**
     * Set when an ad was clicked or dismissed, so the next onResume closes the page and the skip
     * countdown does not close it a second time.
     */
    boolean returnFromAd = false;
    /**
     * Download confirmation dialog, built on first use and then reused; once it is set, the skip
     * countdown no longer closes the page on its own.
     */
    DialogWithTitle dialog;

    /**
     * Handles a server ad configuration: resource 1 and 6 are image ads drawn here, 2 is handed to
     * AdDisplayController with the skip view, and 4 and 10 are handed over without it. Within
     * resources 1 and 6, the slot code decides between showing the ad now and storing it as the
     * fallback.
     */
    @Override
    public void onAdResult(boolean success, AdControllerInfo adInfo) {
        // A null config or null detail is ignored entirely, so adState keeps its value and the
        // splash timers decide what happens.
        if (adInfo != null && adInfo.getDetail() != null) {
            if (success) {
                // The page is revealed as soon as any config succeeds, before the way to show it
                // is chosen.
                pageLayout.setVisibility(View.VISIBLE);
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adInfo.getDetail());
                switch (adInfo.getDetail().getResource()) {
                    case 1:
                        // Either of the two primary slot codes shows the ad at once, but only when
                        // it has an image URL; without one, adState stays unchanged.
                        if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())
                                || StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                            if (!TextUtils.isEmpty(adInfo.getDetail().getAdsImg())) {
                                showImageAd(adInfo.getDetail());
                                adState = 1;
                            }
                        } else if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                            // This slot replaces any stored fallback and clears nativeAd, so
                            // handleAdMessage takes the server-detail branch.
                            nativeAd = null;
                            detail = adInfo.getDetail();
                        } else if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                            // This slot fills the fallback only when no native ad is stored, so a
                            // native ad saved earlier keeps priority.
                            if (nativeAd == null) {
                                detail = adInfo.getDetail();
                            }
                        }
                        break;
                    case 6:
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        // Resource 6 ads need an adsDetail with an image URL before any slot
                        // handling happens.
                        if (adInfo.getDetail().getAdsDetail() != null && !TextUtils.isEmpty(adInfo.getDetail().getAdsDetail().getImageUrl())) {
                            if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())
                                    || StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                                if (!TextUtils.isEmpty(adInfo.getDetail().getAdsImg())) {
                                    showAdsDetailAd(adInfo.getDetail());
                                    adState = 1;
                                }
                            } else if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                                nativeAd = null;
                                detail = adInfo.getDetail();
                            } else if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                                if (nativeAd == null) {
                                    detail = adInfo.getDetail();
                                }
                            }
                        }
                        break;
                    // Display is delegated to AdDisplayController, which is given
                    // openScreenLayout, skipView and this activity as the callback.
                    case 2:
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        AdDisplayController.getInstance().showAd(adInfo, this, openScreenLayout, skipView, this);
                        break;
                    // Same delegation, without the skip view.
                    case 4:
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        AdDisplayController.getInstance().showAdNoView(adInfo, this, openScreenLayout, this);
                        break;
                    case 10:
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        AdDisplayController.getInstance().showAdNoView(adInfo, this, openScreenLayout, this);
                        break;
                    // Unknown resource values are only logged.
                    default:
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                }
            } else if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                // A failure is recorded for only one slot code; failures of the other slots leave
                // adState unchanged.
                adState = 2;
            }
        }
    }

    /**
     * Handles NativeResponse lists with the same three-slot pattern as the other native callbacks:
     * one code shows the first ad now, one overwrites the stored fallback, and one fills the
     * fallback only when both nativeAd and detail are empty.
     */
    @Override
    public void onBaiduNativeAdsLoaded(boolean success, List<NativeResponse> nativeResponses, AdControllerInfo adInfo) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));

        // Only the first ad of a non-empty list is used; any further entries are dropped.
        if (success && nativeResponses != null && nativeResponses.size() > 0) {
            // Primary slot: the ad is marked loaded and shown at once, and showing it also cancels
            // the splash timers.
            if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                adState = 1;
                showAd(nativeResponses.get(0), adInfo.getDetail());
            } else if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                // Overwrites any earlier fallback, including one stored by another slot.
                nativeAd = nativeResponses.get(0);
                detail = adInfo.getDetail();
            } else if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                // Lowest-priority slot: an existing fallback is kept and this result is only
                // logged.
                if (nativeAd == null && detail == null) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                    nativeAd = nativeResponses.get(0);
                    detail = adInfo.getDetail();
                } else {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                }
            }
        } else {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
            // As in onAdResult, only the primary code records a failure; adInfo and its detail are
            // dereferenced here without a null check.
            if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                adState = 2;
            }
        }
    }

    /**
     * Same slot handling as onBaiduNativeAdsLoaded, applied to TTNativeAd lists.
     */
    @Override
    public void onAdLoaded(boolean success, List<TTNativeAd> ttNativeAdList, AdControllerInfo adInfo) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        if (success && ttNativeAdList != null && ttNativeAdList.size() > 0) {
            if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                adState = 1;
                showAd(ttNativeAdList.get(0), adInfo.getDetail());
            } else if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                nativeAd = ttNativeAdList.get(0);
                detail = adInfo.getDetail();
            } else if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                if (nativeAd == null && detail == null) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                    nativeAd = ttNativeAdList.get(0);
                    detail = adInfo.getDetail();
                } else {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                }
            }
        } else {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
            if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                adState = 2;
            }
        }
    }

    /**
     * Same slot handling, applied to NativeUnifiedADData lists.
     */
    @Override
    public void onNativeAdsLoaded(boolean success, List<NativeUnifiedADData> adList, AdControllerInfo adInfo) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        if (success && adList != null && adList.size() > 0) {
            if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                adState = 1;
                showAd(adList.get(0), adInfo.getDetail());
            } else if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                nativeAd = adList.get(0);
                detail = adInfo.getDetail();
            } else if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                if (nativeAd == null && detail == null) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                    nativeAd = adList.get(0);
                    detail = adInfo.getDetail();
                } else {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                }
            }
        } else {
            if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                adState = 2;
            }
        }
        // Logged on every path through this method.
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
    }

    /**
     * Express ad results leave all splash state unchanged.
     */
    @Override
    public void onExpressAdsLoaded(boolean success, List<NativeExpressADView> expressADList, AdControllerInfo adInfo) {

    }

    /**
     * Content ad results also leave splash state unchanged.
     */
    @Override
    public void onContentAdsLoaded(boolean success, List<ContentAdData> adList, ContentAdData content, AdControllerInfo adInfo) {

    }

    /**
     * Marks the return so the next onResume closes the page; state 5 closes it at once instead of
     * waiting for a resume.
     */
    @Override
    public void onAdDismissed(int state) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + resumed);
        returnFromAd = true;
        if (state == 5) {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Any SDK splash error records a failure, whatever the slot; the tick that brings
     * splashCountdown to 3 then tries the stored fallback.
     */
    @Override
    public void onAdError(int state) {
        adState = 2;
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
    }

    /**
     * An SDK splash ad is ready, so the 4 s close message and the splash tick are cleared and
     * neither timer closes the page while that ad shows.
     */
    @Override
    public void onAdReady(int state) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        adState = 1;
        try {
            // Forces FIT_XY on ImageViews that are direct children of openScreenLayout or one
            // level below them, so the SDK image fills the layout; deeper views are not changed.
            for (int i = 0; i < openScreenLayout.getChildCount(); i++) {
                View view = openScreenLayout.getChildAt(i);
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    for (int j = 0; j < group.getChildCount(); j++) {
                        if (group.getChildAt(j) instanceof ImageView) {
                            ((ImageView) group.getChildAt(j)).setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    }
                } else if (view instanceof ImageView) {
                    ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
        } catch (Exception e) {
            // The scale changes are only visual, so a failure is logged and the ad keeps showing.
            e.printStackTrace();
            LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""), e);
        }
    }

    @SuppressLint("")
    public void startSkipCountdown() {
        handler.removeCallbacksAndMessages(null);
        skipView.setText(getString(R.string.clean_skip) + "  " + skipCountdown);
        skipView.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // While paused, the runnable re-posts itself without counting down, so time spent
                // away from the page does not count.
                if (resumed) {
                    skipCountdown--;
                    if (skipCountdown > 0) {
                        skipView.setText(getString(R.string.clean_skip) + "  " + skipCountdown);
                        handler.postDelayed(this, 1000);
                    } else {
                        // The page is not closed if a download dialog exists or an ad click is
                        // awaiting return; in those cases the dialog buttons or onResume close it.
                        if (dialog == null && !returnFromAd) {
                            handler.sendEmptyMessage(2);
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        }
                    }
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * Sets up views and timers, then requests three ad configurations whose callbacks all come
     * back into this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean_activity_flashpage);
        // Must exist before the sendEmptyMessage calls below and before any callback uses it.
        handler = new ActivityHandler(this);
        com.welnetec.clearpro.startup.ComponentFactory.getInstance().initialize();
        // time becomes 0 only when the intent carries one particular decoded action extra; that
        // launch hides the bottom hint, while every other launch uses the clock background.
        int time = 1;
        if (getIntent() != null) {
            String action = getIntent().getStringExtra(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(action) && StringDecoder.decode("").equals(action)) {
                time = 0;
            }
        }
        if (time == 0) {
            findViewById(R.id.v_bottom_icon_hint).setVisibility(View.GONE);
            // The debug toast appears only when StringConstants.showToast is set.
            if (StringConstants.showToast)
                Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        } else {
            if (StringConstants.showToast)
                Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            findViewById(R.id.rl_page_all).setBackgroundResource(R.drawable.clock_splash_bg);
        }
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        skipView = (TextView) findViewById(R.id.tv_skip);
        // Closes with code 11; each display method later installs an equivalent handler.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithCode(11);
            }
        });
        shimmerLayout = findViewById(R.id.sl_anim);
        adTitle = findViewById(R.id.tv_ad_title);
        adBtn = findViewById(R.id.tv_ad_btn);
        adDesc = findViewById(R.id.tv_ad_desc);
        adPic = findViewById(R.id.iv_ad_pic);
        adLayout = findViewById(R.id.rl_ad_all);
        pageLayout = findViewById(R.id.rl_page_all);
        adContainer = findViewById(R.id.native_ad_container);
        videoContainer = findViewById(R.id.clean_recommend_tt_video_frly);
        adLogo = findViewById(R.id.iv_ad_logo);
        openScreenLayout = findViewById(R.id.rl_open_screen);
        // Reset so that each creation starts in the not-loaded state.
        adState = 0;
        // Starts the splash tick at once; handleAdMessage describes the schedule.
        handler.sendEmptyMessage(1);
        // Upper time limit: unless a display path clears the handler first, the page closes 4 s
        // after creation.
        handler.sendEmptyMessageDelayed(2, 4000L);
        // One request per decoded slot name; the slot codes checked in the callbacks, not the
        // order of these calls, decide which result is shown and which becomes the fallback.
        AdDisplayController.getInstance().loadAdConfig(StringDecoder.decode(""), null, this);
        AdDisplayController.getInstance().loadAdConfig(StringDecoder.decode(""), null, this);
        AdDisplayController.getInstance().loadAdConfig(StringDecoder.decode(""), null, this);
        // Stores the creation time in milliseconds under a decoded preference key.
        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
    }

    /**
     * Stops the shimmer and drops all queued messages and countdown runnables, so nothing fires
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
            shimmerLayout.clearAnimation();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Clearing the flag pauses the skip countdown.
     */
    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // The user is back from an ad page or install screen, so the splash closes.
        if(returnFromAd) {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * state is only logged; every caller simply finishes the activity.
     */
    private void finishWithCode(int state) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + state);
        finish();
    }

    /**
     * Message 1 is the splash tick and message 2 closes the page. From splashCountdown 5, ticks at
     * 0 s, 1 s, 2 s, 3 s and 4 s lower it to 4, 3, 2, 1 and 0, so the fallback check runs on the 1
     * s tick and the zero-count branch on the tick after the 4 s one.
     */
    private void handleAdMessage(Message msg) {
        switch (msg.what) {
            case 1:
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + splashCountdown);
                if (splashCountdown > 0) {
                    splashCountdown--;
                    handler.sendEmptyMessageDelayed(1, 1000);
                    // The fallback decision is made once, on the tick that lowers the count to 3.
                    if (splashCountdown == 3) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adState + StringDecoder.decode("") + nativeAd);
                        // Only a recorded failure triggers the fallback; a slot still at state 0
                        // is given more time.
                        if (adState == 2) {
                            // With no fallback stored, the page closes now instead of waiting for
                            // the 4 s message.
                            if (nativeAd == null && detail == null) {
                                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                                handler.sendEmptyMessage(2);
                                return;
                            }
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                            // A native fallback takes priority over a server detail; showing
                            // either clears the handler, which stops further ticks.
                            if (nativeAd != null) {
                                showAd(nativeAd, detail);
                            } else if (detail != null) {
                                // A resource other than 1 or 6 shows nothing, and the ticks
                                // continue.
                                if (detail.getResource() == 1) {
                                    showImageAd(detail);
                                } else if (detail.getResource() == 6) {
                                    showAdsDetailAd(detail);
                                }
                            }
                        }
                    }
                } else {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adState + StringDecoder.decode("") + nativeAd);
                    // At count zero, a stored native ad is shown if the primary slot has not
                    // loaded; a fallback that has only a detail is not used here.
                    if (adState == 0 || adState == 2) {
                        if (nativeAd == null) {
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                            handler.sendEmptyMessage(2);
                        } else {
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                            showAd(nativeAd, detail);
                        }
                    }
                }
                break;
            // Close message, sent by the timers, the skip countdown, ad clicks and dialog buttons.
            case 2:
                finishWithCode(0);
                break;
        }
    }

    /**
     * Draws an SDK native ad into the card. Per SDK type it picks the logo, title, description,
     * button label and image, wires clicks through the SDK and sends the display report, then
     * starts the skip countdown and loads the image. detail is the server configuration passed to
     * each report call; an object of any other type leaves the texts and image URL empty.
     */
    private void showAd(final Object ad, final AdControllerInfo.DetailBean detail) {
        // An extra pulsing scale animation on the card runs only when StringChecks.matchesThird()
        // holds.
        if (StringChecks.matchesThird()) {
            startPulseAnimation(shimmerLayout);
        }
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        // Replaces the skip handler from onCreate with one that also closes with code 11.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithCode(11);
            }
        });
        shimmerLayout.startShimmerAnimation();
        adContainer.setVisibility(View.VISIBLE);
        // The SDK splash area is hidden so that only the native card is visible.
        openScreenLayout.setVisibility(View.GONE);
        // Cancels the 4 s close message and the splash tick; startSkipCountdown below takes over.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // These empty defaults remain when the ad type is unknown or both candidate fields are
        // empty.
        String imageUrl = "";
        String title = "";
        String des = "";
        if (ad instanceof NativeResponse) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
            final NativeResponse nativeResponse = (NativeResponse) ad;
            adLogo.setImageResource(R.drawable.clean_baidu_logo);
            // For this type the description becomes the title and the title becomes the second
            // line; with no description, the title fills both.
            if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
                title = nativeResponse.getDesc();
                if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                    des = nativeResponse.getTitle();
                }
            } else if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                title = nativeResponse.getTitle();
                des = nativeResponse.getTitle();
            }
            // The label depends on whether the ad downloads an app and, if it does, whether that
            // package is already installed.
            if (!nativeResponse.isDownloadApp()) {
                adBtn.setText(StringDecoder.decode(""));
            } else {
                boolean installed = AppUtils.isAppInstalled(CleanAppApplication.getAppInstance(), nativeResponse.getAppPackage());
                if (installed) {
                    adBtn.setText(StringDecoder.decode(""));
                } else {
                    adBtn.setText(StringDecoder.decode(""));
                }
            }
            // The main image is used first and the icon only as a fallback.
            if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                imageUrl = nativeResponse.getImageUrl();
            } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                imageUrl = nativeResponse.getIconUrl();
            }
            // The impression is recorded against the card layout before the click handler is
            // attached.
            nativeResponse.recordImpression(adLayout);
            if (adLayout != null) {
                adLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 可以根据广告的点击类型，决定是否跳转
                        nativeResponse.handleClick(v);
                        AdApiClient.reportAdShow(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), detail);
                        // App-download clicks close the splash at once; other clicks mark a
                        // pending return so onResume closes it.
                        if (nativeResponse.isDownloadApp()) {
                            handler.sendEmptyMessage(2);
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        } else {
                            returnFromAd = true;
                        }
                    }
                });
            }
            // Reported once per display, after the click wiring.
            AdApiClient.reportAdClick(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), detail);
        } else if ((ad instanceof NativeUnifiedADData)) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
            final NativeUnifiedADData unifiedADData = (NativeUnifiedADData) ad;
            adLogo.setImageResource(R.drawable.clean_gdt_logo);
            // Title-first here, the reverse of the NativeResponse branch; with no title, the
            // description fills both lines.
            if (!TextUtils.isEmpty(unifiedADData.getTitle())) {
                title = unifiedADData.getTitle();
                if (!TextUtils.isEmpty(unifiedADData.getDesc())) {
                    des = unifiedADData.getDesc();
                }
            } else if (!TextUtils.isEmpty(unifiedADData.getDesc())) {
                title = unifiedADData.getDesc();
                des = unifiedADData.getDesc();
            }
            // For app ads, app status 1 selects a label different from the one used for every
            // other status.
            if (!unifiedADData.isAppAd()) {
                adBtn.setText(StringDecoder.decode(""));
            } else {
                if (unifiedADData.getAppStatus() == 1) {
                    adBtn.setText(StringDecoder.decode(""));
                } else {
                    adBtn.setText(StringDecoder.decode(""));
                }
            }
            if (!TextUtils.isEmpty(unifiedADData.getImgUrl())) {
                imageUrl = unifiedADData.getImgUrl();
            } else if (!TextUtils.isEmpty(unifiedADData.getIconUrl())) {
                imageUrl = unifiedADData.getIconUrl();
            }
            if (adLayout != null && adContainer != null) {
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adLayout);
                // The SDK binds the ad to adContainer with the card as its only clickable view;
                // zero-size layout params are passed as the SDK's layout argument.
                unifiedADData.bindAdToView(this, adContainer, new FrameLayout.LayoutParams(0, 0), clickableViews);
                // Only clicks are acted on; exposure, status and error events do nothing.
                unifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }

                    @Override
                    public void onADError(AdError adError) {

                    }

                    @Override
                    public void onADClicked() {
                        AdApiClient.reportAdShow(null, unifiedADData.getTitle(), unifiedADData.getDesc(), detail);
                        // Same split as the NativeResponse branch: app ads close the page now,
                        // others close it on return.
                        if (unifiedADData.isAppAd()) {
                            handler.sendEmptyMessage(2);
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        } else {
                            returnFromAd = true;
                        }
                    }
                });
            }
            AdApiClient.reportAdClick(null, unifiedADData.getTitle(), unifiedADData.getDesc(), detail);
        } else if (ad instanceof TTNativeAd) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
            final TTNativeAd ttNativeAd = (TTNativeAd) ad;
            adLogo.setImageResource(R.drawable.clean_toutiao_logo);
            // With an empty title the description fills both lines; otherwise the title and the
            // description are shown.
            if (TextUtils.isEmpty(ttNativeAd.getTitle())) {
                if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                    title = ttNativeAd.getDescription();
                    des = ttNativeAd.getDescription();
                }
            } else {
                title = ttNativeAd.getTitle();
                if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                    des = ttNativeAd.getDescription();
                }
            }
            // Interaction type 4 gets its own button label, and every other type shares one label.
            if (ttNativeAd.getInteractionType() != 4) {
                adBtn.setText(StringDecoder.decode(""));
            } else {
                adBtn.setText(StringDecoder.decode(""));
            }
            // Expects the image list to have a first element; the icon is used only when that
            // element's URL is empty.
            if (!TextUtils.isEmpty(ttNativeAd.getImageList().get(0).getImageUrl())) {
                imageUrl = ttNativeAd.getImageList().get(0).getImageUrl();
            } else if (!TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                imageUrl = ttNativeAd.getIcon().getImageUrl();
            }
            // Image mode 5 is shown as the SDK's video view rather than an image, with a 5 s skip
            // countdown.
            if (ttNativeAd.getImageMode() == 5) {
                skipCountdown = 5;
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                adPic.setVisibility(View.GONE);
                videoContainer.setVisibility(View.VISIBLE);
                View view = ttNativeAd.getAdView();
                // A view that already has a parent is not added, because addView would throw; the
                // container keeps its current content.
                if (view != null && view.getParent() == null) {
                    videoContainer.removeAllViews();
                    videoContainer.addView(view);
                }
            } else {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                // Image ads load through GlideImageLoader; the Glide load at the end of this
                // method also targets adPic.
                GlideImageLoader.loadCachedImageResized(adPic, imageUrl, R.drawable.clean_ad_bg_eeeeee, this);
                videoContainer.setVisibility(View.GONE);
                adPic.setVisibility(View.VISIBLE);
            }
            // The card serves as both the click view and the creative view; only creative clicks
            // are acted on.
            ttNativeAd.registerViewForInteraction(adLayout, adLayout, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    AdApiClient.reportAdShow(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(), detail);
                    // Every creative click marks a pending return, and interaction type 4 also
                    // closes the page at once.
                    returnFromAd = true;
                    if (ttNativeAd.getInteractionType() == 4) {
                        handler.sendEmptyMessage(2);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {

                }
            });
            AdApiClient.reportAdClick(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(), detail);
        }
        // Runs after the type branches so that a video ad's 5 s value is used.
        startSkipCountdown();
        adTitle.setText(title);
        adDesc.setText(des);
        try {
            // Both listener callbacks reveal the page whether the image loads or fails; returning
            // false lets Glide still put the resource or the error drawable into adPic.
            Glide.with(CleanFlashPageActivity.this).load(imageUrl).placeholder(R.drawable.clean_ad_bg_eeeeee).error(R.drawable.clean_ad_bg_eeeeee).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    pageLayout.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    pageLayout.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(adPic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a server ad described by adsDetail, reports it through the callback and list-report
     * calls, and starts the skip countdown. The click handler it installs uses the adsDetail
     * action to open a URL, close the page or download an app.
     */
    private void showAdsDetailAd(final AdControllerInfo.DetailBean detail) {
        // The callback report is sent before anything is shown, using the callback extra from
        // adsDetail.
        AdApiClient.reportCallback(detail.getAdsDetail().getCallbackExtra(), StringDecoder.decode(""));
        if (StringChecks.matchesThird()) {
            startPulseAnimation(shimmerLayout);
        }
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithCode(11);
            }
        });
        shimmerLayout.startShimmerAnimation();
        adContainer.setVisibility(View.VISIBLE);
        openScreenLayout.setVisibility(View.GONE);
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        // The display report goes through the list-report call, with listDetail as its context.
        AdApiClient.reportListAdClick(detail.getAppPackage(), detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), listDetail);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Timers are cleared and the skip countdown starts before the image has finished loading.
        startSkipCountdown();
        try {
            Glide.with(CleanFlashPageActivity.this).load(detail.getAdsDetail().getImageUrl()).placeholder(R.drawable.clean_ad_bg_eeeeee).error(R.drawable.clean_ad_bg_eeeeee).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    pageLayout.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    pageLayout.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(adPic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adTitle.setText(detail.getAdsDetail().getTitle());
        adDesc.setText(detail.getAdsDetail().getDescription());
        final CleanFlashPageActivity activity = this;
        // adsDetail is read from detail again at click time, so a null value there closes the page
        // instead of acting.
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail.getAdsDetail() == null) {
                    handler.sendEmptyMessage(2);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                } else {
                    // Link types 2 and 3 need the basic permissions; without them the permission
                    // screen opens and this click does nothing else, so the user must tap again
                    // after granting.
                    if (detail.getLinkType() == 2 || detail.getLinkType() == 3) {
                        if (!PermissionChecker.areBasicPermissionsGranted()) {
                            CleanPermissionSDK23Activity.start(activity, PermissionChecker.storagePermissions);
                            return;
                        }
                    }
                    // The click report is sent only after the permission check passes.
                    AdApiClient.reportListAdShow(detail.getAppPackage(), detail.getAdsDetail().getTitle(), detail.getAdsDetail().getDescription(), listDetail);
                    switch (detail.getAdsDetail().getAction()) {
                        // Action 0 opens the detail URL through UrlDispatcher with the from-ad
                        // flag; returnFromAd is not set here, so the skip countdown or another
                        // event closes the page later.
                        case 0:
                            Intent intent = new Intent();
                            intent.putExtra(StringDecoder.decode(""), detail.getAdsDetail().getDetailUrl());
                            intent.putExtra(StringConstants.EXTRA_FROM_AD, true);
                            UrlDispatcher.getInstance().handleIntent(activity, intent);
                            break;
                        case 1:
                            handler.sendEmptyMessage(2);
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                            break;
                        // Action 2 starts the download at once on Wi-Fi and closes the page; on
                        // other networks it asks first.
                        case 2:
                            boolean wifi = NetworkUtils.isWifiConnected();
                            if (wifi) {
                                SelfPushView view = new SelfPushView();
                                view.startDownload(detail.getAdsDetail().getDetailUrl(),
                                        detail.getAdsDetail().getAppName(),
                                        detail.getAdsDetail().getPackName(),
                                        detail.getAdsDetail().getAppIcon(), StringDecoder.decode(""),
                                        StringDecoder.decode(""),
                                        String.valueOf(detail.getAdsDetail().getType()),
                                        detail.getAdsDetail().getSource());
                                handler.sendEmptyMessage(2);
                                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                            } else {
                                // The dialog is built once; later clicks reuse it with the
                                // listener from the first click, and its existence stops the skip
                                // countdown from closing the page.
                                if (dialog == null) {
                                    dialog = new DialogWithTitle(activity, new DialogWithTitle.DialogListener() {
                                        @Override
                                        public void cancel() {
                                            dialog.dismiss();
                                            handler.sendEmptyMessage(2);
                                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                                        }

                                        @Override
                                        public void sure() {
                                            SelfPushView view = new SelfPushView();
                                            view.startDownload(detail.getAdsDetail().getDetailUrl(),
                                                    detail.getAdsDetail().getAppName(),
                                                    detail.getAdsDetail().getPackName(),
                                                    detail.getAdsDetail().getAppIcon(), StringDecoder.decode(""),
                                                    StringDecoder.decode(""),
                                                    String.valueOf(detail.getAdsDetail().getType()),
                                                    detail.getAdsDetail().getSource());
                                            handler.sendEmptyMessage(2);
                                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                                        }
                                    });
                                }
                                dialog.setDialogTitle(getString(R.string.clean_download_prompt));
                                dialog.setDialogContent(String.format(getString(R.string.clean_download_content), detail.getAdsDetail().getAppName()));
                                // Not cancelable, so the user must choose one of the two buttons,
                                // and each of them closes the page.
                                dialog.setCancelable(false);
                                dialog.show();
                            }
                            break;
                        // Action 3 downloads and installs through ApkDownloader instead of
                        // SelfPushView, with the same Wi-Fi rule.
                        case 3:
                            boolean wifiStatus = NetworkUtils.isWifiConnected();
                            if (wifiStatus) {
                                // The target path is the app files directory, then the sanitised
                                // app name, then a decoded suffix.
                                String name = AppStorageDirs.getInstance().getFilesPath() + toFileName(detail.getAdsDetail().getAppName()) + StringDecoder.decode("");
                                ApkDownloader.downloadAndInstall(activity, detail.getAdsDetail().getDetailUrl(), name);
                                handler.sendEmptyMessage(2);
                                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                            } else {
                                if (dialog == null) {
                                    dialog = new DialogWithTitle(activity, new DialogWithTitle.DialogListener() {
                                        @Override
                                        public void cancel() {
                                            dialog.dismiss();
                                            handler.sendEmptyMessage(2);
                                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                                        }

                                        @Override
                                        public void sure() {
                                            String name = AppStorageDirs.getInstance().getFilesPath() + toFileName(detail.getAdsDetail().getAppName()) + StringDecoder.decode("");
                                            ApkDownloader.downloadAndInstall(activity, detail.getAdsDetail().getDetailUrl(), name);
                                            handler.sendEmptyMessage(2);
                                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                                        }
                                    });
                                }
                                dialog.setCancelable(false);
                                dialog.setDialogTitle(getString(R.string.clean_download_prompt));
                                dialog.setDialogContent(String.format(getString(R.string.clean_download_content), detail.getAdsDetail().getAppName()));
                                dialog.show();
                            }
                            break;
                        // Unknown actions simply close the page.
                        default:
                            handler.sendEmptyMessage(2);
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Makes an app name usable as a single path segment by replacing forward and back slashes with
     * underscores; null stays null, and concatenating that into a path yields the text "null".
     */
    private static String toFileName(String appName) {
        if (appName == null) {
            return null;
        }
        // For example, "My/App\Pro" becomes "My_App_Pro".
        return appName.replace('/', '_').replace('\\', '_');
    }

    /**
     * Pulses the view between 80% and 110% of its size around its centre; each direction takes 500
     * ms, and it repeats until the animation is cleared.
     */
    private void startPulseAnimation(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(scaleAnimation);
    }

    /**
     * Shows a server image ad from adsImg with its title, remark and button name, reports it, and
     * starts the skip countdown. The click handler it installs uses linkType to close the page,
     * open a web page, open CleanDetailActivity or download an app; unlike showAd and
     * showAdsDetailAd, this path does not start the shimmer.
     */
    private void showImageAd(final AdControllerInfo.DetailBean detail) {
        if (StringChecks.matchesThird()) {
            startPulseAnimation(shimmerLayout);
        }
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithCode(11);
            }
        });
        adContainer.setVisibility(View.VISIBLE);
        openScreenLayout.setVisibility(View.GONE);
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        // The display report passes detail both as the data and as the context.
        AdApiClient.reportAdClick(detail.getAppPackage(), detail.getTitle(), detail.getDesc(), detail);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        startSkipCountdown();
        try {
            Glide.with(CleanFlashPageActivity.this).load(detail.getAdsImg()).placeholder(R.drawable.clean_ad_bg_eeeeee).error(R.drawable.clean_ad_bg_eeeeee).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    pageLayout.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    pageLayout.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(adPic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The second line uses the remark, while the reports use desc.
        adTitle.setText(detail.getTitle());
        adDesc.setText(detail.getRemark());
        adBtn.setText(detail.getBtnName());
        final CleanFlashPageActivity activity = this;
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // Only link type 3 needs the basic permissions here; a missing grant opens the
                // permission screen and the click stops there.
                if (detail.getLinkType() == 3) {
                    if (!PermissionChecker.areBasicPermissionsGranted()) {
                        CleanPermissionSDK23Activity.start(activity, PermissionChecker.storagePermissions);
                        return;
                    }
                }
                AdApiClient.reportAdShow(detail.getAppPackage(), detail.getTitle(), detail.getDesc(), detail);
                switch (detail.getLinkType()) {
                    // Link type 0 only closes the page.
                    case 0:
                        handler.sendEmptyMessage(2);
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        break;
                    case 1:
                        // Browser type 1 opens the URL in the app through UrlDispatcher; any other
                        // value tries an external activity for the URL.
                        if (detail.getBrowserType() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra(StringDecoder.decode(""), detail.getWebUrl());
                            intent.putExtra(StringConstants.EXTRA_FROM_AD, true);
                            UrlDispatcher.getInstance().handleIntent(activity, intent);
                        } else {
                            try {
                                Intent intent = new Intent(StringDecoder.decode(""));
                                intent.addCategory(StringDecoder.decode(""));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse(detail.getWebUrl()));
                                startActivity(intent);
                            } catch (Exception e) {
                                // If starting the external activity throws, for example when no
                                // activity handles the intent, the in-app route is used instead.
                                Intent intent = new Intent();
                                intent.putExtra(StringDecoder.decode(""), detail.getWebUrl());
                                intent.putExtra(StringConstants.EXTRA_FROM_AD, true);
                                UrlDispatcher.getInstance().handleIntent(activity, intent);
                            }
                        }
                        // Both routes leave this page, so on return onResume closes it.
                        returnFromAd = true;
                        break;
                    // CleanDetailActivity receives the detail URL with the from-ad flag, and the
                    // pending return closes the splash when the user comes back.
                    case 2:
                        Intent intent = new Intent(activity, CleanDetailActivity.class);
                        intent.putExtra(StringDecoder.decode(""), detail.getDetailUrl());
                        intent.putExtra(StringConstants.EXTRA_FROM_AD, true);
                        startActivity(intent);
                        returnFromAd = true;
                        break;
                    // Link type 3 downloads with the downloadDetail fields: at once on Wi-Fi,
                    // otherwise after confirmation.
                    case 3:
                        boolean wifi = NetworkUtils.isWifiConnected();
                        if (wifi) {
                            SelfPushView view = new SelfPushView();
                            view.startDownload(detail.getDownloadDetail().getDownUrl(), detail.getDownloadDetail().getAppName(),
                                    detail.getDownloadDetail().getPackName(),
                                    detail.getDownloadDetail().getIcon(), detail.getDownloadDetail().getVerName(),
                                    detail.getDownloadDetail().getVerCode(),
                                    detail.getDownloadDetail().getClassCode(), detail.getDownloadDetail().getSource());
                            handler.sendEmptyMessage(2);
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        } else {
                            if (dialog == null) {
                                dialog = new DialogWithTitle(activity, new DialogWithTitle.DialogListener() {
                                    @Override
                                    public void cancel() {
                                        dialog.dismiss();
                                        handler.sendEmptyMessage(2);
                                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                                    }

                                    @Override
                                    public void sure() {
                                        // This dialog variant dismisses itself before starting the
                                        // download.
                                        dialog.dismiss();
                                        SelfPushView view = new SelfPushView();
                                        view.startDownload(detail.getDownloadDetail().getDownUrl(),
                                                detail.getDownloadDetail().getAppName(),
                                                detail.getDownloadDetail().getPackName(),
                                                detail.getDownloadDetail().getIcon(),
                                                detail.getDownloadDetail().getVerName(),
                                                detail.getDownloadDetail().getVerCode(),
                                                detail.getDownloadDetail().getClassCode(),
                                                detail.getDownloadDetail().getSource());
                                        handler.sendEmptyMessage(2);
                                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                                    }
                                });
                            }
                            dialog.setDialogTitle(getString(R.string.clean_download_prompt));
                            dialog.setDialogContent(String.format(getString(R.string.clean_download_content), detail.getDownloadDetail().getAppName()));
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                        break;
                    // Other link types only send the click report and leave the page open.
                    default:
                        break;
                }
            }
        });
    }
}
