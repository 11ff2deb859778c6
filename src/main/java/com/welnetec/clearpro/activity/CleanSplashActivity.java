/*
 * Runs the app's launch screen. After a permission step it inflates the splash layout, starts
 * background startup requests, asks AdDisplayController for splash ad configuration, and finally
 * opens FragmentViewPagerMainActivity. Ad networks report back through the AdCallback methods, and
 * each result does one of three things: shows an ad at once, parks it in nativeAd or adDetail as a
 * fallback, or records a failure in adState. All timing runs through one ActivityHandler. Message
 * 2 drives a five-step countdown that chooses between a fallback ad and leaving, and message 3
 * leaves. Showing any ad clears pending messages and starts a separate skip countdown, whose end,
 * a skip tap or an ad click sends message 3; autoSkip and adRequested tie that flow to onPause and
 * onResume.
 */
package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.mobad.feeds.NativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.mivolin.next.BhhHomeApplication;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.welnetec.clearpro.activitystack.ActivityNavigator;
import com.welnetec.clearpro.startup.ComponentFactory;
import com.welnetec.clearpro.ad.CleanDoneHelper;
import com.welnetec.clearpro.ad.AdCacheManager;
import com.welnetec.clearpro.adhelper.AdCallback;
import com.welnetec.clearpro.adhelper.AdCallbacks;
import com.welnetec.clearpro.adhelper.adcontrol.AdManager;
import com.welnetec.clearpro.util.EventReporter;
import com.welnetec.clearpro.adhelper.AdDisplayController;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.download.ApkDownloader;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.entity.CleanSelfUserInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.AppConfig;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.service.NotifyCleanService;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.AppStorageDirs;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.ServiceStarter;
import com.welnetec.clearpro.util.StringChecks;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.TaskExecutor;
import com.welnetec.clearpro.view.DialogWithTitle;
import com.welnetec.clearpro.view.SelfPushView;
import com.welnetec.clearpro.webview.UrlDispatcher;
import io.supercharge.shimmerlayout.ShimmerLayout;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanSplashActivity extends Activity implements AdCallback {
    /**
     * Has the same value as GO_TO_NEXT_PAGE, 3, so sending it runs the navigation branch of
     * handleSplashMessage, exactly like the literal 3 sent elsewhere in this class.
     */
    private static final int MSG_REQUEST_AD_FAILED = 3;
    /**
     * Message code 2. Each delivery decrements countdownSeconds and re-sends itself one second
     * later, until the count is used up or the queue is cleared.
     */
    private final static int COUNTDOWN_TIME = 2;//广告页面设置停滞时间，然后跳转
    private final static int GO_TO_NEXT_PAGE = 3;
    private FrameLayout adContainer;

    /**
     * Fallback network ad kept from a load callback: a NativeResponse, NativeUnifiedADData or
     * TTNativeAd. handleSplashMessage shows it when the displayed ad fails. Null while nothing is
     * parked.
     */
    private Object nativeAd;
    /**
     * Built on the first non-Wi-Fi download click and reused afterwards. While it is non-null, the
     * end of the skip countdown does not navigate, so leaving waits for the dialog buttons.
     */
    private DialogWithTitle dialog;
    /**
     * Configuration paired with nativeAd. When nativeAd is null it is a self-served fallback on
     * its own, shown through bindDetailAd or showSelfAd according to its resource value.
     */
    private AdControllerInfo.DetailBean adDetail;
    private TextView skipView;
    private RelativeLayout adLayout;
    private ShimmerLayout shimmerLayout;
    /**
     * Read from preferences in initViews. It decides whether one or three loadAdConfig calls are
     * made, whether a null ad result navigates at once, and whether finish() writes its preference
     * flag.
     */
    private boolean adConfigEnabled;
    ImageView logoImage;
    TextView descText;
    TextView actionText;
    ImageView adImage;
    TextView countdownText;
    RelativeLayout pageLayout;
    RelativeLayout contentLayout;
    NativeAdContainer nativeAdContainer;
    ActivityHandler handler;
    /**
     * Seconds shown on the skip button and counted down by startSkipCountdown. showAd and
     * bindDetailAd reset it to 3, and video TTNativeAd ads raise it to 5.
     */
    private int retryLimit = 3;
    /**
     * Ticks left in the COUNTDOWN_TIME loop. The fallback check runs when it has just become 3,
     * and the final decision runs once it is already 0.
     */
    private int countdownSeconds = 5;
    /**
     * Set when the user leaves for an ad's target or an ad is dismissed. onResume then navigates,
     * and the skip countdown stops without navigating on its own.
     */
    private boolean adRequested = false;
    /**
     * True only between onResume and onPause. Because of this, the skip countdown and ad dismissal
     * can only move on while the screen is in front.
     */
    boolean autoSkip = false;

    /**
     * Written by the load and error callbacks. handleSplashMessage reads it to choose between
     * showing a parked fallback, leaving, or doing nothing.
     */
    private int adState = 0; // 0 init, 1 success, 2 failed
    /**
     * Set in onCreate on the branch that applies FLAG_FORCE_NOT_FULLSCREEN. initViews then paints
     * the status bar black on API 21 and later, unless the brand check matches.
     */
    private boolean isFullScreen = false;
    /**
     * Taken in onCreate. Used to log elapsed time at first window focus, at resume and when
     * navigating to the main page.
     */
    long startTime = 0;
    /**
     * When true, onKeyDown consumes back and home key events. Only onAdReady with type 10 sets it,
     * and each later onAdReady call recomputes it.
     */
    boolean backKeyEnabled = false;

    // Forwards messages to the activity while it is still alive
    static class ActivityHandler extends Handler {
        /**
         * Weak, so a message queued before destruction does not keep the activity alive. Once the
         * activity is collected, handleMessage silently drops the message.
         */
        WeakReference<CleanSplashActivity> activityRef;

        ActivityHandler(CleanSplashActivity activity) {
            activityRef = new WeakReference<CleanSplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleSplashMessage(msg);
            }
        }
    }

    @Override
    public void onAdDismissed(int from) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + autoSkip);
        adRequested = true;
        if (from == 5 && autoSkip) {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onAdError(int type) {
        // Only records the failure. The COUNTDOWN_TIME loop later reads adState 2 and either shows
        // a parked fallback or leaves, provided the loop has not been cleared by a shown ad.
        adState = 2;
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + type);
    }

    @Override
    public void onAdReady(int type) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        // Recomputed on every ready callback, so back-key blocking applies only while the most
        // recent ready ad had type 10.
        backKeyEnabled = type == 10;
        // Clearing every message stops the COUNTDOWN_TIME loop and any pending navigation. From
        // here on, leaving depends on the ad's own dismiss callback.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        adState = 1;
    }

    @Override
    public void onBaiduNativeAdsLoaded(boolean successful, List<NativeResponse> res, AdControllerInfo adInfo) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        // The ad code picks one of three outcomes. The first pair of codes shows the ad
        // immediately. The next code overwrites the fallback slot unconditionally. The last code
        // fills the slot only when nativeAd and adDetail are both still null, so it never replaces
        // an earlier fallback.
        if (successful && res != null && res.size() > 0) {
            if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())
                    || StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adInfo.getDetail().getAdsCode());
                adState = 1;
                showAd(res.get(0), adInfo.getDetail());
            } else if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adInfo.getDetail().getAdsCode());
                nativeAd = res.get(0);
                adDetail = adInfo.getDetail();
            } else if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                if (nativeAd == null && adDetail == null) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adInfo.getDetail().getAdsCode());
                    nativeAd = res.get(0);
                    adDetail = adInfo.getDetail();
                } else {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adInfo.getDetail().getAdsCode());
                }
            }
        } else {
            // On an empty or failed load, only the two display codes matter. Both mark adState 2,
            // and one of them also clears pending messages and navigates at once. A failed
            // fallback code changes nothing.
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
            if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())
                    || StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adInfo.getDetail().getAdsCode());
                adState = 2;
                if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(3);
                }
            }
        }
    }


    /**
     * 信息流 广点通回调
     *
     * @param adsEnable 总开关
     * @param nativeADS 广点通广告
     * @param info      广点通下发的信息
     */
    @Override
    public void onNativeAdsLoaded(boolean adsEnable, List<NativeUnifiedADData> nativeADS, final AdControllerInfo info) {
        // Same three-way split as onBaiduNativeAdsLoaded, here for NativeUnifiedADData ads.
        // info.getDetail() is dereferenced on every path, so info has to carry a detail.
        if (adsEnable && nativeADS != null && nativeADS.size() > 0) {
            if (StringDecoder.decode("").equals(info.getDetail().getAdsCode()) || StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + info.getDetail().getAdsCode());
                adState = 1;
                showAd(nativeADS.get(0), info.getDetail());
            } else if (StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + info.getDetail().getAdsCode());
                nativeAd = nativeADS.get(0);
                adDetail = info.getDetail();
            } else if (StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                if (null == nativeAd && null == adDetail) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + info.getDetail().getAdsCode());
                    nativeAd = nativeADS.get(0);
                    adDetail = info.getDetail();
                } else {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + info.getDetail().getAdsCode());
                }
            }
        } else {
            // Failure mirrors the other load callbacks: adState 2 for either display code, and
            // immediate navigation for the one code that cannot wait for the countdown.
            if (StringDecoder.decode("").equals(info.getDetail().getAdsCode()) || StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                adState = 2;
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + info.getDetail().getAdsCode());
                if (StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(3);
                }
            }
        }
        // Logged after either branch, so it also runs when a fallback code was ignored because the
        // slot was already full.
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
    }

    /**
     * 信息流 广点通回调
     *
     * @param adsEnable  总开关
     * @param expressADS 广点通广告
     * @param info       广点通下发的信息
     */
    @Override
    public void onExpressAdsLoaded(boolean adsEnable, List<NativeExpressADView> expressADS, final AdControllerInfo info) {

    }

    /**
     * Express and content ad results are ignored by this screen; these empty callbacks only
     * satisfy AdCallback.
     */
    @Override
    public void onContentAdsLoaded(boolean adsEnable, List<ContentAdData> contentAdDatas, ContentAdData nativeMultiAdData, AdControllerInfo adInfo) {

    }


    /**
     * 拿到广告 信息
     *
     * @param adsEnable 总开关
     * @param info      下发的广告信息
     */
    @Override
    public void onAdResult(boolean adsEnable, AdControllerInfo info) {
        // A null info or detail counts as no ad. It navigates at once only when adConfigEnabled is
        // false; otherwise the COUNTDOWN_TIME loop decides later.
        if (info != null && info.getDetail() != null) {
            // With the master switch off, one code marks failure and another navigates
            // immediately. The two checks run independently of each other.
            if (!adsEnable) {
                if (StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                    adState = 2;
                }
                if (StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(3);
                }
            } else {
                // The page is made visible before dispatch, so ads that AdDisplayController
                // renders into adLayout appear without waiting for an image load.
                pageLayout.setVisibility(View.VISIBLE);
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + info.getDetail().toString());
                // 按广告来源分发
                switch (info.getDetail().getResource()) {
                    case 1:
                        if (StringDecoder.decode("").equals(info.getDetail().getAdsCode()) || StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                            // A display code with an empty adsImg does nothing here and leaves
                            // adState at 0. The final countdown tick then sees state 0 and
                            // navigates, unless a network ad is parked.
                            if (!TextUtils.isEmpty(info.getDetail().getAdsImg())) {
                                bindDetailAd(info.getDetail());
                                adState = 1;
                            }
                        } else if (StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                            // This fallback code replaces the slot and clears nativeAd, so
                            // handleSplashMessage later chooses this self-served adDetail rather
                            // than a parked network ad.
                            adDetail = info.getDetail();
                            nativeAd = null;
                        } else if (StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                            // The secondary code fills adDetail only while no network ad is
                            // parked. Unlike the network callbacks, it may still overwrite an
                            // adDetail stored earlier.
                            if (null == nativeAd)
                                adDetail = info.getDetail();
                        }
                        break;
                    case 4:
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        AdDisplayController.getInstance().showAdNoView(info, this, adLayout, this);
                        break;
                    case 6:
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        // Resource 6 reads adsDetail, so it is ignored unless adsDetail exists and
                        // has a non-empty image URL. The display codes additionally need a
                        // non-empty adsImg.
                        if (info.getDetail().getAdsDetail() != null && !TextUtils.isEmpty(info.getDetail().getAdsDetail().getImageUrl())) {
                            if (StringDecoder.decode("").equals(info.getDetail().getAdsCode()) || StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                                if (!TextUtils.isEmpty(info.getDetail().getAdsImg())) {
                                    showSelfAd(info.getDetail());
                                    adState = 1;
                                }
                            } else if (StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                                nativeAd = null;
                                adDetail = info.getDetail();
                            } else if (StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                                if (null == nativeAd)
                                    adDetail = info.getDetail();

                            }
                        }
                        break;
                    case 10:
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        AdDisplayController.getInstance().showAdNoView(info, this, adLayout, this);
                        break;
                    case 2:
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        AdDisplayController.getInstance().showAd(info, this, adLayout, skipView, this);
                        break;
                    case 17:
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        AdDisplayController.getInstance().showAdNoView(info, this, adLayout, this);
                        break;
                    // Unknown resources are only logged. adState stays as it was, and the
                    // countdown makes the decision.
                    default:
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        break;
                }
            }
        } else {
            // With adConfigEnabled true, initViews issued three loadAdConfig calls, so a missing
            // result is left to the countdown instead of leaving at once.
            if (!adConfigEnabled) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    public void onAdLoaded(boolean onlineRet, List<TTNativeAd> nativeAds, AdControllerInfo adControllerInfo) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        // The test is inverted compared with the other load callbacks. Codes outside the display
        // pair go to the fallback logic, while the display pair falls to the else branch and is
        // shown immediately.
        if (onlineRet && nativeAds != null && nativeAds.size() > 0) {
            if (!StringDecoder.decode("")
                    .equals(adControllerInfo.getDetail().getAdsCode())
                    && !StringDecoder.decode("")
                    .equals(adControllerInfo.getDetail().getAdsCode())) {
                if (StringDecoder.decode("")
                        .equals(adControllerInfo.getDetail().getAdsCode())) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adControllerInfo.getDetail().getAdsCode());
                    nativeAd = nativeAds.get(0);
                    adDetail = adControllerInfo.getDetail();
                } else if (StringDecoder.decode("")
                        .equals(adControllerInfo.getDetail().getAdsCode())) {
                    if (nativeAd == null && adDetail == null) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adControllerInfo.getDetail().getAdsCode());
                        nativeAd = nativeAds.get(0);
                        adDetail = adControllerInfo.getDetail();
                    } else {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adControllerInfo.getDetail().getAdsCode());
                    }
                }
            } else {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adControllerInfo.getDetail().getAdsCode());
                adState = 1;
                showAd(nativeAds.get(0), adControllerInfo.getDetail());
            }
        } else {
            // Failure handling is identical to the other network callbacks: adState 2 for the
            // display pair, and clear-and-navigate for the one code that needs it.
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
            if (StringDecoder.decode("")
                    .equals(adControllerInfo.getDetail().getAdsCode())
                    || StringDecoder.decode("")
                    .equals(adControllerInfo.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adControllerInfo.getDetail().getAdsCode());
                adState = 2;
                if (StringDecoder.decode("")
                        .equals(adControllerInfo.getDetail().getAdsCode())) {
                    this.handler.removeCallbacksAndMessages(null);
                    this.handler.sendEmptyMessage(3);
                }
            }
        }
    }

    @Override
    public void finish() {
        // finish() runs on every exit path, including the duplicate-instance exit in onCreate.
        // That exit happens before initViews, while adConfigEnabled still holds its default false,
        // so the flag is written there whenever matchesFirst holds.
        if (StringChecks.matchesFirst() && !this.adConfigEnabled) {
            PreferenceHelper.getInstance()
                    .putBoolean(StringDecoder.decode(""), true);
        }
        super.finish();
    }

    // <editor-fold defaultstate="collapsed" desc="初始化视图">
    /**
     * 初始化视图
     */
    public void initViews() {

        // Needs the layout already set; checkPermissionAndNavigate always calls setContentView
        // immediately before initViews.
        pageLayout = findViewById(R.id.rl_page_all);

        // isFullScreen is true only on the FORCE_NOT_FULLSCREEN branch of onCreate.
        // setStatusBarColor exists from API 21, hence the version check.
        if (isFullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !StringDecoder.decode("").contains(AppUtils.getBrand())) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        // Read before the load decision below, and before onAdResult or finish() can depend on it.
        adConfigEnabled = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false);
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + System.currentTimeMillis());
        // Startup network and file work runs off the main thread. Any exception is printed and
        // swallowed, so the splash flow continues whatever fails there.
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                try {
                    runStartupTasks();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        View rlDesc = findViewById(R.id.rl_bottom_logo);
        if (rlDesc != null) {
            // INVISIBLE rather than GONE keeps the bottom logo's space in the layout, so the rest
            // of the page does not shift.
            if (StringChecks.matchesThird()) rlDesc.setVisibility(View.INVISIBLE);
            else rlDesc.setVisibility(View.VISIBLE);
        }

        skipView = findViewById(R.id.tv_skip);

        // Initial skip behaviour before any ad is drawn. showAd, showSelfAd and bindDetailAd each
        // install their own listener in its place.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                AdEventTracker.reportEvent(CleanSplashActivity.this, StringDecoder.decode(""));
                CleanSplashActivity.this.handler.sendEmptyMessage(3);
            }
        });

        shimmerLayout = findViewById(R.id.sl_anim);
        countdownText = findViewById(R.id.tv_ad_title);
        actionText = findViewById(R.id.tv_ad_btn);
        descText = findViewById(R.id.tv_ad_desc);
        adImage = findViewById(R.id.iv_ad_pic);
        contentLayout = findViewById(R.id.rl_ad_all);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adContainer = findViewById(R.id.clean_recommend_tt_video_frly);
        logoImage = findViewById(R.id.iv_ad_logo);
        adLayout = findViewById(R.id.rl_open_screen);
        // Clears the layout background so SDK-rendered content in adLayout is not covered by a
        // backdrop.
        adLayout.setBackground(null);

        //初始化参数
        adRequested = false;
        // Ten minutes in milliseconds: 10 × 60 × 1000 = 600,000.
        final long loadTimeout = 10 * 60 * 1000;
        long oldLoadTime = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0);
        long newLoadTime = System.currentTimeMillis();
        // With no stored load time the default 0 is used, so the difference is the whole current
        // epoch time and far beyond the timeout.
        long deltaTime = newLoadTime - oldLoadTime;
        //加载广告
        if (NetworkUtils.isNetworkConnected() &&
                PreferenceHelper.getInstance().getBoolean(StringConstants.adConfigKey, true) &&
                (!PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false) || deltaTime >= loadTimeout)) {
            // Ads load only with a connection, the ad config switch on (default true), and either
            // the preference flag unset or at least ten minutes since the last load. Example: flag
            // set and last load four minutes ago gives 240,000 < 600,000, so no ads load and the
            // screen leaves after 500 ms.
            adState = 0;
            // Starts the COUNTDOWN_TIME loop. About one second later it may show a fallback, and
            // about five seconds later it makes the final decision.
            handler.sendEmptyMessage(2);
            // One loadAdConfig call in the plain case. Three separate calls are made when
            // matchesThird holds or adConfigEnabled is true, and each may answer through
            // onAdResult.
            if (!StringChecks.matchesThird() && !adConfigEnabled) {
                AdDisplayController.getInstance().loadAdConfig(StringDecoder.decode(""), null, CleanSplashActivity.this);
            } else {
                AdDisplayController.getInstance().loadAdConfig(StringDecoder.decode(""), null, CleanSplashActivity.this);
                AdDisplayController.getInstance().loadAdConfig(StringDecoder.decode(""), null, CleanSplashActivity.this);
                AdDisplayController.getInstance().loadAdConfig(StringDecoder.decode(""), null, CleanSplashActivity.this);
            }
            // Stored so the ten-minute gate above can measure the time until the next launch.
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
        } else {
            // No ad attempt is made, so the screen leaves after half a second.
            handler.sendEmptyMessageDelayed(3, 500);
        }
    }
    // </editor-fold>

    /**
     * 禁用手机返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键 = 4  Home键 = 3
        //如果点返回键 禁止任何操作
        return (keyCode == KeyEvent.KEYCODE_BACK && backKeyEnabled) || (keyCode == KeyEvent.KEYCODE_HOME && backKeyEnabled) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measures time from onCreate to each focus change, not only the first one.
        long endTime = System.currentTimeMillis();
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (endTime - startTime));
    }

    // <editor-fold defaultstate="collapsed" desc="倒计时跳过">
    @SuppressLint("")
    public void startSkipCountdown() {
        // Stops the COUNTDOWN_TIME loop and any pending navigation. From now on, only this
        // countdown, a skip tap, an ad click or a dismissal ends the screen.
        handler.removeCallbacksAndMessages(null);
        skipView.setText(getString(R.string.clean_skip) + "  " + retryLimit);
        skipView.setVisibility(View.VISIBLE);
        // Ticks once a second. While paused, autoSkip is false and the tick re-posts without
        // decrementing, so time spent away does not count. Example with retryLimit 3: ticks at 1 s
        // and 2 s show 2 and 1, and the tick at 3 s reaches 0 and leaves if allowed.
        handler.postDelayed(new Runnable() {
            @SuppressLint("")
            @Override
            public void run() {
                //跳过按钮 开始倒计时
                if (autoSkip) {
                    retryLimit--;
                    if (retryLimit > 0) {
                        skipView.setText(getString(R.string.clean_skip) + "  " + retryLimit);
                        handler.postDelayed(this, 1000);
                    } else {
                        //如果对话框为空 并且广告没加载出来
                        if (dialog == null && !adRequested) {
                            handler.sendEmptyMessage(3);
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        }
                    }
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Activity返回方法">
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Answer from the permission screen opened in onCreate with request code 546. OK and
        // cancel both continue the flow; any other result code does nothing.
        if (requestCode == 546 && resultCode == RESULT_OK) {
            checkPermissionAndNavigate();
        } else if (requestCode == 546 && resultCode == RESULT_CANCELED) {
            checkPermissionAndNavigate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();

        LogWriter.writeLog(LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Created first, because every later path, including finish and initViews, may send
        // messages through it.
        handler = new ActivityHandler(this);
        int tagWidth = DisplayUtil.getScreenWidth(this);
        // Dividing by a Float gives a fractional ratio. A 1080 × 1920 screen gives 0.5625, which
        // is below 1.777778, so that screen takes the FLAG_FULLSCREEN branch.
        Float tagHeight = Float.valueOf("" + DisplayUtil.getScreenHeight(this));
        if (tagWidth / tagHeight > 1.777778f //9:16
                && !StringDecoder.decode("").contains(AppUtils.getBrand())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            isFullScreen = true;
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // another splash instance is already on the stack
        boolean startCont = ActivityNavigator.getInstance().countOf(CleanSplashActivity.class) >= 2;
        // A second instance finishes right away and leaves the first in charge. No event,
        // timestamp, initialisation or permission request runs for it.
        if (startCont) {
            finish();
        } else {
            AdEventTracker.reportEvent(CleanSplashActivity.this, StringDecoder.decode(""));
            // Stores the current time under a preference key before component initialisation and
            // the AppConfig task start.
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
            ComponentFactory.getInstance().initialize();
            TaskExecutor.execute(StringDecoder.decode(""), new AppConfig());
            String[] sdk23Permissionsxxx = PermissionChecker.getRequiredPermissions();
            // When permissions are still missing, the permission screen opens first and the flow
            // resumes in onActivityResult; otherwise it continues directly.
            if (sdk23Permissionsxxx.length > 0) {
                CleanPermissionSDK23Activity.startWithMessage(this, 546, sdk23Permissionsxxx, StringDecoder.decode(""));
            }else {
                checkPermissionAndNavigate();
            }
        }
    }

    @Override
    protected void onDestroy() {
        LogWriter.writeLog(LogWriter.logTag,
                LogWriter.logSeparator,
                StringDecoder.decode(""));
        // The null check covers instances that finished before initViews ever found the shimmer
        // view.
        if(shimmerLayout != null){
            shimmerLayout.stopShimmerAnimation();
            shimmerLayout.clearAnimation();
        }
        super.onDestroy();
        // Cleared after super so that no queued countdown or navigation message reaches a
        // destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        // Freezes the skip countdown's decrement and blocks dismissal navigation while another
        // screen, such as an ad target, is in front.
        autoSkip = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        long currentTime = System.currentTimeMillis();
        LogWriter.writeLog(LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode("") + (currentTime - startTime)
        );
        autoSkip = true;
        // Returning from an ad's target, or after an ad was dismissed while paused, ends the
        // splash now.
        if (adRequested) {
            handler.sendEmptyMessage(3);
        }
    }

    private void checkPermissionAndNavigate() {

        // The permission event is reported once, guarded by a preference flag. Later, when the
        // check is skippable and that event's record has expired, the splash event is likewise
        // reported only once.
        if (!PermissionChecker.isPermissionCheckSkippable() && !PreferenceHelper.getInstance().getBoolean(AdEventTracker.PERMISSION_EVENT)) {
            AdEventTracker.reportEvent(this, AdEventTracker.PERMISSION_EVENT);
            PreferenceHelper.getInstance().putBoolean(AdEventTracker.PERMISSION_EVENT, true);
            AdEventTracker.recordTiming(AdEventTracker.PERMISSION_EVENT);
        } else if (PermissionChecker.isPermissionCheckSkippable() && AdEventTracker.isExpired(AdEventTracker.PERMISSION_EVENT) && !PreferenceHelper.getInstance().getBoolean(AdEventTracker.SPLASH_EVENT) && PreferenceHelper.getInstance().getBoolean(AdEventTracker.PERMISSION_EVENT)) {
            AdEventTracker.reportEvent(this, AdEventTracker.SPLASH_EVENT);
            PreferenceHelper.getInstance().putBoolean(AdEventTracker.SPLASH_EVENT, true);
        }

        // Unlike the events above, this one has no once-only flag; it is reported again each time
        // its record has expired while the check is not skippable.
        if (!PermissionChecker.isPermissionCheckSkippable() && AdEventTracker.isExpired(AdEventTracker.NEXT_EVENT)) {
            AdEventTracker.reportEvent(this, AdEventTracker.NEXT_EVENT);
            AdEventTracker.recordTiming(AdEventTracker.NEXT_EVENT);
        }
        // Third-party services initialise on a background thread so the splash layout is not
        // delayed.
        TaskExecutor.execute(StringDecoder.decode(""),new Runnable() {
            @Override
            public void run() {
                BhhHomeApplication.initThirdServiceAsync();
            }
        });
        // Asks AdManager for an interstitial before any layout is set, without a reward listener.
        AdManager.getInstance().showInterstitial((Activity) this, (AdCallbacks.RewardVideoListener) null);

        // Three routes. Without matchesThird the splash is built directly. With it, a user who has
        // not accepted the agreement goes to CleanAgreementActivity and this screen finishes
        // without loading ads. Otherwise the splash is built with a delayed slide exit animation.
        if (!StringChecks.matchesThird()){
            setContentView(R.layout.clean_activity_splash);
            initViews();
        }else if (!PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false)) {
            // agreement not accepted yet
            CleanAgreementActivity.start(this);
            overridePendingTransition(0, 0);
            finish();
            jumpToMain();
        }else{//已同意
            overridePendingTransition(0, R.anim.slide_anim_delay_180);
            setContentView(R.layout.clean_activity_splash);
            initViews();
        }
    }

    /**
     * Runs on the main thread through ActivityHandler. Trace with countdownSeconds 5 and message 2
     * at time 0: it drops to 4 at 0 s and to 3 at 1 s, where the fallback check runs. It then
     * drops to 2, 1 and 0 at 2–4 s, and the message at 5 s finds 0 and makes the final decision.
     */
    void handleSplashMessage(Message msg) {
        switch (msg.what) {
            case COUNTDOWN_TIME: {//调整结束，开始倒计时
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + countdownSeconds);
                if (countdownSeconds > 0) {
                    countdownSeconds--;
                    // Rescheduled before the checks, so the loop keeps running unless a shown ad
                    // clears the queue.
                    handler.sendEmptyMessageDelayed(COUNTDOWN_TIME, 1000);
                    //处理调起广告
                    if (countdownSeconds == 3) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adState + StringDecoder.decode("") + nativeAd);
                        // Only a known failure triggers the early fallback. With adState 0 or 1
                        // the loop simply keeps ticking.
                        if (adState == 2) {//广告完成
                            if (nativeAd != null || adDetail != null) {
                                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                                // A parked network ad wins over a self-served detail. A detail
                                // whose resource is neither 1 nor 6 shows nothing, and the loop
                                // continues to the final tick.
                                if (nativeAd != null) {
                                    showAd(nativeAd, adDetail);
                                } else if (adDetail != null) {
                                    if (adDetail.getResource() == 1) {
                                        bindDetailAd(adDetail);
                                    } else if (adDetail.getResource() == 6) {
                                        showSelfAd(adDetail);
                                    }
                                }
                            } else {
                                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                                handler.sendEmptyMessage(GO_TO_NEXT_PAGE);
                            }

                        }
                    }

                } else {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adState + StringDecoder.decode("") + nativeAd);
                    // At the end, an ad still loading counts the same as a failed one. Only a
                    // parked network ad is shown here, not an adDetail-only fallback, and adState
                    // 1 sends nothing.
                    if (adState == 0 || adState == 2) {//广告完成
                        if (nativeAd == null) {
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                            handler.sendEmptyMessage(GO_TO_NEXT_PAGE);
                        } else {
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                            showAd(nativeAd, adDetail);
                        }

                    }
                }
            }
            break;
            case GO_TO_NEXT_PAGE: {
                // Clearing first prevents a second navigation from a countdown tick or skip
                // message already queued.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                // Opens the main page, then finishes and reports launch time through jumpToMain.
                Intent i = new Intent(CleanSplashActivity.this, FragmentViewPagerMainActivity.class);
                i.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(i);
                finish();
                jumpToMain();
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + (System.currentTimeMillis() - startTime));
            }
            break;
            default:
                break;
        }
    }

    private void showAd(Object ad, final AdControllerInfo.DetailBean bean) {
        // Image and native ads get three skip seconds. The TTNativeAd video branch below raises
        // this to five.
        retryLimit = 3;
        if (StringChecks.matchesThird()) {
            startPulseAnimation(shimmerLayout);
        }

        // Preloads the splash ad cache only for one specific ad code.
        if (StringDecoder.decode("").equals(bean.getAdsCode())) {
            AdCacheManager.loadAdCache(CleanAppApplication.getAppInstance(), AdCacheManager.SPLASH_CACHE_KEY);
        }

        // The replacement skip listener reports the tap, loads another cache entry and leaves.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.report(EventReporter.EVENT_GROUP, EventReporter.EVENT_SCENE, StringDecoder.decode(""));
                AdCacheManager.loadAdCache(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                handler.sendEmptyMessage(3);
            }
        });

        EventReporter.report(EventReporter.EVENT_GROUP, EventReporter.EVENT_SCENE, StringDecoder.decode(""));
        // Swaps the SDK container out for the native layout that this method fills.
        nativeAdContainer.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.GONE);
        shimmerLayout.startShimmerAnimation();

        // Stops the COUNTDOWN_TIME loop so it cannot navigate or show another fallback over this
        // ad.
        handler.removeCallbacksAndMessages(null);
        String desc = "";
        String title = "";
        String img = "";
        // For NativeResponse the description is preferred as the title line and the title becomes
        // the second line. When only a title exists, it fills both lines.
        if (ad instanceof NativeResponse) {
            EventReporter.report(EventReporter.EVENT_GROUP, EventReporter.EVENT_SCENE, StringDecoder.decode(""));
            final NativeResponse nativeResponse = (NativeResponse) ad;
            logoImage.setImageResource(R.drawable.clean_baidu_logo);
            if (!TextUtils.isEmpty(nativeResponse.getDesc())) {
                title = nativeResponse.getDesc();
                if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                    desc = nativeResponse.getTitle();
                }
            } else if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
                title = nativeResponse.getTitle();
                desc = nativeResponse.getTitle();
            }
            // The action label depends on whether the ad is an app download and, if so, whether
            // that package is already installed.
            if (!nativeResponse.isDownloadApp()) {
                actionText.setText(StringDecoder.decode(""));
            } else if (!AppUtils.isAppInstalled(CleanAppApplication.getAppInstance(), nativeResponse.getAppPackage())) {
                actionText.setText(StringDecoder.decode(""));
            } else {
                actionText.setText(StringDecoder.decode(""));
            }

            // Prefers the main image and falls back to the icon; img stays empty when neither is
            // set.
            if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                img = nativeResponse.getImageUrl();
            } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                img = nativeResponse.getIconUrl();
            }

            // The impression is recorded against contentLayout before the click listener is bound.
            nativeResponse.recordImpression(contentLayout);
            if (null != contentLayout) {
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nativeResponse.handleClick(view);
                        AdApiClient.reportAdClick(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), bean);
                        // Download ads leave at once. Other ads open a target elsewhere, so
                        // adRequested makes onResume leave when the user returns.
                        if (nativeResponse.isDownloadApp()) {
                            handler.sendEmptyMessage(3);
                            EventReporter.report(EventReporter.EVENT_GROUP, EventReporter.EVENT_SCENE, StringDecoder.decode(""));
                        } else {
                            adRequested = true;
                        }
                    }
                });
            }
            AdApiClient.reportAdShow(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(),bean);
        } else if (ad instanceof NativeUnifiedADData) {
            EventReporter.report(EventReporter.EVENT_GROUP, EventReporter.EVENT_SCENE, StringDecoder.decode(""));
            final NativeUnifiedADData unifiedAd = (NativeUnifiedADData) ad;
            logoImage.setImageResource(R.drawable.clean_gdt_logo);
            if (!TextUtils.isEmpty(unifiedAd.getTitle())) {
                title = unifiedAd.getTitle();
                if (!TextUtils.isEmpty(unifiedAd.getDesc())) {
                    desc = unifiedAd.getDesc();
                }
            } else if (!TextUtils.isEmpty(unifiedAd.getDesc())) {
                title = unifiedAd.getDesc();
                desc = unifiedAd.getDesc();
            }
            if (!unifiedAd.isAppAd()) {
                actionText.setText(StringDecoder.decode(""));
            } else if (unifiedAd.getAppStatus() == 1) {
                actionText.setText(StringDecoder.decode(""));
            } else {
                actionText.setText(StringDecoder.decode(""));
            }
            if (!TextUtils.isEmpty(unifiedAd.getImgUrl())) {
                img = unifiedAd.getImgUrl();
            } else if (!TextUtils.isEmpty(unifiedAd.getIconUrl())) {
                img = unifiedAd.getIconUrl();
            }
            // Binding needs both views. bindAdToView receives contentLayout as the only clickable
            // view and 0 × 0 layout params.
            if (null != contentLayout && nativeAdContainer != null) {
                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(contentLayout);
                //绑定View
                unifiedAd.bindAdToView(this, nativeAdContainer, new FrameLayout.LayoutParams(0, 0), clickableViews);
                unifiedAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {

                    }

                    @Override
                    public void onADClicked() {
                        AdApiClient.reportAdClick(null, unifiedAd.getTitle(), unifiedAd.getDesc(), bean);
                        // Same rule as for NativeResponse: app ads leave immediately, and other
                        // clicks wait for onResume.
                        if (unifiedAd.isAppAd()) {
                            handler.sendEmptyMessage(3);
                            EventReporter.report(EventReporter.EVENT_GROUP, EventReporter.EVENT_SCENE, StringDecoder.decode(""));
                        } else {
                            adRequested = true;
                        }
                    }

                    @Override
                    public void onADError(AdError adError) {

                    }

                    @Override
                    public void onADStatusChanged() {

                    }
                });
            }
            AdApiClient.reportAdShow(null, unifiedAd.getTitle(), unifiedAd.getDesc(), bean);
        } else if (ad instanceof TTNativeAd) {
            EventReporter.report(EventReporter.EVENT_GROUP, EventReporter.EVENT_SCENE, StringDecoder.decode(""));
            final TTNativeAd ttNativeAd = (TTNativeAd) ad;
            logoImage.setImageResource(R.drawable.clean_toutiao_logo);
            // For TTNativeAd the title is preferred and the description becomes the second line.
            // When both are empty, desc is "" and title keeps its initial "".
            if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                title = ttNativeAd.getTitle();
                if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                    desc = ttNativeAd.getDescription();
                } else {
                    desc = "";
                }
            } else if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                title = ttNativeAd.getDescription();
                desc = ttNativeAd.getDescription();
            } else {
                desc = "";
            }

            if (ttNativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                actionText.setText(StringDecoder.decode(""));
            } else {
                actionText.setText(StringDecoder.decode(""));
            }

            // Takes the first entry of the image list, or the icon when that entry's URL is empty.
            if (!TextUtils.isEmpty(ttNativeAd.getImageList().get(0).getImageUrl())) {
                img = ((TTImage) ttNativeAd.getImageList().get(0)).getImageUrl();
            } else if (!TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                img = ttNativeAd.getIcon().getImageUrl();
            }
            // Video ads get five skip seconds and the SDK's own view in adContainer. The view is
            // added only when it has no parent, so a view already attached elsewhere is not moved.
            if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                retryLimit = 5;
                EventReporter.report(EventReporter.EVENT_GROUP, EventReporter.EVENT_SCENE, StringDecoder.decode(""));
                adImage.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
                View videoView = ttNativeAd.getAdView();
                if (videoView != null && videoView.getParent() == null) {
                    adContainer.removeAllViews();
                    adContainer.addView(videoView);
                }
            } else {
                EventReporter.report(EventReporter.EVENT_GROUP, EventReporter.EVENT_SCENE, StringDecoder.decode(""));
                GlideImageLoader.loadCachedImageResized(adImage, img, R.drawable.clean_ad_bg_eeeeee, this);
                adContainer.setVisibility(View.GONE);
                adImage.setVisibility(View.VISIBLE);
            }
            // contentLayout is registered as both container and click view. Creative clicks always
            // set adRequested, and download-type clicks also leave immediately.
            ttNativeAd.registerViewForInteraction(contentLayout, contentLayout, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {

                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    AdApiClient.reportAdClick(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(), bean);
                    adRequested = true;
                    if (ttNativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        handler.sendEmptyMessage(3);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {

                }
            });
            AdApiClient.reportAdShow(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(), bean);
        }
        // Started after setup. It clears the handler again, then begins the one-second skip ticks.
        startSkipCountdown();
        countdownText.setText(title);
        descText.setText(desc);
        try {
            // Both listeners reveal the page, so the screen appears whether the image loads or
            // fails. Returning false lets Glide apply the image or the error drawable itself.
            // Exceptions are printed, and the countdown continues.
            Glide.with(this)
                    .load(img)
                    .placeholder(R.drawable.clean_ad_bg_eeeeee).error(R.drawable.clean_ad_bg_eeeeee)
                    .listener(new RequestListener<String, GlideDrawable>() {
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
                    })
                    .into(adImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将应用名转换为单级文件名
    private static String toFileName(String appName) {
        // String.valueOf turns null into "null". Both slash kinds become underscores, so the name
        // stays a single segment of the path it is appended to. Example: "My/App" becomes
        // "My_App".
        String name = String.valueOf(appName).replace('/', '_').replace('\\', '_');
        // The names "." and ".." would refer to directories, so they become "_" and "__".
        if (".".equals(name) || "..".equals(name)) {
            name = name.replace('.', '_');
        }
        return name;
    }

    // 展示自营开屏广告并绑定点击
    private void showSelfAd(AdControllerInfo.DetailBean bean) {
        // Callers pass only beans whose adsDetail was checked non-null, either in onAdResult or
        // through an adDetail stored there.
        AdApiClient.reportAdCallback(bean.getAdsDetail().getCallbackExtra(), com.longbo.wsclean.StringDecoder.decode(""));

        if (StringChecks.matchesThird()) {
            startPulseAnimation(shimmerLayout);
        }
        // MSG_REQUEST_AD_FAILED has the value 3, so skipping leaves the screen just like the other
        // skip listeners.
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                        StringDecoder.decode(""));
                AdEventTracker.reportEvent(CleanSplashActivity.this,
                        com.longbo.wsclean.StringDecoder.decode(""));
                handler.sendEmptyMessage(MSG_REQUEST_AD_FAILED);
            }
        });

        nativeAdContainer.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.GONE);

        shimmerLayout.startShimmerAnimation();

        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                StringDecoder.decode(""));
        // Reports with the adsDetail package, title and description when the ad is displayed,
        // before any click.
        AdApiClient.reportAdClick(bean.getAdsDetail().getPackName(),
                bean.getAdsDetail().getTitle(), bean.getAdsDetail().getDescription(), bean);

        // Stops the COUNTDOWN_TIME loop; startSkipCountdown then takes over timing.
        handler.removeCallbacksAndMessages(null);
        startSkipCountdown();

        try {
            Glide.with(this).load(bean.getAdsDetail().getImageUrl())
                    .placeholder(R.drawable.clean_ad_bg_eeeeee)
                    .error(R.drawable.clean_ad_bg_eeeeee)
                    .listener(new RequestListener<String, GlideDrawable>() {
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
                    })
                    .into(adImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        countdownText.setText(bean.getAdsDetail().getTitle());
        descText.setText(bean.getAdsDetail().getDescription());
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without adsDetail there is nothing to open, so the click just leaves.
                if (bean.getAdsDetail() == null) {
                    handler.sendEmptyMessage(MSG_REQUEST_AD_FAILED);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    return;
                }

                // Actions 2 and 3 save files, so they require the basic permissions. Otherwise the
                // permission screen opens and the method returns before reporting, and the user
                // can tap again after granting.
                if (bean.getAdsDetail().getAction() == 2 ||
                        bean.getAdsDetail().getAction() == 3) {
                    if (!PermissionChecker.areBasicPermissionsGranted()) {
                        // 打开申请权限页
                        CleanPermissionSDK23Activity.start(CleanSplashActivity.this, PermissionChecker.storagePermissions);
                        return;
                    }
                }
                // Reported on click, only after the permission gate has passed.
                AdApiClient.reportAdShow(bean.getAdsDetail().getPackName(), bean.getAdsDetail().getTitle(), bean.getAdsDetail().getDescription(), bean);
                switch (bean.getAdsDetail().getAction()) {

                    case 0:
                        // Action 0 opens the detail URL through UrlDispatcher with the ad flag.
                        // adRequested is not set, so after the user returns, the resumed skip
                        // countdown ends the screen.
                        Intent intent = new Intent();
                        intent.putExtra(com.longbo.wsclean.StringDecoder.decode(""), bean.getAdsDetail().getDetailUrl());
                        intent.putExtra(StringConstants.EXTRA_AD_FLAG, true);
                        UrlDispatcher.getInstance().handleIntent(CleanSplashActivity.this, intent);
                        break;
                    case 1:
                        // 仅仅上报点击
                        handler.sendEmptyMessage(MSG_REQUEST_AD_FAILED);
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                StringDecoder.decode(""));
                        break;
                    case 2:
                        // 判断网络类型是否为Wi-Fi
                        if (NetworkUtils.isWifiConnected()) {
                            new SelfPushView().startDownload(bean.getAdsDetail().getDetailUrl(),
                                    bean.getAdsDetail().getAppName(),bean.getAdsDetail().getPackName(),
                                    bean.getAdsDetail().getAppIcon(), com.longbo.wsclean.StringDecoder.decode(""),
                                    com.longbo.wsclean.StringDecoder.decode(""),
                                    String.valueOf(bean.getAdsDetail().getType()), bean.getAdsDetail().getSource());

                            handler.sendEmptyMessage(MSG_REQUEST_AD_FAILED);
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                    StringDecoder.decode(""));
                        } else {
                            // The dialog is built once, and its listener keeps the bean of that
                            // first click. Later clicks reuse it and only refresh the title and
                            // content.
                            if (dialog == null) {
                                dialog = new DialogWithTitle(CleanSplashActivity.this, new DialogWithTitle.DialogListener() {

                                    @Override
                                    public void cancel() {
                                        dialog.dismiss();
                                        handler.sendEmptyMessage(MSG_REQUEST_AD_FAILED);
                                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                                StringDecoder.decode(""));
                                    }

                                    @Override
                                    public void sure() {
                                        new SelfPushView().startDownload(bean.getAdsDetail().getDetailUrl(),
                                                bean.getAdsDetail().getAppName(), bean.getAdsDetail().getPackName(),
                                                bean.getAdsDetail().getAppIcon(), com.longbo.wsclean.StringDecoder.decode(""),
                                                com.longbo.wsclean.StringDecoder.decode(""),
                                                String.valueOf(bean.getAdsDetail().getType()), bean.getAdsDetail().getSource());

                                        handler.sendEmptyMessage(MSG_REQUEST_AD_FAILED);
                                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                                StringDecoder.decode(""));
                                    }
                                });
                            }

                            dialog.setDialogTitle(getString(R.string.clean_download_prompt));
                            dialog.setDialogContent(String.format(getString(R.string.clean_download_content), bean.getAdsDetail().getAppName()));
                            // Not cancelable, so the user must choose a button; both buttons end
                            // by sending the leave message.
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                        break;
                    case 3:
                        if (NetworkUtils.isWifiConnected()) {
                            // Saves the APK under the app files directory, using the sanitised app
                            // name followed by a fixed suffix.
                            ApkDownloader.downloadAndInstall(CleanSplashActivity.this, bean.getAdsDetail().getDetailUrl(),
                                    AppStorageDirs.getInstance().getFilesPath() + toFileName(bean.getAdsDetail().getAppName()) + com.longbo.wsclean.StringDecoder.decode(""));
                            handler.sendEmptyMessage(MSG_REQUEST_AD_FAILED);
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                    StringDecoder.decode(""));
                        } else {
                            if (dialog == null) {
                                dialog = new DialogWithTitle(CleanSplashActivity.this, new DialogWithTitle.DialogListener() {

                                    @Override
                                    public void cancel() {
                                        dialog.dismiss();
                                        handler.sendEmptyMessage(MSG_REQUEST_AD_FAILED);
                                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                                StringDecoder.decode(""));
                                    }

                                    @Override
                                    public void sure() {

                                        ApkDownloader.downloadAndInstall(CleanSplashActivity.this, bean.getAdsDetail().getDetailUrl(),
                                                AppStorageDirs.getInstance().getFilesPath() + toFileName(bean.getAdsDetail().getAppName())
                                                        + com.longbo.wsclean.StringDecoder.decode(""));
                                        handler.sendEmptyMessage(MSG_REQUEST_AD_FAILED);
                                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                                StringDecoder.decode(""));
                                    }
                                });
                            }

                            dialog.setCancelable(false);
                            dialog.setDialogTitle(getString(R.string.clean_download_prompt));
                            dialog.setDialogContent(String.format(getString(R.string.clean_download_content), bean.getAdsDetail().getAppName()));
                            dialog.show();
                        }
                        break;
                    // Unknown actions only leave.
                    default:
                        // 仅仅上报点击
                        handler.sendEmptyMessage(MSG_REQUEST_AD_FAILED);
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                StringDecoder.decode(""));
                        break;
                }

            }
        });
    }

    /**
     * Draws a self-served resource-1 ad whose fields sit directly on the bean rather than in
     * adsDetail.
     */
    private void bindDetailAd(AdControllerInfo.DetailBean bean) {
        retryLimit = 3;
        if (StringChecks.matchesThird()) {
            startPulseAnimation(shimmerLayout);
        }
        // Local reference used by the listeners below to start activities and report events.
        CleanSplashActivity activity = this;
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                AdEventTracker.reportEvent(activity, StringDecoder.decode(""));
                handler.sendEmptyMessage(3);
            }
        });
        nativeAdContainer.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.GONE);

        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        // Reports with the bean's package, title and description at display time.
        AdApiClient.reportAdClick(bean.getAppPackage(), bean.getTitle(), bean.getDesc(), bean);
        //移除所有
        handler.removeCallbacksAndMessages(null);

        startSkipCountdown();

        try {
            Glide.with(this)
                    .load(bean.getAdsImg())
                    .placeholder(R.drawable.clean_ad_bg_eeeeee)
                    .error(R.drawable.clean_ad_bg_eeeeee)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                   boolean isFirstResource) {
                            pageLayout.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                                       Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            pageLayout.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(adImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        countdownText.setText(bean.getTitle());
        descText.setText(bean.getRemark());
        actionText.setText(bean.getBtnName());
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Only link type 3, the download, needs storage permissions. Without them the
                // permission screen opens and the click is not reported.
                if (bean.getLinkType() == 3 && !PermissionChecker.areBasicPermissionsGranted()) {
                    CleanPermissionSDK23Activity.start(activity, PermissionChecker.storagePermissions);
                    return;
                }
                //埋点
                AdApiClient.reportAdShow(bean.getAppPackage(), bean.getTitle(), bean.getDesc(), bean);
                switch (bean.getLinkType()) {
                    case 0:
                        // Link type 0 has no target, so the click only leaves.
                        handler.sendEmptyMessage(3);
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        break;
                    case 1://打开链接
                        // Browser type 1 uses the in-app dispatcher. Otherwise an external intent
                        // in a new task opens the URL, and if startActivity throws, for example
                        // when no app handles it, the dispatcher is used instead.
                        if (bean.getBrowserType() == 1) {//内置浏览器
                            Intent intent = new Intent();
                            intent.putExtra(StringDecoder.decode(""), bean.getWebUrl());
                            intent.putExtra(StringConstants.EXTRA_AD_FLAG, true);
                            UrlDispatcher.getInstance().handleIntent(activity, intent);
                        } else {
                            try {
                                Intent intent = new Intent(StringDecoder.decode(""));
                                intent.addCategory(StringDecoder.decode(""));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse(bean.getWebUrl()));
                                startActivity(intent);
                            } catch (Exception e) {
                                Intent intent = new Intent();
                                intent.putExtra(StringDecoder.decode(""), bean.getWebUrl());
                                intent.putExtra(StringConstants.EXTRA_AD_FLAG, true);
                                UrlDispatcher.getInstance().handleIntent(activity, intent);
                            }
                        }
                        // The user is now elsewhere, so onResume leaves the screen when they
                        // return.
                        adRequested = true;
                        break;
                    case 2://打开活动详情
                        // Opens CleanDetailActivity with the detail URL and the ad flag.
                        Intent intent = new Intent(activity, CleanDetailActivity.class);
                        intent.putExtra(StringDecoder.decode(""), bean.getDetailUrl());
                        intent.putExtra(StringConstants.EXTRA_AD_FLAG, true);
                        startActivity(intent);
                        adRequested = true;
                        break;
                    case 3://下载
                        // On Wi-Fi the download starts and the screen leaves. On other networks
                        // the shared dialog asks first.
                        if (NetworkUtils.isWifiConnected()) {
                            new SelfPushView().startDownload(bean.getDownloadDetail().getDownUrl(),
                                    bean.getDownloadDetail().getAppName(),
                                    bean.getDownloadDetail().getPackName(),
                                    bean.getDownloadDetail().getIcon(),
                                    bean.getDownloadDetail().getVerName(),
                                    bean.getDownloadDetail().getVerCode(),
                                    bean.getDownloadDetail().getClassCode(),
                                    bean.getDownloadDetail().getSource());
                            handler.sendEmptyMessage(3);
                            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        } else {
                            if (dialog == null)
                                dialog = new DialogWithTitle(activity, new DialogWithTitle.DialogListener() {
                                    @Override
                                    public void cancel() {
                                        dialog.dismiss();
                                        handler.sendEmptyMessage(3);
                                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                                    }

                                    @Override
                                    public void sure() {
                                        // Dismissed before the download starts and the leave
                                        // message is sent.
                                        dialog.dismiss();
                                        new SelfPushView().startDownload(bean.getDownloadDetail().getDownUrl(),
                                                bean.getDownloadDetail().getAppName(),
                                                bean.getDownloadDetail().getPackName(),
                                                bean.getDownloadDetail().getIcon(),
                                                bean.getDownloadDetail().getVerName(),
                                                bean.getDownloadDetail().getVerCode(),
                                                bean.getDownloadDetail().getClassCode(),
                                                bean.getDownloadDetail().getSource());
                                        handler.sendEmptyMessage(3);
                                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                                    }
                                });
                            dialog.setDialogTitle(getString(R.string.clean_download_prompt));
                            dialog.setDialogContent(String.format(getString(R.string.clean_download_content), bean.getDownloadDetail().getAppName()));
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                        break;
                    // Other link types do nothing, and the screen continues with its skip
                    // countdown.
                    default://兜底
                        break;
                }
            }
        });

    }

    private void startPulseAnimation(View view) {
        // Scales between 0.8 and 1.1 around the view's centre. 500 ms each way with REVERSE gives
        // a one-second pulse that repeats until cleared; onDestroy clears it on shimmerLayout, the
        // view every caller passes.
        ScaleAnimation alphaAnimation = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        view.startAnimation(alphaAnimation);
    }

    private void jumpToMain() {
        // With no stored time the default 0 makes the duration the whole epoch time.
        long duration = System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0L);
        AdApiClient.recordLaunchTime(duration, CleanSplashActivity.class.getSimpleName(), StringDecoder.decode(""));
        // Clears pending messages so no countdown tick or repeated navigation runs after leaving.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on TaskExecutor's thread, started from initViews, so it does no view work.
     */
    private void runStartupTasks() {
        // Resets a stored long to 0 when today's value exceeds the stored int.
        if (DateUtil.today() > PreferenceHelper.getInstance().getInt(StringDecoder.decode(""))) {
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), 0L);
        }

        // Called twice in a row with no work in between.
        AppUtils.refreshDailyRecords();
        AppUtils.refreshDailyRecords();
        CleanDoneHelper.fetchAndSaveFinishConfig();
        AdApiClient.requestAdConfig();
        // Deletes a path under the external storage root, whatever it holds.
        FileUtils3.deleteFile(new File(
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + StringDecoder.decode("")));

        // All network requests below are skipped when offline; the notification-service step after
        // this block still runs.
        if (NetworkUtils.isNetworkConnected()) {
            // At most once a day
            if (System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(StringDecoder.decode("")) > 24 * 60 * 60 * 1000) {
                // The window is 24 × 60 × 60 × 1000 = 86,400,000 ms. The timestamp is written
                // before the request, so a failed request still waits a full day.
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                AdApiClient.requestDailyConfig();
            }

            // Requested on every connected launch, without a daily gate.
            AdApiClient.requestSwitchConfig();

            // tryAcquireAfterDays lets the daily reports run at most once per day, per its key.
            if (DateUtil.tryAcquireAfterDays(StringConstants.DAILY_REPORT_KEY, 1)) {
                AdApiClient.reportDailyActive();
                AdApiClient.reportDeviceInfo();
                AdApiClient.reportDailyStats();

                LogWriter.writeLog(
                        LogWriter.logTag,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""));

                // Permission state is reported only when the permission check is skippable.
                if (PermissionChecker.isPermissionCheckSkippable()) {
                    AdApiClient.reportPermissionState();
                }
            }

            if (DateUtil.tryAcquireAfterDays(StringDecoder.decode(""), 1)) {
                AdApiClient.requestUserConfig();
            }

            // Reports the stored user's ID only when the object, its detail and the ID are all
            // present.
            CleanSelfUserInfo userInfo = PreferenceHelper.getInstance().getObject(
                    StringDecoder.decode(""), CleanSelfUserInfo.class);

            if (userInfo != null && userInfo.getDetail() != null) {
                if (userInfo.getDetail().getSoleID() != null) {
                    AdApiClient.reportUserId(userInfo.getDetail().getSoleID());
                }
            }

            AppUtils.updateLaunchState();
            AdApiClient.requestContentConfig();

            boolean hasRevert = PreferenceHelper.getInstance().getBoolean(
                    StringConstants.SYNC_FLAG_KEY, false);

            // Sync runs only when the stored flag is set, and it defaults to false.
            if (hasRevert) {
                AdApiClient.syncFlaggedState();
            }

            AdApiClient.requestUpdateInfo();
            AdApiClient.requestNoticeInfo();
        }

        // Needs API 18 or later. The first-install flag defaults to true. NotifyCleanService
        // starts only when notifications are allowed and the service is not already running.
        if (Build.VERSION.SDK_INT >= 18) {
            boolean firstInstall = PreferenceHelper.getInstance().getBoolean(
                    StringDecoder.decode(""), true);

            if (firstInstall && AppUtils.isNotifyAllowed()) {
                LogWriter.writeLog(
                        LogWriter.logTag,
                        LogWriter.logTag,
                        StringDecoder.decode(""));

                if (!AppUtils.isServiceRunning(CleanAppApplication.getApp(), StringDecoder.decode(""))) {
                    ServiceStarter.startService(this, NotifyCleanService.class, false,
                            CleanSplashActivity.class);
                }
            }
        }
    }
}
