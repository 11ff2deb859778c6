/*
 * Runs the home screen of a cleaning app. It binds the layout in initView and starts a junk scan
 * whose byte total grows through onSizeFound. A background loop in animateProgress counts that
 * total up on screen by posting messages to a handler that holds the fragment weakly. Taps on the
 * feature tiles pass through permission checks before they open the matching cleaning screens. Ad
 * and icon slots are filled by FloatAdManager and FloatAdPresenter helpers, whose callbacks show
 * or hide the matching layouts. A draggable floating icon cycles through a server-sent icon list,
 * and its position is kept in preferences. EventBus subscriptions, registered in initData and
 * removed in onDestroy, update totals, colors and scan results when other screens post events.
 */
package com.welnetec.clearpro.fragment;

import android.animation.Animator;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CachegarbageDialog;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.entity.UrlAdInfo;
import com.welnetec.clearpro.callback.ProgressListener;
import com.welnetec.clearpro.adhelper.GdtAdLoader;
import com.welnetec.clearpro.callback.CountdownListener;
import com.welnetec.clearpro.callback.FloatAdPresenter;
import com.welnetec.clearpro.callback.FloatIconRequest;
import com.welnetec.clearpro.model.CleanTipProvider;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.view.BounceZoomScrollView;
import com.welnetec.clearpro.view.CleanFloatMoveView;
import com.welnetec.clearpro.view.CleanMainScanCircleView;
import com.welnetec.clearpro.view.DialogWithTitle;
import java.lang.ref.WeakReference;
import android.annotation.SuppressLint;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import com.longbo.wsclean.R;
import com.welnetec.clearpro.callback.FloatAdManager;
import com.welnetec.clearpro.util.SpUtil;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.NoOpLog;
import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import com.welnetec.clearpro.activity.PrivacyStatementActivity;
import com.welnetec.clearpro.activity.UserAgreementActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.DateUtil;
import com.welnetec.clearpro.util.AppUtils;
import io.reactivex.Observer;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import com.welnetec.clearpro.callback.CrashUploader;
import java.util.ArrayList;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.adhelper.adcontrol.AdManager;
import com.welnetec.clearpro.entity.CleanJfTvShowEvent;
import com.welnetec.clearpro.entity.FragmentJumpEvent;
import com.welnetec.clearpro.util.StringConstants;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import com.welnetec.clearpro.entity.CleanEventBusEntity;
import com.welnetec.clearpro.entity.CleanEventBusEntityEvent;
import com.welnetec.clearpro.entity.CleanGarbageSizeInfoEvent;
import com.welnetec.clearpro.entity.CleanZZtoSJJSEvent;
import com.welnetec.clearpro.entity.EventToPermissionEvent;
import com.welnetec.clearpro.entity.HongbaoRainEvent;
import com.welnetec.clearpro.entity.OnelevelGarbageInfo;
import com.welnetec.clearpro.entity.OnelevelGarbageInfoEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;
import com.welnetec.clearpro.callback.AdTypes;
import com.welnetec.clearpro.activitystack.ActivityNavigator;
import com.welnetec.clearpro.util.StringChecks;
import com.welnetec.clearpro.util.UsageAccessChecker;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.welnetec.clearpro.util.TaskExecutor;
import android.graphics.drawable.Drawable;
import com.welnetec.clearpro.entity.BrowserDataInfo;
import com.welnetec.clearpro.entity.CleanSelfUserInfo;
import com.welnetec.clearpro.webview.UrlDispatcher;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.Random;
import com.welnetec.clearpro.adhelper.CpcShowCounter;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.view.SelfPushView;
import java.util.TimerTask;
import com.welnetec.clearpro.http.BaseResponseData;
import com.welnetec.clearpro.listener.MainPageCallback;
import com.welnetec.clearpro.util.AppIconResolver;
import java.util.List;
import android.graphics.drawable.AnimationDrawable;
import solid.ren.skinlibrary.loader.SkinManager;
import android.animation.ObjectAnimator;
import android.os.SystemClock;
import com.welnetec.clearpro.entity.GarbageType;
import com.welnetec.clearpro.entity.ReportInfo;
import com.welnetec.clearpro.activity.CleanScanResultListActivity;
import com.welnetec.clearpro.util.Constants;
import java.io.Serializable;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import com.welnetec.clearpro.activity.CleaningGarbageActivity;
import com.welnetec.clearpro.util.CleanActions;
import com.welnetec.clearpro.activity.CleanNoGarbageAnimActivity;
import com.welnetec.clearpro.util.ResourceStrings;
import com.welnetec.clearpro.util.StatReporter;
import com.welnetec.clearpro.wxclean.CleanWxClearNewActivity;
import com.welnetec.clearpro.qqclean.CleanQqClearActivity;
import com.welnetec.clearpro.residue.CleanResidueActivity;
import com.welnetec.clearpro.activity.CleanNotifyCleanActivity;
import com.welnetec.clearpro.entity.SelfUrlReportInfo;
import com.welnetec.clearpro.activity.CleanAppManagerActivity;
import com.welnetec.clearpro.appstore.CleanAppStoreActivity;
import com.welnetec.clearpro.activity.CleanShortVideoActivity;
import com.welnetec.clearpro.piccache.CleanPicCacheActivity;
import com.welnetec.clearpro.util.FeatureSwitch;
import com.mivolin.next.common.log.AdLogUtil;
import com.welnetec.clearpro.cleandone.util.CleanFinishRouter;
import android.animation.ValueAnimator;
import android.widget.Toast;
import com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener;

/**
 * 首页
 */
public class CleanMainFragmentScrollView extends BaseFragment implements View.OnClickListener,
        GarbageScanner.ProgressListener, BounceZoomScrollView.OnScrollListener, ProgressListener,
        CountdownListener {


    /**
     * Forwards every message to the fragment's private dispatchMessage through a WeakReference, so
     * queued or delayed messages do not keep a destroyed fragment in memory. Once the fragment has
     * been collected, incoming messages are dropped silently.
     */
    static class MainHandler extends Handler {

        WeakReference<CleanMainFragmentScrollView> ref;

        MainHandler(CleanMainFragmentScrollView v) {
            ref = new WeakReference<CleanMainFragmentScrollView>(v);
        }

        @Override
        public void handleMessage(Message msg) {
            // A cleared reference turns the message into a no-op. This matters because
            // animateProgress and scheduleBottomHint post delayed messages that can arrive after
            // the fragment is gone.
            if (ref != null && ref.get() != null)
                ref.get().dispatchMessage(msg);
        }
    }
    public static boolean adShown = false;
    public static boolean cleanFinished;
    public static boolean scanFinished;
    private RelativeLayout rootLayout;
    private RelativeLayout.LayoutParams rootLayoutParams;
    private DialogWithTitle titleDialog;
    private TextView accelerateText;
    private TextView adTitleView;
    private TextView adDescView;
    private View activeTopHintView;
    private LinearLayout activeLayout;
    Dialog loadingDialog;
    int scrollOffset;
    private RelativeLayout homeCoinLayout;
    private ImageView iconView;
    private RelativeLayout cleanMainPageLayout;
    private RelativeLayout garbageLayout;
    private ImageView appMarketIcon;
    private RelativeLayout notifyCleanLayout;
    private ImageView adIconView;
    private ImageView bigPicImage;
    private TextView bannerHint;
    private RelativeLayout runMoney1Layout;
    private RelativeLayout runMoney2Layout;
    private RelativeLayout runMoney3Layout;
    private RelativeLayout runMoney4Layout;
    private int progress;
    private long lastScanTime;
    /**
     * Running junk total in bytes for the current scan. onSizeFound adds to it, startScan and
     * startCleaning reset it to 0, and CleanGarbageSizeInfoEvent replaces it. The severity bands
     * compare garbageSize >> 20, which is the size in MiB.
     */
    private long garbageSize;
    private RelativeLayout buttonLayout;
    private CleanMainScanCircleView scanCircleView;
    private UrlAdInfo.ApkListBean apkBean;
    private ImageView cachePicImage;
    private TextView bigContentText;
    private LinearLayout emptyContainer;
    private LinearLayout contentContainer;
    private RelativeLayout funLayout;
    private View bannerDivider;
    private View bottomDivider;
    private RelativeLayout accelPicLayout;
    private CachegarbageDialog cacheGarbageDialog;
    private TextView bannerTitle;
    private TextView bannerSize;
    private TextView bannerAction;
    private TextView actionButton;
    private RelativeLayout headerLayout;
    private ImageView bannerImage;
    private ImageView cleanIcon;
    private RelativeLayout bannerRow;
    private ImageView accelPicImage;
    private ImageView accelIconImage;
    private RelativeLayout bottomLayout;
    private ImageView garbagePicImage;
    private TextView bannerLabel;
    private TextView bannerNote;
    private TextView accelTitleText;
    private TextView accelContentText;
    Animator cleanAnimatorIn;
    Animator cleanAnimatorOut;
    MainHandler mainHandler;
    public GdtAdLoader adLoader;
    ADFloatInfo floatInfo;
    CleanFloatMoveView floatMoveView;
    private RelativeLayout bannerLayout;
    private TextView bigTitleText;
    private TextView cacheContentText;
    private TextView cleanContentText;
    private TextView qqTitleText;
    private TextView descText;
    private ImageView cleanBadgeIcon;
    private TextView bufferText;

    /*应用缓存*/
        private View cacheLayout;
    private View bigLayout;
    private TextView activeTitleText;
    private RelativeLayout qqLayout;
    private TextView cleanLabelText;
    private ImageView cleanStateIcon;
    private ImageView loadingIcon;
    private View cleanDivider;
    private ImageView activePicImage;
    private int screenWidth;
    private int screenHeight;
    /**
     * Reward counter read from SpUtil. refreshGarbageTotal divides it by 10000 for display, and
     * updateGarbageReward adds cleanCount to it.
     */
    int adCount = 0;
    /**
     * Parsed from a preference string in loadCleanConfig and added to the displayed coin total in
     * refreshGarbageTotal.
     */
    private double cleanRatio = 0.0;
    /**
     * When true, closing an interstitial through CleanAdListener.onAdClose opens the reward dialog
     * in showCleanFinishDialog.
     */
    private boolean cleanOnAdClose = true;
    private boolean adPrepared = false;
    private boolean adEnabled = true;
    private boolean scanning = false;
    /**
     * The single reward-video listener handed to every interstitial request in this class, both at
     * view creation and from the reward bubbles.
     */
    private CleanAdListener adListener = new CleanAdListener();
    private boolean scanNotified = false;
    private long lastTime = 0;
    /**
     * Set by refreshCleanView to 0, 1, 2 or 3 depending on how long ago the phone was last
     * cleaned. onMainButtonClick uses it to pick which analytics event to send when cleaning
     * starts.
     */
    private int cleanType = 0;
    private boolean cleaning = false;
    private FloatAdManager floatAdApi = new FloatAdManager();
    /**
     * scrollHelper drives the active (game) tile, and bounceHelper below drives the banner tile.
     * Both are built with this fragment, and scrollHelper is set to null in onDestroy.
     */
    private FloatAdPresenter scrollHelper = new FloatAdPresenter(this);
    private FloatAdPresenter bounceHelper = new FloatAdPresenter(this);
    /**
     * Set whenever a permission screen is launched. The next onResume or setUserVisibleHint
     * consumes it and skips its refresh once, so returning from the permission screen does not
     * restart scans or rotate ads.
     */
    private boolean permissionRequested = false;
    /**
     * Keeps the outer counting loop in animateProgress running. onPause2 clears it, which lets the
     * loop move on to its final easing steps and post message 21.
     */
    public boolean animationRunning = false;
    /**
     * onResume restarts the scan through postUiUpdate only while this is true, and postUiUpdate
     * clears it again.
     */
    public boolean isPaused = false;
    public int currentPage = 1;
    private boolean resumed = false;
    private CleanTipProvider cleanModel = new CleanTipProvider();
    /**
     * Read once when the fragment is constructed, not on each resume. refreshCleanView uses it to
     * choose between the two icon and button styles of the residue tile.
     */
    private boolean isNewUser = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false);
    /**
     * Maps a slot tag to its layout. onAdClosed and onAdLoaded both hide the slot. onAdSwitched
     * shows it and starts the image load, and the visible state is finished later in adCallback.
     */
    FloatAdManager.AdCallback floatAdCallback = new FloatAdManager.AdCallback() {
        @Override
        public void onAdClosed(String whichAdFrame) {
            // The tag must be non-null, because equals is called on it. A tag that matches none of
            // the three constants leaves every view untouched.
            if (whichAdFrame.equals(FloatAdManager.LOG_TAG)) {
                if (activeLayout != null)
                    activeLayout.setVisibility(View.GONE);
                if (activeTopHintView != null)
                    activeTopHintView.setVisibility(View.GONE);
            } else if (whichAdFrame.equals(FloatAdManager.LOG_PREFIX)) {
                if (adIconView != null)
                    adIconView.setVisibility(View.GONE);
            } else if (whichAdFrame.equals(FloatAdPresenter.logTag)) {
                if (bannerLayout != null)
                    bannerLayout.setVisibility(View.GONE);
            }
        }

        // Despite its name, this hides the same views as onAdClosed. iconCallback.onFailed routes
        // here, so a failed icon fetch also hides its slot.
        @Override
        public void onAdLoaded(String whichAdFrame) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + whichAdFrame);
            if (whichAdFrame.equals(FloatAdManager.LOG_TAG)) {
                if (activeLayout != null)
                    activeLayout.setVisibility(View.GONE);
                if (activeTopHintView != null)
                    activeTopHintView.setVisibility(View.GONE);
            } else if (whichAdFrame.equals(FloatAdManager.LOG_PREFIX)) {
                if (adIconView != null)
                    adIconView.setVisibility(View.GONE);
            } else if (whichAdFrame.equals(FloatAdPresenter.logTag)) {
                if (bannerLayout != null)
                    bannerLayout.setVisibility(View.GONE);
            }
        }

        // For the game tile, the layout is hidden first and only made visible once
        // adCallback.onLoadSuccess fires, so a failed image load never flashes an empty tile. The
        // tip icon slot becomes visible before its image loads.
        @Override
        public void onAdSwitched(String whichAdFrame, String url) {
            if (whichAdFrame.equals(FloatAdManager.LOG_TAG)) {
                activeLayout.setVisibility(View.GONE);
                activeTopHintView.setVisibility(View.GONE);
                GlideImageLoader.loadImageWithCallback(activePicImage,
                        url, CleanAppApplication.getAppInstance(), adCallback, whichAdFrame);

            } else if (whichAdFrame.equals(FloatAdManager.LOG_PREFIX)) {
                if (adIconView != null) {
                    adIconView.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadImageWithCallback(adIconView,
                            url, CleanAppApplication.getAppInstance(), adCallback, whichAdFrame);
                }
            } else if (whichAdFrame.equals(FloatAdPresenter.logTag)) {
                // The banner slot needs both a stored flag and API 21 or higher. An empty url
                // passes null, which bindAdView treats as "hide the tile" when the tag matches its
                // banner type.
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false)
                        && Build.VERSION.SDK_INT >= 21) {
                    if (TextUtils.isEmpty(url))
                        bindAdView(FloatAdPresenter.logTag, null);
                    else
                        bindAdView(FloatAdPresenter.logTag, bounceHelper.getCurrentIcon());
                }
            }
        }

    };
    // The icon presenters answer through FloatIconRequest.IconCallback, the same three answers under other names.
    FloatIconRequest.IconCallback iconCallback = new FloatIconRequest.IconCallback() {
        @Override
        public void onLoaded(String pageKey, String iconBase) {
            // The pageKey works as the slot tag, so the same key decides which layout the
            // forwarded floatAdCallback method changes.
            floatAdCallback.onAdSwitched(pageKey, iconBase);
        }

        @Override
        public void onEmpty(String pageKey) {
            floatAdCallback.onAdClosed(pageKey);
        }

        @Override
        public void onFailed(String pageKey) {
            floatAdCallback.onAdLoaded(pageKey);
        }
    };
    /**
     * Glide completion callback. The slot tag is passed in as pathname, so one instance serves
     * both image slots and branches on the tag.
     */
    GlideImageLoader.PathCallback adCallback = new GlideImageLoader.PathCallback() {

        @Override
        public void onLoadFailed(String pathname) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + pathname);
            // Unlike floatAdCallback, these branches do not check views for null. They rely on
            // initView having bound activeLayout, activeTopHintView and adIconView before any
            // image load starts.
            if (pathname.equals(FloatAdManager.LOG_TAG)) {
                activeLayout.setVisibility(View.GONE);
                activeTopHintView.setVisibility(View.GONE);
            } else if (pathname.equals(FloatAdManager.LOG_PREFIX)) {
                adIconView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadSuccess(String pathname) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + pathname);

            // A successful game-tile image reveals the tile and then fills its texts from the
            // presenter's current icon.
            if (pathname.equals(FloatAdManager.LOG_TAG)) {
                activeTopHintView.setVisibility(View.VISIBLE);
                activeLayout.setVisibility(View.VISIBLE);

                // If the presenter has no current icon, the tile is hidden again even though its
                // image loaded, so an image is never shown without title text.
                if (scrollHelper != null && scrollHelper.getCurrentIcon() != null) {
                    activeTitleText.setText(scrollHelper.getCurrentIcon().getIconName());
                    if (StringUtils.isEmpty(scrollHelper.getCurrentIcon().getAdDesc())) {
                        adDescView.setVisibility(View.GONE);
                    } else {
                        adDescView.setText(scrollHelper.getCurrentIcon().getAdDesc());
                        adDescView.setVisibility(View.VISIBLE);
                    }
                    // Whether the red dot shows depends on getCurrentTips, but its text comes from
                    // the current icon's getTips.
                    if (StringUtils.isEmpty(scrollHelper.getCurrentTips())) {
                        activeRedPointText.setVisibility(View.GONE);
                    } else {
                        activeRedPointText.setVisibility(View.VISIBLE);
                        activeRedPointText.setText(scrollHelper.getCurrentIcon().getTips());
                    }
                } else {
                    activeTopHintView.setVisibility(View.GONE);
                    activeLayout.setVisibility(View.GONE);
                }

            } else if (pathname.equals(FloatAdManager.LOG_PREFIX)) {
                // cleanHelper is null after onDestroy. A late image result then only hides the
                // pop-up views and returns before any ViewStub is inflated.
                if (cleanHelper == null) {
                    if (garbageLayout != null) {
                        garbageLayout.setVisibility(View.GONE);
                    }
                    if (iconView != null) {
                        iconView.setVisibility(View.GONE);
                    }
                    return;
                }
                // A ViewStub inflates only once. After inflation it leaves the hierarchy, so on
                // later successes the lookup normally returns null and the inflate is skipped,
                // while the views inside are looked up again by id.
                ViewStub stub = (ViewStub) obtainView(R.id.vs_clean_main_fragment_top_market_view);
                if (stub != null) {
                    stub.inflate();
                }
                adTitleView = (TextView) obtainView(R.id.tv_main_pop);
                iconView = (ImageView) obtainView(R.id.iv_main_top_jian);
                garbageLayout = (RelativeLayout) obtainView(R.id.rl_main_pop);
                garbageLayout.setOnClickListener(CleanMainFragmentScrollView.this);

                // An empty tip hides the pop-up. A non-empty tip shows it and starts the auto-hide
                // timer.
                if (StringUtils.isEmpty(cleanHelper.getCurrentTips())) {
                    iconView.setVisibility(View.GONE);
                    garbageLayout.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                    garbageLayout.setVisibility(View.VISIBLE);
                    adTitleView.setText(cleanHelper.getCurrentTips());

                    // Message 36 hides the pop-up after 3 s. Removing pending 36 messages first
                    // restarts the timer instead of stacking several hides.
                    handler.removeMessages(36);
                    handler.sendEmptyMessageDelayed(36, 3000L);

                }
            }
        }
    };
    int scrollY;
    private boolean isVisibleToUser;
    private boolean viewCreated;
    boolean adClicked;
    public static boolean adShown3 = true;
    public static boolean isAdLoaded = true;
    private TextView modeB;
    private TextView modeA;
    private TextView modeC;
    private View threshold70;
    private LinearLayout stateIdle;
    private RelativeLayout keyNameDelta;
    private ImageView keyNameBeta;
    private TextView keyNameGamma;
    /**
     * The handler used for every message code in this class. Its no-argument Handler constructor
     * binds it to the looper of the thread that runs initView, so messages posted from background
     * tasks are handled on the UI thread.
     */
    MainHandler handler;
    public CrashUploader adHelper;
    /**
     * Number of scans read from SpUtil in loadCleanConfig. A positive value makes the coin strip
     * visible through refreshGarbageTotal.
     */
    int scanCount = 0;
    private boolean flagB = false;
    private boolean flagD = false;
    private boolean flagE = false;
    private FloatAdManager floatManager = new FloatAdManager();
    /**
     * Severity level set next to the header colors: 1 for green or orange, 2 for yellow, 3 for
     * red.
     */
    public int garbageLevel = 1;
    int counter = 0;
    private boolean stateFlag = false;
    private boolean markFlag = false;
    boolean readyFlag = false;
    private AlphaAnimation firstAlphaAnimation = null;
    private AlphaAnimation secondAlphaAnimation = null;


    @Override
    public void onScanStep() {
    }


    /**
     * Posts message 22, which resets the size labels and reloads scan data from position 0. A
     * detached fragment skips the post.
     */
    @Override
    public void onScanStop() {
        if (getActivity() != null) {
            handler.sendEmptyMessage(22);
        }
    }


    @Override
    public void onScanStart() {
    }


    @Override
    public void onProgress(int progress) {
        // Only a progress of exactly 0 does anything: it restarts the scan through postUiUpdate.
        // All other values are ignored.
        if (progress == 0) {
            postUiUpdate();
        }
    }


    @Override
    public int getContentViewId() {
        // Records that the layout id was requested before returning it.
        flagE = true;
        return R.layout.fragment_main_srcollview;
    }


    @Override
    public void onSizeFound(long bytes) {
        // Accumulates bytes reported by the scanner. animateProgress reads this running total to
        // move the on-screen counter toward it.
        garbageSize += bytes;

    }


    /**
     * Loads the reward-related settings from two preference stores. It runs from initData,
     * onResume and onActivityResult, so the coin strip reflects values changed by other screens.
     */
    @SuppressLint("")
    private void loadCleanConfig() {
        flagB = PreferenceHelper.getCacheInstance().getBoolean(StringDecoder.decode(""), false);
        flagD = (boolean) SpUtil
                .get(getActivity().getApplication(), StringDecoder.decode(""), flagD);
        scanCount = (int) SpUtil
                .get(getActivity()
                                .getApplicationContext(),
                        StringDecoder.decode(""), scanCount);
        // Double.parseDouble throws NumberFormatException if the stored string is not numeric.
        // That exception would leave whichever lifecycle method called this one.
        cleanRatio = Double.parseDouble(PreferenceHelper.getInstance()
                .getString(StringDecoder.decode(""), StringDecoder.decode("")));
        // With at least one past scan, the coin strip is filled and shown. Otherwise it is hidden.
        if (scanCount > 0) {
            NoOpLog.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            refreshGarbageTotal();
        } else {
            emptyContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void initData() {
        // Registration comes first, so events posted by the later setup steps are already
        // received. EventBus throws if the same subscriber registers twice, so this must run at
        // most once between onDestroy calls.
        EventBus.getDefault().register(this);
        loadFloatData();
        loadCleanConfig();
        // The consent dialog shows while this stored value is true, with true as the default when
        // it is absent.
        if ((boolean) SpUtil.get(getActivity().getApplication(), StringDecoder.decode(""),
                true)) {
            showUserServiceDialog();
        }
    }
    public GdtAdLoader loader2;
    GlideImageLoader.PathCallback pathCallback;


    private void showUserServiceDialog() {
        // Modal consent dialog. "No" closes the host activity. "Yes" stores false under its key
        // and dismisses. The two text links open the privacy statement and the user agreement.
        final Dialog dialog = new Dialog(getActivity(), R.style.ShareDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_userservice, null);
        final TextView dialog_tv = (TextView) root.findViewById(R.id.dialog_tv);
        final TextView dialog_no_tv = (TextView) root.findViewById(R.id.dialog_no_tv);
        final TextView dialog_yes_tv = (TextView) root.findViewById(R.id.dialog_yes_tv);
        final TextView dialog_user_tv = (TextView) root.findViewById(R.id.dialog_user_tv);

        dialog.setContentView(root);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.DialogAnimation); //添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // The width is 80% of the screen. measure(0, 0) passes UNSPECIFIED for both sides, so the
        // measured height is the content's natural height, then scaled by 1.65. Example: 1080 px
        // wide gives 864, and a 400 px tall layout becomes 660.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8); // 宽度
        root.measure(0, 0);
        lp.height = (int) (root.getMeasuredHeight() * 1.65);
        lp.alpha = 9.0f; // 透明度

        dialogWindow.setAttributes(lp);

        // One Intent is shared by both link handlers, and setClass replaces its target each time,
        // so whichever link was tapped last decides the screen opened.
        Intent intent = new Intent();
        dialog_no_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining dismisses the dialog and finishes the host activity, so the app cannot
                // be used without consent.
                getActivity().finish();
            }
        });
        dialog_yes_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores false under this key and closes the dialog. Nothing else changes, so the
                // links stay usable until this button is pressed.
                SpUtil.put(getActivity().getApplication(),
                        StringDecoder.decode("OiYxMig7"), false);
                dialog.dismiss();
            }
        });
        dialog_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(getActivity(), PrivacyStatementActivity.class);
                startActivity(intent);
            }
        });
        dialog_user_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent.setClass(getActivity(), UserAgreementActivity.class);
                startActivity(intent);
            }
        });

        // Only taps outside the dialog are blocked. Dialog is cancelable by default, so the back
        // key can still close it without storing a choice.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    public static boolean isAdShown;
    public static boolean isFloatAdShown;
    private RelativeLayout backgroundLayout;
    private TextView activeRedPointText;
    private RelativeLayout loadingContainer;
    private UrlAdInfo.ApkListBean adApkBean;
    private ImageView adIcon;
    private TextView homeTopCoinText;
    private LinearLayout resultFooter;
    private RelativeLayout cleanCountLayout;
    private TextView cleanTitleText;

    /*qq群*/
        private TextView cleanCountText;
    private ImageView cleanArrowIcon;
    private RelativeLayout bannerContainerLayout;
    private TextView cleanHintText;
    Animator inAnimator;
    private ImageView activeIcon;

    /*应用管理*/
        private RelativeLayout bannerBody;


    @SuppressLint("RestrictedApi")
    @Override
    public void initView() {
        // Cleared on every view creation. Only the deferred startup block sets it to true when it
        // starts a scan itself. onMainButtonClick reads it for analytics and passes it to
        // CleaningGarbageActivity.
        hasStartedScan = false;
        // Every method that posts to handler depends on this assignment, so none of them may run
        // before initView.
        handler = new MainHandler(this);
        ImmersionBar.with(this);

        resultFooter = (LinearLayout) obtainView(R.id.fragment_main_top_line_bg);
        // Sizes the status-bar spacer view to the status bar so the header can draw behind it.
        ImmersionBar.setStatusBarView(getActivity(), obtainView(R.id.v_tong_zhi_lan));
        bannerContainerLayout = (RelativeLayout) obtainView(R.id.fl_item_main_bannerContainer);
        adIcon = (ImageView) obtainView(R.id.item_shortvideo_img);
        BounceZoomScrollView bounceZoomScrollView = (BounceZoomScrollView) obtainView(R.id.bzsv_main);
        loadingContainer = (RelativeLayout) obtainView(R.id.rl_main_top);
        //clean_main_page_layout
        cleanMainPageLayout = (RelativeLayout) obtainView(R.id.rl_clean_mainpage_all);
        backgroundLayout = (RelativeLayout) obtainView(R.id.scan_garbage_btn);
        View accelerateLayout = obtainView(R.id.rl_item_main_content_accelerate);
        accelContentText = (TextView) obtainView(R.id.tv_item_main_content_accelerate);
        accelTitleText = (TextView) obtainView(R.id.tv_item_main_title_accelerate);
        accelPicImage = (ImageView) obtainView(R.id.iv_item_main_pic_accelerate);
        loadingIcon = (ImageView) obtainView(R.id.iv_item_main_pic_wx);
        cleanArrowIcon = (ImageView) obtainView(R.id.iv_item_main_pic_qq);
        bigPicImage = (ImageView) obtainView(R.id.iv_item_main_pic_big);
        cleanBadgeIcon = (ImageView) obtainView(R.id.iv_item_main_pic_clean); // 应用管理 的图标
        cachePicImage = (ImageView) obtainView(R.id.iv_item_main_pic_cache);
        residueIcon = (ImageView) obtainView(R.id.iv_item_main_pic_residue);
        bigLayout = obtainView(R.id.rl_item_main_content_big);
        bannerBody = (RelativeLayout) obtainView(R.id.rl_item_main_content_clean);
        bannerRow = (RelativeLayout) obtainView(R.id.rl_item_main_selfappmarket);
        cleanLabelText = (TextView) obtainView(R.id.tv_item_main_content_wx);
        cleanCountText = (TextView) obtainView(R.id.tv_item_main_content_qq);
        bigContentText = (TextView) obtainView(R.id.tv_item_main_content_big);
        cacheContentText = (TextView) obtainView(R.id.tv_item_main_content_cache);
        cacheHintText = (TextView) obtainView(R.id.tv_item_main_hint_cache);
        cleanTitleText = (TextView) obtainView(R.id.tv_item_main_content_residue);
        bannerNote = (TextView) obtainView(R.id.btn_item_main_content_residue);
        funLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_fun);
        activeIcon = (ImageView) obtainView(R.id.iv_item_main_pic_fun);
        bannerSize = (TextView) obtainView(R.id.tv_item_main_title_fun);
        bannerHint = (TextView) obtainView(R.id.tv_item_main_content_fun);
        View cleanLabelLayout = obtainView(R.id.rl_item_main_content_wx);
        cleanCountLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_qq);
        cacheLayout = obtainView(R.id.rl_item_main_content_cache);
        bannerDivider = obtainView(R.id.item_dot);
        bannerAction = (TextView) obtainView(R.id.tv_main_btn_text);
        bannerLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_ttgame);
        bannerLayout.setOnClickListener(this);
        notifyCleanLayout = (RelativeLayout) obtainView(R.id.rl_item_main_content_notify_clean);
        notifyCleanLayout.setOnClickListener(this);
        View notify_top_hint = obtainView(R.id.v_notify_top_hint);
        activeLayout = (LinearLayout) obtainView(R.id.ly_item_main_active);
        activeRedPointText = (TextView) obtainView(R.id.tv_red_point_active);
        activePicImage = (ImageView) obtainView(R.id.iv_item_main_pic_active);
        activeTitleText = (TextView) obtainView(R.id.tv_item_main_title_active);
        adDescView = (TextView) obtainView(R.id.tv_item_main_content_active);
        ImageView gotoActiveIcon = (ImageView) obtainView(R.id.iv_item_main_goto_active);
        activeTopHintView = obtainView(R.id.v_active_top_hint);
        activeLayout.setOnClickListener(this);
        gotoActiveIcon.setOnClickListener(this);
        cleanHintText = (TextView) obtainView(R.id.tv_main_bottom_day_num);
        bottomLayout = (RelativeLayout) obtainView(R.id.rl_main_page_number);
        bannerTitle = (TextView) obtainView(R.id.scan_garbagesize_tv);
        bannerLabel = (TextView) obtainView(R.id.scan_garbagemb_tv);
        actionButton = (TextView) obtainView(R.id.scan_garbage_detail_tv);
        ImageView notifyCleanIcon = (ImageView) obtainView(R.id.iv_item_main_pic_notify_clean);
        appMarketIcon = (ImageView) obtainView(R.id.clean_garbage_img);
        accelerateText = (TextView) obtainView(R.id.clean_garbage_tv1);
        scanCircleView = (CleanMainScanCircleView) obtainView(R.id.rl_main_top_change_bg);
        headerLayout = (RelativeLayout) obtainView(R.id.rl_main_top_change);
        bottomLayout.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        adIconView = (ImageView) obtainView(R.id.iv_main_business);
        adIconView.setOnClickListener(this);
        bigLayout.setOnClickListener(this);
        cleanLabelLayout.setOnClickListener(this);
        cleanCountLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        accelerateLayout.setOnClickListener(this);
        bannerBody.setOnClickListener(this);
        bannerRow.setOnClickListener(this);
        funLayout.setOnClickListener(this);
        appMarketIcon.setOnClickListener(this);
        // Scroll events feed onScroll, which fades the main button. The drop view is the area the
        // bounce scroll view stretches when pulled.
        bounceZoomScrollView.setOnScrollListener(this);
        bounceZoomScrollView.setDropRlView(loadingContainer);
        obtainView(R.id.rl_item_main_content_residue).setOnClickListener(this);
        homeTopCoinText = (TextView) obtainView(R.id.home_top_coin_text);
        emptyContainer = (LinearLayout) obtainView(R.id.home_top_coin_ll);
        emptyContainer.setOnClickListener(this);
        runMoney1Layout = (RelativeLayout) obtainView(R.id.rl_run_money1);
        runMoney2Layout = (RelativeLayout) obtainView(R.id.rl_run_money2);
        runMoney3Layout = (RelativeLayout) obtainView(R.id.rl_run_money3);
        runMoney4Layout = (RelativeLayout) obtainView(R.id.rl_run_money4);
        homeCoinLayout = (RelativeLayout) obtainView(R.id.home_coin_rl);
        homeCoinLayout.setVisibility(View.GONE);
        runMoney1Layout.setOnClickListener(this);
        runMoney2Layout.setOnClickListener(this);
        runMoney3Layout.setOnClickListener(this);
        runMoney4Layout.setOnClickListener(this);

        // Each of the four reward bubbles bobs up by 8 dp and back, without end; see
        // startBounceAnimation.
        startBounceAnimation(runMoney1Layout);
        startBounceAnimation(runMoney2Layout);
        startBounceAnimation(runMoney3Layout);
        startBounceAnimation(runMoney4Layout);

        // Both fade animators target backgroundLayout and must exist before the first scroll
        // event, because onScroll uses them without null checks.
        createFadeInAnimator();
        createFadeOutAnimator();

        // These display sizes are only logged.
        WindowManager wm1 = getActivity().getWindowManager();
        int width = wm1.getDefaultDisplay().getWidth();
        int height = wm1.getDefaultDisplay().getHeight();
        LogWriter.writeLog(LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode("")
                        + width);
        LogWriter.writeLog(LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode("")
                        + height);

        // Below API 18 the notification-clean tile and its hint are hidden here. The deferred
        // block below hides the tile again on every API level.
        if (Build.VERSION.SDK_INT < 18) {
            notifyCleanLayout.setVisibility(View.GONE);
            notify_top_hint.setVisibility(View.GONE);
        }
        // Cleaned within the last minute shows the green "just cleaned" button. Otherwise the
        // orange text with the yellow skin is used. Example: a stored time 30 s old gives 30000 <
        // 60000, so the green branch runs.
        if (System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(
                StringDecoder.decode(""),
                0L) < 60000L) {
            updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_blue),
                    null,
                    SkinManager.getInstance()
                            .getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
            accelerateText.setText(getResources().getString(R.string.clean_garbage_phone_clean1));
        } else {
            updateTitle(getActivity().getResources().getColor(R.color.clean_main_btn_txt_orange), null,
                    SkinManager.getInstance()
                            .getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
            accelerateText.setText(cleanModel.getHeaderText());
        }
        // Requests an interstitial as soon as the view is built. Its close event goes to
        // adListener, which may open the reward dialog while cleanOnAdClose is true.
        com.welnetec.clearpro.adhelper.adcontrol.AdManager.getInstance().showInterstitial(getActivity(), adListener);
        // Every tile starts with its grey icon. refreshCleanView later switches the tiles that
        // need attention to yellow versions.
        GlideImageLoader.showDrawableDefault(CleanAppApplication.getAppInstance(), accelPicImage,
                R.drawable.clean_new_main_page_fast_black);
        GlideImageLoader.showDrawableDefault(CleanAppApplication.getAppInstance(), loadingIcon,
                R.drawable.clean_new_main_page_wechat_black);
        GlideImageLoader.showDrawableDefault(CleanAppApplication.getAppInstance(), cleanArrowIcon,
                R.drawable.clean_new_main_page_qq_black);
        GlideImageLoader.showDrawableDefault(CleanAppApplication.getAppInstance(), bigPicImage,
                R.drawable.clean_new_main_page_video_black);
        GlideImageLoader.showDrawableDefault(CleanAppApplication.getAppInstance(), notifyCleanIcon,
                R.drawable.clean_new_main_page_notify_black);
        GlideImageLoader.showDrawableDefault(CleanAppApplication.getAppInstance(), cleanBadgeIcon,
                R.drawable.clean_new_main_page_app_manager_black);
        GlideImageLoader.showDrawableDefault(CleanAppApplication.getAppInstance(), cachePicImage,
                R.drawable.clean_new_main_pic_cache_black);
        GlideImageLoader.showDrawableDefault(CleanAppApplication.getAppInstance(), activeIcon,
                R.drawable.clean_new_main_page_game);

        // Posting to the decor view lets initView return first. The preference-driven visibility,
        // auto-scan, icon fetches and floating-icon setup then run on the UI thread once the queue
        // reaches them.
        getActivity().getWindow().getDecorView().post(new Runnable() {

            @Override
            @SuppressLint("")
            public void run() {
                // days since the stored timestamp, shown as the usage day count
                int useDayNum = DateUtil.today() - DateUtil.toEpochDays(PreferenceHelper.getInstance().getLong(
                        StringDecoder.decode(""),
                        System.currentTimeMillis()));
                // The usage day count is the difference of whole epoch days. A missing timestamp
                // defaults to now, giving 0 and showing "1". A negative difference, meaning a
                // stored time in the future, shows a fixed string instead.
                if (useDayNum < 0) {
                    cleanHintText.setText(StringDecoder
                            .decode(""));
                } else {
                    cleanHintText.setText((useDayNum + 1) + "");
                }
                if (PreferenceHelper.getInstance().getBoolean(
                        StringDecoder.decode(""),
                        true)) {
                    bannerDivider.setVisibility(View.VISIBLE);
                }

                // Hidden here on every API level, regardless of the earlier API 18 check.
                notifyCleanLayout.setVisibility(View.GONE);

                if (PreferenceHelper.getInstance().getBoolean(
                        StringDecoder.decode(""),
                        true)) {
                    bannerBody.setVisibility(View.VISIBLE);
                }
                if (PreferenceHelper.getInstance().getBoolean(
                        StringDecoder.decode(""),
                        false)) {
                    bannerRow.setVisibility(View.GONE);
                }
                if (!PreferenceHelper.getInstance().getBoolean(
                        StringDecoder.decode(""),
                        false)) {
                    funLayout.setVisibility(View.GONE);
                }

                // Clears a flag once a day and may fetch game icons; see checkFloatState.
                checkFloatState();

                // adApkBean is set by the Rx observer at the end of initView. If that result
                // arrives after this runnable runs, this block sees null and the fun tile keeps
                // the visibility chosen above.
                if (adApkBean != null) {
                    if (!TextUtils.isEmpty(adApkBean.getPathurl())) {

                        if (PreferenceHelper.getInstance().getBoolean(
                                StringDecoder.decode(
                                        ""),
                                false)) {
                            funLayout.setVisibility(View.VISIBLE);
                        } else {
                            funLayout.setVisibility(View.GONE);
                        }
                    }
                }
                // Starts a scan without a tap when the last stored time is more than a minute old,
                // a stored flag is set and the basic permissions are granted. hasStartedScan marks
                // the scan as started this way.
                if (System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(
                        StringDecoder.decode(""),
                        0L) > 60000L &&
                        PreferenceHelper.getInstance().getBoolean(
                                StringDecoder.decode(
                                        ""),
                                false)) {
                    if (PermissionChecker.areBasicPermissionsGranted()) {
                        hasStartedScan = true;
                        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(),
                                StringDecoder.decode(
                                        ""));
                        startScan();
                    }
                }
                // Asks the tip ad helper for its default slot. Results arrive through
                // floatAdCallback.
                if (cleanHelper != null) {
                    cleanHelper.loadAds(FloatAdManager.DEFAULT_ICON, floatAdCallback);
                }

                if (PreferenceHelper.getInstance().getBoolean(
                        StringDecoder.decode(""),
                        false) &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (bounceHelper != null) {
                        bounceHelper.fetchIcons(FloatAdPresenter.logTag, iconCallback);
                    }
                }

                // The floating-icon list is fetched only when online. addFloatView still runs
                // offline, so the view exists, and updateFloatVisibility decides whether it shows.
                if (NetworkUtils.isNetworkConnected()) {
                    loadAdFloatInfo();
                }
                // Order matters: addFloatView creates floatMoveView, and setupFloatView and
                // updateFloatVisibility dereference it.
                addFloatView();
                setupFloatView();
                updateFloatVisibility();

            }
        });

        // Offline, the APK switch sync and the Rx lookup below are skipped entirely.
        if (!NetworkUtils.isNetworkConnected()) {
            return;
        }
        AdApiClient.syncApkSwitches();
        // Runs on the io scheduler and emits up to three items: an APK entry, a cached banner icon
        // list, and a second APK entry behind a flag. They are delivered on the main thread, where
        // onNext branches on their type.
        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                UrlAdInfo.ApkListBean bean = AppUtils.findApkByPlaceId(
                        StringDecoder.decode(""));
                if (bean != null) {
                    emitter.onNext(bean);
                }

                if (PreferenceHelper.getInstance().getBoolean(
                        StringDecoder.decode(""),
                        false) &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    // The cached banner info is stored under a prefix followed by the banner
                    // presenter's tag.
                    ADFloatInfo info =
                            PreferenceHelper.getInstance().getObject(
                                    StringDecoder
                                            .decode("") +
                                            FloatAdPresenter.logTag, ADFloatInfo.class);
                    if (info != null) {
                        emitter.onNext(info);
                    }
                }

                if (PreferenceHelper.getInstance().getBoolean(
                        StringDecoder.decode(""),
                        false)) {
                    bean = AppUtils.findApkByPlaceId(
                            StringDecoder.decode(""));
                    if (bean != null) {
                        emitter.onNext(bean);
                    }
                }
                // A throw inside subscribe is routed to onError, which is empty, so a failed
                // lookup leaves the tiles unchanged.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object arg) {
                        // The placeId decides whether the APK entry fills the fun tile or the
                        // market icon.
                        if (arg instanceof UrlAdInfo.ApkListBean) {
                            UrlAdInfo.ApkListBean bean = (UrlAdInfo.ApkListBean) arg;
                            if (StringDecoder
                                    .decode("")
                                    .equals(bean.getPlaceId())) {

                                if (!StringUtils.isEmpty(bean.getIcon())) {
                                    GlideImageLoader.loadImageWithFallback(activeIcon, bean.getIcon(),
                                            R.drawable.clean_new_main_page_game, getActivity());
                                }
                                if (!TextUtils.isEmpty(bean.getWebName())) {
                                    bannerSize.setText(bean.getWebName());
                                }
                                if (!TextUtils.isEmpty(bean.getDes())) {
                                    bannerHint.setText(bean.getDes());
                                }
                                // Kept for reportAndOpenAd and for the fun-tile visibility check
                                // in the deferred block.
                                adApkBean = bean;
                            } else if (StringDecoder
                                    .decode("")
                                    .equals(bean.getPlaceId())) {
                                UrlAdInfo.ApkListBean apkinfos = (UrlAdInfo.ApkListBean) arg;
                                if (apkinfos != null) {
                                    // The market icon is looked up only when its entry arrives.
                                    // cleanIcon stays null otherwise, and onClick and
                                    // scheduleBottomHint both check for that.
                                    cleanIcon = (ImageView) obtainView(R.id.cleanapp_iv_market);
                                    cleanIcon.setOnClickListener(CleanMainFragmentScrollView.this);
                                    if (!TextUtils.isEmpty(apkinfos.getIcon())) {
                                        cleanIcon.setVisibility(View.VISIBLE);
                                        GlideImageLoader.loadImageWithListener(cleanIcon, apkinfos.getIcon(),
                                                CleanAppApplication.getAppInstance(), null);
                                    }
                                }
                                // Shows the one-time bottom hint and the icon shake 2 s later.
                                scheduleBottomHint();
                            }

                        } else if (arg instanceof ADFloatInfo) {
                            ADFloatInfo iconInfo = (ADFloatInfo) arg;
                            if (iconInfo != null) {
                                // Only the first icon of the cached list is bound to the banner
                                // tile.
                                if (iconInfo.getIconList() != null && iconInfo.getIconList().size() > 0) {
                                    bindAdView(FloatAdPresenter.logTag, iconInfo.getIconList().get(0));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 546 is used by every permission screen this class launches;
        // handleNotifyClean writes it as 0x222, which is 2·256 + 2·16 + 2 = 546.
        super.onActivityResult(requestCode, resultCode, data);
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.lookup(""), StringDecoder.lookup("") + resultCode + StringDecoder.lookup("") + data);
        // Reloads reward settings whatever the result, since the permission screen may have
        // changed stored values.
        loadCleanConfig();
        if (requestCode == 546 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The extra carries the id of the view that triggered the request. After a grant,
                // performClick replays that tap, which runs onClick again, including
                // grantClickReward.
                final int id = data.getIntExtra(StringDecoder.lookup(""), 0);
                if (id != 0) {
                    View view = getView().findViewById(id);
                    if (view != null) {
                        view.performClick();
                    }
                    // Each granted permission list is reported once per permission group, tagged
                    // with an event chosen from the originating view id. The first storage
                    // permission and the first phone permission are each checked.
                    ArrayList<String> granedPermissions = data.getStringArrayListExtra(StringDecoder.lookup(""));
                    if (granedPermissions != null) {
                        //set event
                        String event = AdEventTracker.eventDefault;
                        // Unknown ids and the scan button both map to the default event.
                        switch (id) {
                            case R.id.rl_item_main_content_clean:
                                event = AdEventTracker.eventClean;
                                break;
                            case R.id.scan_garbage_btn:
                                event = AdEventTracker.eventDefault;
                                break;
                            case R.id.rl_item_main_content_wx:
                                event = AdEventTracker.eventWx;
                                break;
                            case R.id.rl_item_main_content_qq:
                                event = AdEventTracker.eventQq;
                                break;
                            case R.id.rl_item_main_content_big:
                                event = AdEventTracker.eventBig;
                                break;
                            case R.id.rl_item_main_content_accelerate:
                                event = AdEventTracker.eventAccelerate;
                                break;
                            case R.id.rl_item_main_content_cache:
                                event = AdEventTracker.eventCache;
                                break;
                            case R.id.rl_item_main_selfappmarket:
                                event = AdEventTracker.eventSelfAppMarket;
                                break;
                            case R.id.rl_item_main_content_notify_clean:
                                event = AdEventTracker.eventNotifyClean;
                                break;
                            default:
                                break;
                        }
                        if (granedPermissions.contains(PermissionChecker.storagePermissions[0])) {
                            //report first
                            AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.pairKeyFirst, AdEventTracker.pairValue, event);
                        }
                        if (granedPermissions.contains(PermissionChecker.phonePermissions[0])) {
                            //report second
                            AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.pairKeySecond, AdEventTracker.pairValue, event);
                        }

                    }
                }
            }
        } else if (requestCode == 546 && resultCode == Activity.RESULT_CANCELED) {
            // On cancel the tap is not replayed, but permissions granted partially are still
            // reported with the same mapping as the success path.
            if (data != null) {
                final int id = data.getIntExtra(StringDecoder.lookup(""), 0);

                ArrayList<String> granedPermissions = data.getStringArrayListExtra(StringDecoder.lookup(""));
                if (granedPermissions != null) {
                    //set event
                    String event = AdEventTracker.eventDefault;
                    switch (id) {
                        case R.id.rl_item_main_content_clean:
                            event = AdEventTracker.eventClean;
                            break;
                        case R.id.scan_garbage_btn:
                            event = AdEventTracker.eventDefault;
                            break;
                        case R.id.rl_item_main_content_wx:
                            event = AdEventTracker.eventWx;
                            break;
                        case R.id.rl_item_main_content_qq:
                            event = AdEventTracker.eventQq;
                            break;
                        case R.id.rl_item_main_content_big:
                            event = AdEventTracker.eventBig;
                            break;
                        case R.id.rl_item_main_content_accelerate:
                            event = AdEventTracker.eventAccelerate;
                            break;
                        case R.id.rl_item_main_content_cache:
                            event = AdEventTracker.eventCache;
                            break;
                        case R.id.rl_item_main_selfappmarket:
                            event = AdEventTracker.eventSelfAppMarket;
                            break;
                        case R.id.rl_item_main_content_notify_clean:
                            event = AdEventTracker.eventNotifyClean;
                            break;
                        default:
                            break;
                    }
                    if (granedPermissions.contains(PermissionChecker.storagePermissions[0])) {
                        //report first
                        AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.pairKeyFirst, AdEventTracker.pairValue, event);
                    }
                    if (granedPermissions.contains(PermissionChecker.phonePermissions[0])) {
                        //report second
                        AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.pairKeySecond, AdEventTracker.pairValue, event);
                    }
                }

            }
        }
    }
    public CrashUploader crashUploader;


    @Override
    public void onTick(Long millisUntilFinished) {

    }
    int cleanCount;
    private RelativeLayout rlItemMainContentAccelerate;
    private FloatAdManager cleanHelper = new FloatAdManager();
    int rewardCoins;
    boolean rewardFlag;


    @Override
    public void onClick(View v) {
        // Any tap first fades out the bottom hint and stops the market icon shake, whatever view
        // was tapped.
        if (getActivity() == null)  return;
        if(buttonLayout != null && buttonLayout.getVisibility() == View.VISIBLE)  fadeOutView(buttonLayout);
        if(cleanIcon != null) cleanIcon.clearAnimation();
        switch (v.getId()) {
            // The scan button, the bottom counter and the header icon all go through
            // onMainButtonClick, so they share its text-driven state machine.
            case R.id.scan_garbage_btn://开始扫描m
                onMainButtonClick();
                break;
            case R.id.ly_item_main_active:
                showAd();
                break;
            case R.id.iv_main_business:
                loadBannerAd();
                break;
            case R.id.scan_garbage_detail_tv://查看详情m
                openScanResultList();
                break;
            case R.id.iv_item_main_goto_active:
                SpUtil.put(getActivity(), StringDecoder.decode(""), true);
                hideContentWithAnimation();
                break;
            case R.id.home_top_coin_ll:
                EventBus.getDefault().post(new FragmentJumpEvent(StringDecoder.decode("")));
                break;
            case R.id.cleanapp_iv_market:
                openAppStore();
                break;
            case R.id.rl_main_page_number:
                onMainButtonClick();
                break;
            case R.id.clean_garbage_img:
                onMainButtonClick();
                break;
            // The pop-up forwards to the ad icon, or to the market icon when the ad views are not
            // ready.
            case R.id.rl_main_pop:
                grantClickReward();
                triggerPrimaryClick();
                break;
            case R.id.rl_item_main_content_accelerate:
                grantClickReward();
                startSpeedUp();
                break;
            case R.id.rl_item_main_content_clean://应用管理m
                grantClickReward();
                openAppManager();
                break;
            case R.id.rl_item_main_content_big:
                grantClickReward();
                openVideoCleaner();
                break;
            case R.id.rl_item_main_content_cache:
                grantClickReward();
                openCacheCleaner();
                break;
            case R.id.rl_item_main_content_notify_clean:
                grantClickReward();
                handleNotifyClean();
                break;
            case R.id.rl_item_main_content_fun:
                grantClickReward();
                reportAndOpenAd();
                break;
            case R.id.rl_item_main_content_qq:
                grantClickReward();
                cleanQq();
                break;
            case R.id.rl_item_main_content_residue:
                grantClickReward();
                cleanResidue();
                break;
            // The banner tile grants the first-tap reward and then reports a click; see loadAd.
            case R.id.rl_item_main_content_ttgame:
                grantClickReward();
                loadAd();
                break;
            case R.id.rl_item_main_content_wx:
                grantClickReward();
                handleCleanClick();//微信清理
                break;
            case R.id.rl_item_main_selfappmarket:
                grantClickReward();
                openSelfAppMarket();
                break;
            // Each bubble hides itself, stores its reward (60, 80, 30 or 50) in cleanCount and
            // shows an interstitial. The close handler opens the reward dialog, whose close button
            // adds cleanCount to the counter through updateGarbageReward.
            case R.id.rl_run_money4:
                // A throttled tap leaves the bubble visible and grants nothing.
                if (!AppUtils.isScanThrottled()) {
                    runMoney4Layout.setVisibility(View.GONE);
                    cleanCount = 60;
                    showFloatAd();
                }
                break;
            case R.id.rl_run_money3:
                if (!AppUtils.isScanThrottled()) {
                    runMoney3Layout.setVisibility(View.GONE);
                    cleanCount = 80;

                    showFloatAd();
                }
                break;
            case R.id.rl_run_money2:
                if (!AppUtils.isScanThrottled()) {
                    runMoney2Layout.setVisibility(View.GONE);
                    cleanCount = 30;
                    showFloatAd();
                }
                break;
            case R.id.rl_run_money1:
                if (!AppUtils.isScanThrottled()) {
                    runMoney1Layout.setVisibility(View.GONE);
                    cleanCount = 50;
                    showFloatAd();
                }
                break;
        }
    }


    private void grantClickReward() {
        // While flagD is false, a tile tap stores true and adds 500 to the counter. flagD is
        // reloaded from storage only in loadCleanConfig, which runs from initData, onResume and
        // onActivityResult.
        if (!flagD) {
            SpUtil.put(getActivity().getApplication(), StringDecoder.decode(""), true);
            // The base is the adCount value last read by refreshGarbageTotal or
            // updateGarbageReward. Example: 1200 passes 1700.
            AppUtils.updateCleanedSize(adCount + 500);
            EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));
        }
    }


    final void refreshGarbageTotal() {
        // Shows the coin strip and recomputes the total. The counter is divided by 10000 and
        // formatted with Locale.US so the decimal point is '.', which lets parseDouble read it
        // back on any device locale.
        emptyContainer.setVisibility(View.VISIBLE);
        adCount = (int) SpUtil.getInt(getActivity().getApplicationContext(), StringDecoder.decode(""), adCount);
        String sizeString = new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US)).format(adCount / 10000f);
        double val_1 = Double.parseDouble(sizeString);
        BigDecimal decimalValue = new BigDecimal(val_1);
        // Rounds half-up to two decimals. Example: 12345 gives 1.2345, which becomes 1.23 if the
        // format pattern keeps those digits. new BigDecimal(double) takes the exact binary value,
        // so a case like 1.005 rounds down to 1.00.
        double coinDouble = decimalValue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        NoOpLog.logDebug(StringDecoder.decode(""), coinDouble + StringDecoder.decode(""));
        // The total adds the parsed preference ratio and the user balance, then rounds again.
        // Example: 1.23 + 0.5 + 2.0 = 3.73.
        double total = coinDouble + cleanRatio + AppUtils.getUserBalance();

        double scaledTotal = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        homeTopCoinText.setText(StringDecoder.decode("") + scaledTotal);
    }


    /**
     * 更新领域扫描垃圾奖励内容
     **/
    private void updateGarbageReward() {
        // Re-reads the counter before adding, so a counter changed elsewhere is not overwritten
        // with an old value.
        adCount = (int) SpUtil.getInt(getActivity().getApplicationContext(), StringDecoder.decode(""), adCount);
        // Near the 2,000,000 cap the bubble reward is not added. Example: 1,996,000 leaves 4000 <
        // 5000, so the counter is passed unchanged. 100 with a 60 reward passes 160, and the total
        // is redrawn.
        if (2000000 - adCount < 5000) {
            AppUtils.updateCleanedSize(adCount);
            EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));
        } else {
            int whole = adCount + cleanCount;
            AppUtils.updateCleanedSize(whole);
            EventBus.getDefault().post(new CleanJfTvShowEvent(StringDecoder.decode("")));
            refreshGarbageTotal();
        }
    }


    final void showFloatAd() {

        // The result arrives through adListener; onAdClose opens the reward dialog when
        // cleanOnAdClose is true.
        AdManager.getInstance().doShowInterstitial(getActivity(), adListener);
    }



    @Override
    public void onDestroy() {
        // Unregisters first so no event handler runs on a fragment being torn down.
        EventBus.getDefault().unregister(this);
        // With the helpers set to null, later ad and image callbacks take their null branches. For
        // example, adCallback hides the pop-up instead of inflating it.
        if (cleanHelper != null) {
            cleanHelper = null;
        }
        if (scrollHelper != null) {
            scrollHelper = null;
        }
        if (scanCircleView != null) {
            // Stops the scan circle's animations so none keep running after destruction.
            scanCircleView.stopAllAnim();
        }
        if(adHelper != null) adHelper.clearData();
        super.onDestroy();

        // The two express ad slots are released by key after the base class finishes its own
        // destroy.
        TtAdManager.destroyExpressAd(StringConstants.keyNameNu);
        TtAdManager.destroyExpressAd(StringConstants.keyNameOmicron);
    }

    // ========== EventBus ==========

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HongbaoRainEvent msg) {
        // Only events with the matching tag refresh the coin layout. Exceptions from
        // updateAdVisibility are caught and printed, so a failure here does not propagate back to
        // the posting EventBus call.
        if (TextUtils.equals(msg.tag, StringDecoder.decode(""))) {
            
            try {
                updateAdVisibility();
            }catch (Exception e){
                e.printStackTrace();
            }
            
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CleanZZtoSJJSEvent msg) {
        // Starts the speed-up flow and then grants the first-tap reward, the same as a tap on the
        // accelerate tile but in the opposite order.
        if (TextUtils.equals(msg.tag, StringDecoder.decode(""))) {
            startSpeedUp();
            grantClickReward();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CleanJfTvShowEvent msg) {
        // Another screen changed the counter, so the total is recomputed from storage.
        if (TextUtils.equals(msg.tag, StringDecoder.decode(""))) {
            NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + adCount, new Object[0]);
            refreshGarbageTotal();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CleanEventBusEntityEvent msg) {
        // Both intent extras must match their expected values before the result state is shown. A
        // null node, intent or extras bundle is ignored.
        if (TextUtils.equals(msg.tag, StringDecoder.decode(""))) {
            CleanEventBusEntity event = msg.node;
            if (event != null && event.getIntent() != null && event.getIntent().getExtras() != null) {
                String home = event.getIntent().getExtras().getString(StringDecoder.decode(""), "");
                String dialog = event.getIntent().getExtras().getString(StringDecoder.decode(""), "");
                if (StringDecoder.decode("").equals(home) && StringDecoder.decode("").equals(dialog)) {
                    showCleanResult();
                    // Stores the current time under a preference key after the result state is
                    // shown.
                    PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());

                    if (StringDecoder.decode("").equals(event.getKey())) {
                        // Passing -1 leaves the button text color unchanged; see updateTitle.
                        updateTitle(-1, getResources().getString(R.string.scan_garbage), CleanAppApplication.getAppInstance().getResources().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
                    }
                }

            }
        }

    }


    @SuppressLint("RestrictedApi")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CleanGarbageSizeInfoEvent msg) {
        // Replaces the scan total with the reported size and recolors the header by MiB band.
        // Under 300 is level 1 with a green icon, 300 to 600 is yellow level 2, above 600 is red
        // level 3. Example: 400 MiB gives 419,430,400 bytes >> 20 = 400, which is yellow.
        if (TextUtils.equals(msg.tag, StringDecoder.decode(""))) {
            int star = 2;
            garbageSize = msg.info.getGarbageSize();
            // A zero size shows the result state instead of a size.
            if (garbageSize == 0) {
                showCleanResult();
                updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), getResources().getString(R.string.scan_garbage), SkinManager.getInstance().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
            } else {

                // star is the circle color passed to setStopColor: 0 for the green band, 2 for
                // yellow, 3 for red. These bands count 300 and 600 MiB as yellow, while message 21
                // puts exactly 300 and exactly 600 in its green branch.
                if ((garbageSize >> 20) < 300) {
                    star = 0;
                    updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, SkinManager.getInstance().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                    setIconDrawable(R.drawable.clean_main_garbage_number_green, null);
                    headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                    garbageLevel = 1;
                    bannerLabel.setText(cleanModel.getHeaderText());
                } else if (garbageSize >> 20 <= 600) {

                    updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, SkinManager.getInstance().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                    setIconDrawable(R.drawable.clean_main_garbage_number_yellow, null);
                    headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                    bannerLabel.setText(cleanModel.getHeaderText());
                    garbageLevel = 2;

                } else {
                    updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_red), null, SkinManager.getInstance().getDrawable(R.drawable.clean_new_main_page_btn_red_skin));
                    setIconDrawable(R.drawable.clean_main_garbage_number_red, null);
                    bannerLabel.setText(cleanModel.getHeaderText());
                    headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_red);
                    garbageLevel = 3;
                    star = 3;
                }

                // The size text goes through message 20, like the animated counter, so the labels
                // are always set on the handler's thread.
                Message message = handler.obtainMessage();
                message.what = 20;
                message.obj = AppUtils.formatSizeStrings(garbageSize);
                handler.sendMessage(message);


                scanCircleView.setStopColor(star);

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventToPermissionEvent event) {
        // Another screen launched a permission request, so the next resume or visibility change
        // skips its refresh once.
        if (TextUtils.equals(event.tag, StringDecoder.decode(""))) {
            permissionRequested = true;
        }
    }


    /**
     * Keeps the ad helper's garbage list in step with removed or updated entries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnelevelGarbageInfoEvent event) {
        // Entries match when both garbage type and app name are equal. equals is called on the
        // cached entry's values, so those must be non-null. A removed entry is deleted; an updated
        // one replaces the cached entry at the same index.
        if (TextUtils.equals(event.tag, StringDecoder.decode(""))) {
            OnelevelGarbageInfo info = event.info;
            if (adHelper != null) {
                for (int i = 0; i < adHelper.resultGroups.size(); i++) {
                    OnelevelGarbageInfo cache = adHelper.resultGroups.get(i);
                    if (cache.getGarbagetype().equals(info.getGarbagetype()) && cache.getAppGarbageName().equals(info.getAppGarbageName())) {
                        if (info.isRemoved()) {
                            adHelper.resultGroups.remove(cache);
                        } else {
                            adHelper.resultGroups.set(i, info);
                        }
                    }
                }
            }

        }
    }
    public int iconIndex = 1;
    boolean refreshAdsOnReturn;


    @Override
    public void onPause() {
        // Marks that the next visible resume should rotate ads and icons.
        refreshAdsOnReturn = true;
        // When the ad icon is showing, the pop-up tip next to it is hidden on pause so it is not
        // left over after returning.
        if (cleanHelper != null && adIconView != null && adTitleView != null && adIconView.getVisibility() == View.VISIBLE) {
            if (iconView != null) {
                iconView.setVisibility(View.GONE);
            }
            if (garbageLayout != null) {
                garbageLayout.setVisibility(View.GONE);
            }
        }
        super.onPause();
    }
    public static boolean cleanDone;
    public static boolean scanDone;
    private RelativeLayout cleanResultLayout;
    private CachegarbageDialog cacheDialog;
    Animator activeAnimator;
    private boolean floatIconPending = false;
    private boolean keyPathBeta = false;


    private void refreshAdVisibility() {

        // A non-zero stored value loads a banner into the container. Zero hides the container.
        int showAd = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);
        if (showAd != 0) {
            TtAdManager.loadBannerIntoGroup(getActivity(), StringConstants.BANNER_SLOT_ID, bannerContainerLayout);
        } else {
            bannerContainerLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Settings are reloaded before anything else, so the coin total reflects changes made by
        // other screens.
        loadCleanConfig();

        refreshAdVisibility();

        // A return from a permission screen only clears the flag. Scan restarts, ad rotation and
        // tile refresh all wait until the next resume.
        if (permissionRequested) {
            permissionRequested = false;
        } else {
            // A paused scan restarts only when the pager activity is on top of the activity stack
            // and the cache dialog is not showing.
            if (FragmentViewPagerMainActivity.class.getSimpleName().equals(ActivityNavigator.getInstance().top().getClass().getSimpleName()) && isPaused) {
                if (cacheDialog == null || (cacheDialog != null && !cacheDialog.isShowing())) {
                    isPaused = false;
                    postUiUpdate();
                }
            }

            // Ads and icons rotate only when the page is visible and the fragment was paused
            // before.
            if (getUserVisibleHint() && refreshAdsOnReturn) {
                if (floatMoveView != null && floatMoveView.getVisibility() == View.VISIBLE) {
                    // After a click on the floating icon, updateFloatIcon(true) moves to the next
                    // icon when autoPlay is on, and shows the stored one otherwise.
                    updateFloatIcon(floatIconClicked);
                    floatIconClicked = false;
                }
                if (cleanHelper != null) {
                    if (adIconView != null && adIconView.getVisibility() == View.VISIBLE) {
                        cleanHelper.showNextAd(false, FloatAdManager.CLEAN_TAG, adIconView, adTitleView, adCallback);
                        cleanHelper.updateAdViews(true, adIconView, adTitleView);
                    }
                }
                if (cleanHelper != null) {
                    cleanHelper.updateAdViews(true, adIconView, adTitleView);
                }

                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false)
                        && scrollHelper != null
                        && !PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false)
                        && activeLayout.getVisibility() == View.VISIBLE) {
                    // The game tile reloads only if enabled, not switched off by the second flag,
                    // and currently visible.
                    scrollHelper.reloadIcons(false, FloatAdManager.TYPE_GAME);
                    scrollHelper.setInitReload(true);
                }
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && bounceHelper != null
                        && bounceHelper.getCurrentIcon() != null) {
                    bounceHelper.reloadIcons(false, AdTypes.TYPE_BANNER);
                    bounceHelper.setInitReload(true);
                }
                refreshAdsOnReturn = false;
            }

            if (!animationRunning && cleanResultLayout != null) {
                refreshCleanView();
            }

            // The last-app icon is refreshed on every resume that is not a permission return.
            refreshIconView();
        }
    }


    // Saves an empty bundle instead of the fragment's own state.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(new Bundle());
    }



    // Fades the header background out once scrolled past a fortieth of the container height, back in above it.
    @Override
    public void onScroll(int l, int t) {
        // Only the variant checked by matchesThird fades the button. Example: a 800 px container
        // gives a threshold of 20 px. Each branch starts its animator only when that animator is
        // not running and the alpha has not reached its end value, so scroll events do not keep
        // restarting it.
        if (StringChecks.matchesThird()) {
            int startHeight = loadingContainer.getHeight() / 40;
            if (t > startHeight) {
                if (!activeAnimator.isRunning() && backgroundLayout.getAlpha() != 0f) {
                    cleanAnimatorIn.cancel();
                    activeAnimator.start();
                }
            } else {
                if (!cleanAnimatorIn.isRunning() && backgroundLayout.getAlpha() != 1f) {
                    activeAnimator.cancel();
                    cleanAnimatorIn.start();
                }
            }
        }
    }


    @Override
    public void onScrollStickChange(boolean stickTop) {
    }


    public void postUiUpdate() {
        // Posting puts the scan start on the handler's thread. This method is used from
        // onProgress(0) and onResume.
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                CleanMainFragmentScrollView.this.startScan();
                CleanMainFragmentScrollView.this.isPaused = false;
                // The extra event is sent only when usage access is granted.
                if (UsageAccessChecker.hasUsageAccess()) {
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_CLEAN_DONE);
                }
            }
        });
    }


    @Override
    public void onPathScanned(String path) {

    }


    @Override
    public void onPause2() {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + System.currentTimeMillis());
        // Ends the outer loop in animateProgress. That loop then does its final 19 easing steps,
        // shows the exact total and posts message 21.
        animationRunning = false;
    }


    public void sendMediaScanBroadcast(Context context) {
        // The intent action depends on the API level, below or from KitKat. The data is a Uri
        // prefix followed by the external storage path.
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(StringDecoder.decode(""));
        } else {
            intent = new Intent(StringDecoder.decode(""));
        }
        // This runs on the background thread of animateProgress. If the fragment has already
        // detached, getActivity() returns null, and the resulting exception is caught and printed
        // here.
        try {
            intent.setData(Uri.parse(StringDecoder.decode("") + Environment.getExternalStorageDirectory().getAbsolutePath()));
            getActivity().sendBroadcast(intent);
        } catch (Exception ev) {
            ev.printStackTrace();
        }
    }


    public void bindAdView(String ev, ADFloatInfo.IconListBean icon) {
        // The event string picks the tile: the banner type or the game type. Any other value
        // leaves both tiles unchanged. A null icon hides the chosen tile.
        if (AdTypes.TYPE_BANNER.equals(ev)) {
            if (icon == null) {
                bannerLayout.setVisibility(View.GONE);
            } else {
                bannerLayout.setVisibility(View.VISIBLE);
                // The banner views are looked up on every call rather than kept in fields.
                ImageView adImage = (ImageView) obtainView(R.id.iv_item_main_tt_game_pic);
                TextView adTitle = (TextView) obtainView(R.id.tv_item_main_tt_game_title);
                TextView adDesc = (TextView) obtainView(R.id.iv_item_main_tt_game_content);
                TextView adRedPoint = (TextView) obtainView(R.id.tv_red_point_gamecenter);
                GlideImageLoader.loadCachedImageResized(adImage, icon.getIcon(), R.drawable.clean_tt_game_icon, CleanAppApplication.getAppInstance());
                adTitle.setText(icon.getIconName());
                if (TextUtils.isEmpty(icon.getTips())) {
                    adRedPoint.setVisibility(View.GONE);
                } else {
                    adRedPoint.setVisibility(View.VISIBLE);
                    adRedPoint.setText(icon.getTips());
                }
                adDesc.setText(icon.getAdDesc());
            }
        } else if (FloatAdManager.TYPE_GAME.equals(ev)) {
            if (icon == null) {
                activeLayout.setVisibility(View.GONE);
                activeTopHintView.setVisibility(View.GONE);
            } else {
                activeLayout.setVisibility(View.VISIBLE);
                activeTopHintView.setVisibility(View.VISIBLE);
                GlideImageLoader.loadCachedImageResized(activePicImage, icon.getIcon(), R.drawable.clean_tt_game_icon, CleanAppApplication.getAppInstance());
                activeTitleText.setText(icon.getIconName());
                adDescView.setText(icon.getAdDesc());
                if (TextUtils.isEmpty(icon.getTips())) {
                    activeRedPointText.setVisibility(View.GONE);
                } else {
                    activeRedPointText.setVisibility(View.VISIBLE);
                    activeRedPointText.setText(icon.getTips());
                }
            }
        }
    }
    public static boolean needRefresh;
    public static boolean hasCleaned;
    public boolean dataLoaded = false;


    @Override
    public void setUserVisibleHint(boolean userVisibleHint) {
        super.setUserVisibleHint(userVisibleHint);
        // A return from a permission screen only clears the flag, as in onResume.
        if (permissionRequested) {
            permissionRequested = false;
        } else if (userVisibleHint && isResumed()) {
            // Returning to the page after a pause rotates the floating icon, the tip ad and both
            // presenter slots, then clears the pause marker so this happens once.
            if (refreshAdsOnReturn) {
                if (this.floatMoveView != null && this.floatMoveView.getVisibility() == 0) {
                    updateFloatIcon(false);
                }
                if (this.cleanHelper != null && adTitleView != null && this.adIconView.getVisibility() == 0) {
                    this.cleanHelper.showNextAd(false, FloatAdManager.LOG_PREFIX, this.adIconView, adTitleView, this.adCallback);
                    this.cleanHelper.updateAdViews(true, this.adIconView, adTitleView);
                }
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.onScanStep(""), false) && scrollHelper != null && !PreferenceHelper.getInstance().getBoolean(StringDecoder.onScanStep(""), false)) {
                    scrollHelper.reloadIcons(false, FloatAdManager.LOG_TAG);
                    scrollHelper.setInitReload(true);
                }
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.onScanStep(""), false) && Build.VERSION.SDK_INT >= 21 && bounceHelper != null && bounceHelper.getCurrentIcon() != null) {
                    bounceHelper.reloadIcons(false, FloatAdPresenter.logTag);
                    bounceHelper.setInitReload(true);
                }
                refreshAdsOnReturn = false;
            } else {
                if (this.cleanHelper != null && this.adIconView.getVisibility() == 0) {
                    this.cleanHelper.reportAdExposure(FloatAdManager.LOG_PREFIX);
                }
                // Exposure is logged for the floating icon at iconIndex only when the list is
                // non-empty, the index is in range and the view is visible. floatMoveView must
                // already exist, which the deferred block in initView ensures.
                if (this.floatInfo != null && this.floatInfo.getIconList() != null && this.floatInfo.getIconList().size() > 0 && this.iconIndex < this.floatInfo.getIconList().size() && this.floatMoveView.getVisibility() == 0) {
                    AdApiClient.logEvent(this.floatInfo.getIconList().get(this.iconIndex).getPageKey(), "" + this.floatInfo.getIconList().get(this.iconIndex).getIconName(), "" + this.floatInfo.getIconList().get(this.iconIndex).getPageKey(), "" + this.floatInfo.getIconList().get(this.iconIndex).getClassCode(), 7, "" + this.floatInfo.getIconList().get(this.iconIndex).getId(), 0);
                }
            }
        }
    }


    public void scheduleBottomHint() {
        // After 2 s, when attached and visible, shows the bottom hint once and shakes the market
        // icon. Both stop at the next tap, because onClick fades the hint and clears the icon
        // animation.
        MainHandler handler = this.handler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CleanMainFragmentScrollView.this.getActivity() == null || !CleanMainFragmentScrollView.this.getUserVisibleHint()) {
                    return;
                }
                // The stored flag defaults to true and is set to false once the hint inflates, so
                // the hint shows at most once per install.
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.onScanStep(""), true)) {
                    ViewStub buttonView = (ViewStub) CleanMainFragmentScrollView.this.obtainView(R.id.vs_clean_main_fragment_buttom_view);
                    if (buttonView != null) {
                        buttonView.inflate();
                        CleanMainFragmentScrollView.this.buttonLayout = (RelativeLayout) CleanMainFragmentScrollView.this.obtainView(R.id.rl_main_fragment_buttom_message);
                        if (CleanMainFragmentScrollView.this.buttonLayout != null) {
                            PreferenceHelper.getInstance().putBoolean(StringDecoder.onScanStep(""), false);
                            CleanMainFragmentScrollView.this.fadeInView(CleanMainFragmentScrollView.this.buttonLayout);
                            CleanMainFragmentScrollView.this.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Fades out after 6 s if still visible. The check avoids
                                    // running fadeOutView on a hint already hidden by a tap.
                                    if (CleanMainFragmentScrollView.this.buttonLayout != null && CleanMainFragmentScrollView.this.buttonLayout.getVisibility() == 0) {
                                        CleanMainFragmentScrollView.this.fadeOutView(CleanMainFragmentScrollView.this.buttonLayout);
                                    }
                                }
                            }, 6000L);
                        }
                    }
                }
                if (CleanMainFragmentScrollView.this.cleanIcon != null && CleanMainFragmentScrollView.this.cleanIcon.getVisibility() == 0) {
                    Animation animation = AnimationUtils.loadAnimation(CleanMainFragmentScrollView.this.getActivity(), R.anim.shake_round_anim);
                    CleanMainFragmentScrollView.this.cleanIcon.startAnimation(animation);
                }
            }
        }, 2000L);
    }


    void loadFloatData() {
        TaskExecutor.execute(StringDecoder.onScanStep(""), new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    @Override
    protected boolean onBackPressed() {
        return false;
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
        AppUtils.getMemoryUsagePercent();
    }


    @Override
    protected void lazyLoad() {
    }


    @SuppressLint("WrongConstant")
    private void launchIconTarget(int target, Context context, ADFloatInfo.IconListBean icon, CleanSelfUserInfo userInfo, int yuyinZhibo) {
        // A null icon does nothing, including no click log. With a mini-program attached, the
        // WeChat SDK launch wins over both link types.
        if (icon != null) {
            if (icon.getWeChatApplet() != null) {
                // 小程序跳转
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, StringConstants.wechatAppId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = icon.getWeChatApplet().getRawID();
                if (!StringUtils.isEmpty(icon.getWeChatApplet().getDeeplink())) {
                    req.path = icon.getWeChatApplet().getDeeplink();
                }
                // In the WeChat Open SDK, type 0 selects the released mini-program build.
                req.miniprogramType = 0;
                iwxapi.sendReq(req);
            } else {
                // Link target 1 opens the system handler for the URL in a new task. Other targets
                // open the in-app browser with sharing and company details from the icon.
                if (target == 1) {
                    Intent browserIntent = new Intent(StringDecoder.decode(""));
                    browserIntent.addCategory(StringDecoder.decode(""));
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The URL is read from the list entry at iconIndex, which the caller has just
                    // used as the icon argument.
                    browserIntent.setData(Uri.parse(floatInfo.getIconList().get(iconIndex).getWebUrl()));
                    startActivity(browserIntent);
                } else {
                    BrowserDataInfo browserDataInfo = new BrowserDataInfo();
                    browserDataInfo.setShowShareIcon(icon.getIsShare());
                    browserDataInfo.setShareTitle(icon.getShareTitle());
                    browserDataInfo.setShareImageUrl(icon.getShareImage());
                    browserDataInfo.setShareDesc(icon.getShareDesc());
                    browserDataInfo.setShareTip(icon.getShareTip());
                    browserDataInfo.setClassCode(icon.getClassCode());
                    browserDataInfo.setInfoId(icon.getId());  // 赋值浏览器展示使用
                    Intent intent = new Intent();// 跳转H5页面
                    intent.putExtra(StringDecoder.decode(""), floatInfo.getIconList().get(iconIndex).getWebUrl());
                    intent.putExtra(StringDecoder.decode(""), browserDataInfo);
                    intent.putExtra(StringDecoder.decode(""), icon.getCompanyFullName());
                    intent.putExtra(StringDecoder.decode(""), icon.getCompanyShortName());
                    intent.putExtra(StringDecoder.decode(""), icon.getCompanyTel());
                    // The flag argument is the icon's need-login value from the caller. Only 1
                    // adds the extra boolean.
                    if (yuyinZhibo == 1) {
                        intent.putExtra(StringDecoder.decode(""), true);
                    }
                    UrlDispatcher.getInstance().handleIntent(getActivity(), intent);
                }
            }
            // Every handled click is logged with code 5 for the entry at iconIndex, after the
            // launch.
            AdApiClient.logEvent(floatInfo.getIconList().get(iconIndex).getPageKey(),// 记录广告请求日志
                    floatInfo.getIconList().get(iconIndex).getIconName(), floatInfo.getIconList().get(iconIndex).getPageKey(),
                    floatInfo.getIconList().get(iconIndex).getClassCode(), 5,
                    "" + floatInfo.getIconList().get(iconIndex).getId(), 0);
        }
    }


    private void setIconDrawable(int iconResId, Drawable drawable) {
        // A drawable takes priority. Without one, the resource id is shown unless matchesThird
        // holds, in which case the icon is hidden. Passing resource 0 with a null drawable clears
        // the image.
        if (drawable != null) {
            appMarketIcon.setImageDrawable(drawable);
            appMarketIcon.setVisibility(View.VISIBLE);
        } else {
            if (!StringChecks.matchesThird()) {
                appMarketIcon.setImageResource(iconResId);
                appMarketIcon.setVisibility(View.VISIBLE);
            } else {
                appMarketIcon.setVisibility(View.GONE);
            }
        }
    }


    private void updateTitle(int textColor, String text, Drawable drawable) {
        // Each argument has a "keep current" value: -1 for color, null or empty for text, null for
        // the background. -1 is also opaque white (0xFFFFFFFF), so that color cannot be set
        // through this method.
        if (textColor != -1) {
            bannerAction.setTextColor(textColor);
        }
        if (!TextUtils.isEmpty(text)) {
            bannerAction.setText(text);
        }
        if (drawable != null) {
            backgroundLayout.setBackground(drawable);
        }
    }
    public static boolean sharedFlag;


    @SuppressLint("RestrictedApi")
    private void dispatchMessage(Message msg) {

        // Messages that arrive after detach are dropped, because every case touches views or
        // resources.
        if (getActivity() == null) {
            return;
        }

        switch (msg.what) {
            case 20:
                String[] tips = (String[]) msg.obj;
                // Only a two-element array is applied: the first string to the size view, the
                // second to the unit view.
                if (tips != null && tips.length == 2) {
                    bannerTitle.setText(tips[0]);
                    bannerLabel.setText(tips[1]);
                }
                break;
            case 21:
                actionButton.setVisibility(View.VISIBLE);

                // Clears the stop signal read by animateProgress, so the next scan counts up
                // normally.
                FragmentViewPagerMainActivity.isSplashShown = false;

                // Detaching the scanner's static listener stops later scan callbacks from reaching
                // this fragment.
                GarbageScanner.progressListener = null;

                int level = 0;
                // Fewer than 10 bytes counts as nothing found. The cast to long happens before the
                // shift, so (nextInt(9000) + 3000) << 20 cannot overflow int. Example: 5000 gives
                // 5,242,880,000 bytes. The button is made unclickable in this branch.
                if (garbageSize < 10) {
                    // Random size between 3000 and 11999 MB, in bytes
                    garbageSize += (long) (new Random().nextInt(9000) + 3000) << 20;

                    actionButton.setClickable(false);
                    actionButton.setText(CleanAppApplication.getAppInstance().getString
                            (R.string.clean_finish_done1));
                    updateTitle(CleanAppApplication.getAppInstance().getResources()
                            .getColor(R.color.clean_main_btn_txt_orange), CleanAppApplication
                                            .getAppInstance().getResources()
                            .getString(R.string.clean_finish_clean),
                            SkinManager.getInstance().getDrawable
                            (R.drawable.clean_new_main_page_btn_yellow_skin));
                    setIconDrawable(R.drawable.bg_main_scroll_header_orange, null);
                    accelerateText.setText(cleanModel
                            .getHeaderText());
                    garbageLevel = 1;
                } else {
                    // The bands are in MiB. Strictly between 300 and 600 is yellow (level 2).
                    // Above 600 is red (level 3). Everything else, including exactly 300 and
                    // exactly 600, is green with level 0 for the circle and garbageLevel 1.
                    if (garbageSize >> 20 > 300 && garbageSize >> 20 < 600) {
                        updateTitle(CleanAppApplication.getAppInstance().getResources()
                                        .getColor(R.color.clean_main_btn_txt_orange),
                                CleanAppApplication.getAppInstance().getResources()
                                        .getString(R.string.clean_finish_clean),
                                SkinManager.getInstance().getDrawable
                                (R.drawable.clean_new_main_page_btn_yellow_skin));
                        setIconDrawable(R.drawable.clean_main_garbage_number_yellow, null);
                        headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                        accelerateText.setText(cleanModel
                                .getHeaderText());
                        level = 2;
                        garbageLevel = 2;
                    } else if (garbageSize >> 20 > 600) {
                        updateTitle(CleanAppApplication.getAppInstance().getResources()
                                        .getColor(R.color.clean_main_btn_txt_red),
                                CleanAppApplication.getAppInstance().getResources()
                                        .getString(R.string.clean_finish_clean),
                                SkinManager.getInstance().getDrawable
                                (R.drawable.clean_new_main_page_btn_red_skin));
                        setIconDrawable(R.drawable.clean_main_garbage_number_red, null);

                        headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_red);
                        accelerateText.setText(cleanModel
                                .getHeaderText());
                        level = 3;
                        garbageLevel = 3;
                    } else {
                        updateTitle(CleanAppApplication.getAppInstance().getResources()
                                        .getColor(R.color.clean_main_btn_txt_orange),
                                CleanAppApplication.getAppInstance().getResources()
                                        .getString(R.string.clean_finish_clean),
                                SkinManager.getInstance().getDrawable
                                (R.drawable.clean_new_main_page_btn_yellow_skin));
                        setIconDrawable(R.drawable.clean_main_garbage_number_green, null);

                        headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
                        accelerateText.setText(cleanModel
                                .getHeaderText());
                        level = 0;
                        garbageLevel = 1;
                    }
                    // Only a real scan result makes the details button clickable.
                    actionButton.setClickable(true);
                    actionButton.setText(CleanAppApplication.getAppInstance().getString(R
                            .string.check_garbage_detail));
                }

                // The circle is stopped first, then colored by the level chosen above.
                scanCircleView.stopAnimWithOrder();
                scanCircleView.setStopColor(level);

                // onScanComplete writes the duration and sends reports off the UI thread.
                TaskExecutor.execute(StringDecoder.
                                decode(""),
                        new Runnable() {
                            @Override
                            public void run() {
                                CleanMainFragmentScrollView.this.onScanComplete();
                            }
                        });
                break;
            case 22:
                // Resets both size labels and restarts loading from position 0 when the scanner
                // reports a stop.
                bannerTitle.setText(StringDecoder.decode(""));
                bannerLabel.setText(StringDecoder.decode(""));
                if (adHelper != null) {
                    adHelper.loadData(0);
                }
                break;
            case 24:
                refreshCleanView();
                break;
            // iconView is assigned together with garbageLayout in adCallback, so a non-null
            // garbageLayout implies iconView is set.
            case 36: {
                if (garbageLayout != null) {
                    iconView.setVisibility(View.GONE);
                    garbageLayout.setVisibility(View.GONE);
                }


            }
            break;
            // Shows the image of the floating icon at iconIndex. floatInfo must be non-null and
            // the index in range when the delayed message arrives.
            case 32: {
                String path = floatInfo.getIconList().get(iconIndex).getIcon();
                if (!StringUtils.isEmpty(path) && path.contains
                        (StringDecoder.decode(""))) {
                    int tag = path.indexOf(StringDecoder.decode(""));
                    // A separator at position 0 gives tag 0, so no image is set at all.
                    if (tag > 0) {
                        path = path.substring(0, tag);
                        floatMoveView.setImageResorce(path);
                    }
                } else {
                    floatMoveView.setImageResorce(path);
                }

            }
            break;
        }
    }



    private void fadeOutView(final View view) {
        // fadeAnimation is not reset to null after it runs, so only the first call per fragment
        // instance animates. Later calls return without changing the view.
        if (view != null && view.getVisibility() == View.VISIBLE && fadeAnimation == null) {
            fadeAnimation = new AlphaAnimation(1, 0);
            fadeAnimation.setDuration(600);
            fadeAnimation.setFillAfter(true); //true：图片停在动画结束位置
            fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE releases the layout space. Fill-after alone would only leave the view
                    // invisible while still taking up room.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(fadeAnimation);
        }
    }
    private AlphaAnimation fadeAnimation;
    private RelativeLayout.LayoutParams iconLayoutParams;
    private boolean iconRotationEnabled;
    private boolean autoPlay;
    Animator animator;
    private int heightPx;
    private AlphaAnimation fadeInAnimation;


    private void updateFloatIcon(boolean z) {
        // Missing or empty lists hide the floating view. Entries past their click limit are
        // removed from the list itself, so the shared floatInfo list shrinks for every later
        // caller.
        if (floatInfo == null || floatInfo.getIconList() == null || floatInfo.getIconList().size() == 0) {
            floatMoveView.setVisibility(View.GONE);
        } else {
            // drop icons whose click limit has been reached
            for (int i = 0; i < floatInfo.getIconList().size(); i++) {
                if (CpcShowCounter.getInstance().hasReachedLimit(floatInfo.getIconList().get(i).getWebUrl(), floatInfo.getIconList().get(i).getClickNumLimit())) {
                    floatInfo.getIconList().remove(i);
                    // i-- makes the loop re-check the element that moved into slot i after the
                    // removal.
                    i--;
                }
            }
            if (floatInfo.getIconList().size() == 0) {
                floatMoveView.setVisibility(View.GONE);
                return;
            }
            // && binds tighter than ||, so the current icon is shown again when (clicked and not
            // autoPlay) or (not clicked and not initReload). In the other two cases the loop moves
            // to the next icon.
            if (z && !autoPlay || !z && !initReload) {
                if (floatInfo != null && floatInfo.getIconList() != null) {
                    // A stored position beyond the shrunk list is reset to 0 before it is read
                    // back.
                    if (iconIndex >= floatInfo.getIconList().size()) {
                        iconIndex = 0;
                        PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 0);
                    }
                    // The preference is the source of truth for the position, so iconIndex is
                    // always re-read from it.
                    iconIndex = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);
                    String iconU = floatInfo.getIconList().get(iconIndex).getIcon();
                    // only the part of the icon address before the separator is shown
                    if (!StringUtils.isEmpty(iconU) && iconU.contains(StringDecoder.decode(""))) {
                        int bIndex = iconU.indexOf(StringDecoder.decode(""));
                        if (bIndex > 0) {
                            floatMoveView.setImageResorce(iconU.substring(0, bIndex));
                        }
                    } else {
                        floatMoveView.setImageResorce(iconU);
                    }
                    AdApiClient.logEvent(floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getIconName() + "", floatInfo.getIconList().get(iconIndex).getPageKey() + "", floatInfo.getIconList().get(iconIndex).getClassCode() + "", 7, floatInfo.getIconList().get(iconIndex).getId() + "", 0);
                }
            } else {
                // advance to the next icon, wrapping around at the end of the list
                if (floatInfo != null && floatInfo.getIconList() != null) {
                    // Wraps at the end. Example: with 3 icons, 2 becomes 3 ≥ 3 and so 0. The new
                    // position is stored and re-read before the exposure log.
                    iconIndex++;
                    if (iconIndex >= floatInfo.getIconList().size()) {
                        iconIndex = 0;
                        PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 0);
                    } else {
                        PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), iconIndex);
                    }
                    iconIndex = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);

                    AdApiClient.logEvent(floatInfo.getIconList().get(iconIndex).getPageKey(), floatInfo.getIconList().get(iconIndex).getIconName() + "", floatInfo.getIconList().get(iconIndex).getPageKey() + "", floatInfo.getIconList().get(iconIndex).getClassCode() + "", 7, floatInfo.getIconList().get(iconIndex).getId() + "", 0);


                    String iconU = floatInfo.getIconList().get(iconIndex).getIcon();
                    if (!StringUtils.isEmpty(iconU) && iconU.contains(StringDecoder.decode(""))) {
                        int bIndex = iconU.indexOf(StringDecoder.decode(""));
                        if (bIndex > 0) {
                            floatMoveView.setImageResorce(iconU.substring(0, bIndex));
                        }
                    } else {
                        floatMoveView.setImageResorce(iconU);
                    }
                }
            }
        }
    }


    private void fadeInView(View bannerContainerLayout) {
        // Cancels any earlier fade-in, makes the view visible, then animates 0 to 1 over 600 ms
        // and keeps the end state.
        if (bannerContainerLayout == null)
            return;
        if (fadeInAnimation != null)
            fadeInAnimation.cancel();
        bannerContainerLayout.setVisibility(View.VISIBLE);
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(600);
        fadeInAnimation.setFillAfter(true);
        bannerContainerLayout.startAnimation(fadeInAnimation);
    }


    private void checkFloatState() {

        // Once a day a stored flag is cleared, so anything gated on it returns the next day.
        if (DateUtil.tryAcquireAfterDays(StringDecoder.decode(""), 1)) {
            PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);
        }
        // Game icons are fetched only when the feature flag is on and a second flag is off.
        // Results come back through iconCallback.
        if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false) && scrollHelper != null) {
            if (!PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false)) {
                scrollHelper.fetchIcons(FloatAdManager.iconKey, iconCallback);
            }

        }
    }


    private void addFloatView() {

        // The stored icon position is reset to 0 whenever the view is rebuilt.
        PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 0);
        floatMoveView = new CleanFloatMoveView(getActivity());
        floatMoveView.requestFocus(0);
        // A 60 dp square. Example: 1080×1920 px at density 3 gives 180 px, a left margin of 900
        // and a top margin of 640.
        int splashHeight = DisplayUtil.dip2px(CleanAppApplication.getAppInstance(), 60.0f);
        iconLayoutParams = new RelativeLayout.LayoutParams(splashHeight, splashHeight);
        heightPx = CleanAppApplication.getDisplayMetricsInfo().heightPixels;
        screenWidth = CleanAppApplication.getDisplayMetricsInfo().widthPixels;
        // place the icon at the right edge, a third of the way down the screen
        iconLayoutParams.setMargins(screenWidth - splashHeight, heightPx / 3, 0, 0);
        floatMoveView.setLayoutParams(iconLayoutParams);
        // Added to the page root so it floats above the scroll content.
        cleanMainPageLayout.addView(floatMoveView);
    }


    private void updateFloatVisibility() {
        // The icon shows only when today's epoch day is later than the day of the stored
        // timestamp, so it stays hidden for the rest of that calendar day.
        if (DateUtil.today() > DateUtil.toEpochDays(PreferenceHelper.getInstance().getLong(StringConstants.keyPrefix + StringDecoder.decode("")))) {
            floatMoveView.setVisibility(View.VISIBLE);
        } else {
            floatMoveView.setVisibility(View.GONE);
        }
    }
    private DialogWithTitle dialog;
    private boolean floatIconClicked = false;
    public boolean isDataLoaded = false;


    // ================== View setup ==================

    private void setupFloatView() {
        // Long press shows the close mark. A tap either hides that mark or acts on the icon type
        // at the stored position. The close mark hides the icon and stores the time. Dragging
        // locks the pager's paging.
        floatMoveView.setOnlongclick(new CleanFloatMoveView.OnLongClickListenner() {
            @Override
            public void isShowCancel(boolean isShow) {
                // The isShow argument is ignored; a long press always shows the close mark.
                floatMoveView.setShowCancel(true);
            }
        });

        floatMoveView.setOnclickListenner(new CleanFloatMoveView.OnclickIcomClickListenner() {
            @SuppressLint("WrongConstant")
            @Override
            public void doSomething(boolean isExist) {
                // Flags the click so onResume advances the icon after returning from whatever this
                // opens.
                floatIconClicked = true;
                if (floatMoveView.isShowCancel()) {
                    floatMoveView.setShowCancel(false);
                } else {
                    if (floatInfo == null || floatInfo.getIconList() == null
                            || floatInfo.getIconList().size() == 0) {
                        return;
                    }

                    // Uses the stored position rather than iconIndex, so a position updated in the
                    // background is respected.
                    iconIndex = PreferenceHelper.getInstance().getInt(
                            StringDecoder.decode(""), 0);

                    int iconType = floatInfo.getIconList().get(iconIndex).getIconType();
                    int linkType = floatInfo.getIconList().get(iconIndex).getLinkType();
                    int isNeedLogin = floatInfo.getIconList().get(iconIndex).getIsNeedLogin();
                    CleanSelfUserInfo userInfo = PreferenceHelper.getInstance().getObject(
                            StringDecoder.decode(""),
                            CleanSelfUserInfo.class);

                    ADFloatInfo.IconListBean targetEntity = floatInfo.getIconList().get(iconIndex);

                    // 点击计数
                    CpcShowCounter.getInstance().recordShow(
                            targetEntity.getWebUrl(),
                            targetEntity.getClickNumLimit());

                    // The click is counted before the switch, so an entry reaches its limit even
                    // when launching fails. Types 1 (link), 3 (download) and 4 (open app) are
                    // handled; any other type only counts.
                    switch (iconType) {
                        case 1:
                            launchIconTarget(linkType, getActivity(), targetEntity, userInfo, isNeedLogin);
                            break;
                        case 3:
                            // A download needs the basic permissions. On Wi-Fi it starts at once;
                            // otherwise it waits for the confirm dialog.
                            if (PermissionChecker.areBasicPermissionsGranted()) {
                                // 获取网络状态
                                if (NetworkUtils.isWifiConnected()) {
                                    new SelfPushView().startDownload(
                                            floatInfo.getIconList().get(iconIndex).getDownUrl(),
                                            floatInfo.getIconList().get(iconIndex).getApkName(),
                                            floatInfo.getIconList().get(iconIndex).getPackName(),
                                            floatInfo.getIconList().get(iconIndex).getIcon(),
                                            floatInfo.getIconList().get(iconIndex).getVerName(),
                                            floatInfo.getIconList().get(iconIndex).getVerCode(),
                                            floatInfo.getIconList().get(iconIndex).getClassCode(),
                                            floatInfo.getIconList().get(iconIndex).getPageKey());
                                    floatIconClicked = false;
                                } else {
                                    // The dialog is built once and reused. Its confirm handler
                                    // reads floatInfo and iconIndex when pressed, so it downloads
                                    // whichever icon is current at that moment.
                                    if (dialog == null) {
                                        dialog = new DialogWithTitle(getActivity(),
                                                new DialogWithTitle.DialogListener() {
                                                    @Override
                                                    public void cancel() {
                                                        dialog.dismiss();
                                                    }

                                                    @Override
                                                    public void sure() {
                                                        new SelfPushView()
                                                                .startDownload(
                                                                        floatInfo.getIconList()
                                                                                .get(iconIndex).getDownUrl(),
                                                                        floatInfo.getIconList()
                                                                                .get(iconIndex).getApkName(),
                                                                        floatInfo.getIconList()
                                                                                .get(iconIndex).getPackName(),
                                                                        floatInfo.getIconList()
                                                                                .get(iconIndex).getIcon(),
                                                                        floatInfo.getIconList()
                                                                                .get(iconIndex).getVerName(),
                                                                        floatInfo.getIconList()
                                                                                .get(iconIndex).getVerCode(),
                                                                        floatInfo.getIconList()
                                                                                .get(iconIndex).getClassCode(),
                                                                        floatInfo.getIconList()
                                                                                .get(iconIndex).getPageKey());
                                                    }
                                                });
                                    }
                                    dialog.setDialogTitle(getString(R.string.clean_download_prompt));
                                    dialog.setDialogContent(String.format(
                                            getString(R.string.clean_download_content),
                                            floatInfo.getIconList().get(iconIndex).getApkName()));
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }
                                // Logged with code 5 whether the download started or only the
                                // dialog opened.
                                AdApiClient.logEvent(floatInfo.getIconList().get(iconIndex).getPageKey(),
                                        floatInfo.getIconList().get(iconIndex).getIconName(),
                                        floatInfo.getIconList().get(iconIndex).getPageKey(),
                                        floatInfo.getIconList().get(iconIndex).getClassCode(),
                                        5,
                                        String.valueOf(floatInfo.getIconList().get(iconIndex).getId()),
                                        0);

                                // With autoPlay the position moves on with wrap-around. A
                                // background task sleeps 3 s and then posts message 32 with a
                                // further 3 s delay, so the new image appears about 6 s after the
                                // click.
                                if (floatInfo != null && autoPlay) {
                                    iconIndex = iconIndex + 1;
                                    if (iconIndex >= floatInfo.getIconList().size()) {
                                        iconIndex = 0;
                                        PreferenceHelper.getInstance().putInt(
                                                StringDecoder.decode(""), 0);
                                    } else {
                                        PreferenceHelper.getInstance().putInt(
                                                StringDecoder.decode(""), iconIndex);
                                    }

                                    AdApiClient.logEvent(
                                            floatInfo.getIconList().get(iconIndex).getPageKey(),
                                            floatInfo.getIconList().get(iconIndex).getIconName(),
                                            floatInfo.getIconList().get(iconIndex).getPageKey(),
                                            floatInfo.getIconList().get(iconIndex).getClassCode(),
                                            7,
                                            String.valueOf(floatInfo.getIconList().get(iconIndex).getId()),
                                            0);
                                    TaskExecutor.execute(StringDecoder.decode(""), new java.util.TimerTask() {
                                        @Override
                                        public void run() {
                                            try {
                                                Thread.sleep(3000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            handler.sendEmptyMessageDelayed(32, 3000);
                                        }
                                    });

                                } else if (floatInfo != null && !autoPlay) {
                                    // Without autoPlay the position stays, but is stored again
                                    // after the range check.
                                    if (iconIndex >= floatInfo.getIconList().size()) {
                                        iconIndex = 0;
                                        PreferenceHelper.getInstance().putInt(
                                                StringDecoder.decode(""), 0);
                                    } else {
                                        PreferenceHelper.getInstance().putInt(
                                                StringDecoder.decode(""), iconIndex);
                                    }

                                    AdApiClient.logEvent(
                                            floatInfo.getIconList().get(iconIndex).getPageKey(),
                                            floatInfo.getIconList().get(iconIndex).getIconName(),
                                            floatInfo.getIconList().get(iconIndex).getPageKey(),
                                            floatInfo.getIconList().get(iconIndex).getClassCode(),
                                            7,
                                            String.valueOf(floatInfo.getIconList().get(iconIndex).getId()),
                                            0);
                                }
                            } else {
                                // Asks for storage permission with request code 546. The flag
                                // makes the next resume skip its refresh.
                                CleanPermissionSDK23Activity.startFromFragment(
                                        CleanMainFragmentScrollView.this,
                                        546,
                                        PermissionChecker.storagePermissions);
                                permissionRequested = true;
                            }
                            break;
                        case 4:
                            // startActivity throws ActivityNotFoundException when nothing handles
                            // the URL. The empty catch turns that into no action.
                            try {
                                Intent intent2 = new Intent(StringDecoder.decode(""));
                                intent2.addCategory(StringDecoder.decode(""));
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent2.setData(Uri.parse(floatInfo.getIconList().get(iconIndex).getWebUrl()));
                                getActivity().startActivity(intent2);
                            } catch (Exception e) {
                            }
                            break;
                    }
                }
            }
        });

        floatMoveView.setxIconClickListenner(new CleanFloatMoveView.XIconClickListenner() {
            @Override
            public void xIconClick() {
                // Closing hides the icon and stores the time under a prefixed key.
                AdEventTracker.reportEvent(CleanAppApplication.getAppContext(),
                        StringDecoder.decode(""));
                floatMoveView.setVisibility(View.GONE);
                long mTimeOffEnd = System.currentTimeMillis();
                PreferenceHelper.getInstance().putLong(
                        StringConstants.CLOSE_TIME_KEY_PREFIX + StringDecoder.decode(""),
                        mTimeOffEnd);
            }
        });

        // 滑动过程中 禁止viewPage再滑动
        floatMoveView.setmFocusListenner(new CleanFloatMoveView.FocusListenner() {
            // The host must be FragmentViewPagerMainActivity, otherwise this cast throws on the
            // first drag.
            @Override
            public void focusenable(boolean flag) {
                ((FragmentViewPagerMainActivity) getActivity()).setPagingLocked(flag);
            }
        });
    }
    public static boolean globalFlag;
    public static boolean globalSwitch;
    private ImageView extraIcon;
    public MainPageCallback mainPageCallback;
    private boolean initReload;


    // Holds the fragment weakly so queued messages do not keep it alive.
    static class SafeHandler extends Handler {
        /**
         * Same role as MainHandler; nothing shown here constructs it.
         */
        WeakReference<CleanMainFragmentScrollView> viewRef;

        SafeHandler(CleanMainFragmentScrollView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().dispatchMessage(msg);
            }
        }
    }


    private void loadAdFloatInfo() {
        // Fetches the floating-icon list. An error hides the view; a success filters the list,
        // shows the first icon and logs its exposure.
        AdApiClient.fetchFloatAdInfo(StringDecoder.decode(""),
                new AdApiClient.ResultCallback() {
            @Override
            public void onError(Throwable e, boolean isNetError) {
                if (floatMoveView != null) {
                    floatMoveView.setVisibility(View.GONE);
                }
            }

            @Override
            public <T extends BaseResponseData> void onSuccess(T response) {
                floatInfo = (ADFloatInfo) response;
                // An empty response leaves the view as it was. floatInfo still holds the new
                // response, so later calls see an empty list.
                if (floatInfo == null || floatInfo.getIconList() == null || floatInfo.getIconList().size() == 0) {
                    return;
                }

                // Server values of 1 enable moving to the next icon after a click (autoPlay) and
                // after returning to the page (initReload).
                autoPlay = (floatInfo.getClickReload() == 1);
                initReload = (floatInfo.getInitReload() == 1);
                iconIndex = 0;

                // Items are collected and removed after the loop, because removing during a
                // for-each loop over the list throws ConcurrentModificationException.
                List<ADFloatInfo.IconListBean> toRemove = new ArrayList<>();
                for (ADFloatInfo.IconListBean item : floatInfo.getIconList()) {
                    // Without the app installed, the mini-program is removed and the item stays as
                    // a plain link. With it installed, the item's icon and tips come from the
                    // mini-program.
                    if (item.getWeChatApplet() != null
                            && !AppUtils.isAppInstalled(
                            CleanAppApplication.getAppInstance(),
                            StringDecoder.decode(""))) {
                        item.setWeChatApplet(null);
                    } else if (item.getWeChatApplet() != null
                            && AppUtils.isAppInstalled(
                            CleanAppApplication.getAppInstance(),
                            StringDecoder.decode(""))) {
                        // The mini-program images replace the icon unless they contain the marker
                        // string. The icon field is used otherwise.
                        if (item.getWeChatApplet().getIcon() != null
                                && !StringUtils.isEmpty(item.getWeChatApplet().getImages())
                                && !item.getWeChatApplet().getImages().contains(
                                        StringDecoder.decode(""))) {
                            item.setIcon(item.getWeChatApplet().getImages());
                        } else if (item.getWeChatApplet().getIcon() != null) {
                            item.setIcon(item.getWeChatApplet().getIcon());
                        }
                        // Both branches need a non-null name. A non-empty title takes priority
                        // over the name as the tip.
                        if (item.getWeChatApplet().getName() != null
                                && !StringUtils.isEmpty(item.getWeChatApplet().getTitle())) {
                            item.setTips(item.getWeChatApplet().getTitle());
                        } else if (item.getWeChatApplet().getName() != null) {
                            item.setTips(item.getWeChatApplet().getName());
                        }
                    } else if (item.getIconType() == 4
                            && !AppUtils.isAppInstalled(item.getWakePackname())) {
                        toRemove.add(item);
                    }
                }
                if (toRemove.size() > 0) {
                    floatInfo.getIconList().removeAll(toRemove);
                }

                // Click-limit filtering as in updateFloatIcon; i-- re-checks the element that
                // moved into slot i.
                for (int i = 0; i < floatInfo.getIconList().size(); i++) {
                    if (CpcShowCounter.getInstance().hasReachedLimit(
                            floatInfo.getIconList().get(i).getWebUrl(),
                            floatInfo.getIconList().get(i).getClickNumLimit())) {
                        floatInfo.getIconList().remove(i);
                        i--;
                    }
                }
                // If filtering removed everything, the view is not touched.
                if (floatInfo.getIconList() == null || floatInfo.getIconList().size() == 0) {
                    return;
                }
                String iconUrl = floatInfo.getIconList().get(0).getIcon();
                if (!StringUtils.isEmpty(iconUrl)
                        && iconUrl.contains(StringDecoder.decode(""))) {
                    int markEnd = iconUrl.indexOf(StringDecoder.decode(""));
                    if (markEnd > 0) {
                        iconUrl = iconUrl.substring(0, markEnd);
                        if (floatMoveView != null) {
                            floatMoveView.setImageResorce(iconUrl);
                        }
                    }
                } else if (floatMoveView != null) {
                    floatMoveView.setImageResorce(iconUrl);
                }
                // The stored position is reset to match iconIndex = 0.
                PreferenceHelper.getInstance().putInt(
                        StringDecoder.decode(""), 0);
                if (floatMoveView != null && floatMoveView.getVisibility() == View.VISIBLE) {
                    AdApiClient.logEvent(
                            floatInfo.getIconList().get(iconIndex).getPageKey(),
                            floatInfo.getIconList().get(iconIndex).getIconName() + "",
                            floatInfo.getIconList().get(iconIndex).getPageKey() + "",
                            floatInfo.getIconList().get(iconIndex).getClassCode() + "",
                            7,
                            floatInfo.getIconList().get(iconIndex).getId() + "",
                            0);
                }
            }
        });
    }


    private void refreshIconView() {
        // The icon shows only when a last app name exists. The drawable lookup still runs when the
        // name is empty.
        if (StringUtils.isEmpty(AppIconResolver.getLastAppName())) {
            adIcon.setVisibility(View.GONE);
        } else {
            adIcon.setVisibility(View.VISIBLE);
        }
        adIcon.setImageDrawable(getResources().getDrawable(
                AppIconResolver.getAppIconRes(
                        AppIconResolver.getLastAppName(),
                        CleanAppApplication.getAppInstance())));
    }
    private ImageView residueIcon;
    private int scanPercent;


    @SuppressLint({"RestrictedApi", "ResourceAsColor"})
    private void refreshCleanView() {
        // Returns early while the activity is detached or finishing, because every tile update
        // needs resources.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The stored day of the last clean picks the header. It is red if at least 3 days have
        // passed and the value is positive. It is a brush if an earlier day is stored, including 0
        // for never. It is green the same day. Example: stored 19000 and today 19003 gives red and
        // cleanType 3.
        int ifClearLastTime = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);
        //----------------------------------关于手机-----
        if (garbageSize == 0) {
            if (ifClearLastTime > 0 && DateUtil.today() >= ifClearLastTime + 3) {
                setIconDrawable(0, SkinManager.getInstance()
                        .getDrawable(R.drawable.clean_main_red_phone_skin));
                cleanType = 3;
                accelerateText.setText(cleanModel.getHeaderText());
                iconIndex = 1;
                updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_orange), null, SkinManager.getInstance()
                                                                                        .getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));

            } else if (DateUtil.today() > ifClearLastTime) {
                setIconDrawable(0, SkinManager.getInstance()
                        .getDrawable(R.mipmap.qingli_top_shuazi));
                accelerateText.setText(cleanModel.getHeaderText());
                iconIndex = 1;
                cleanType = 1;
                updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_orange),
                        null, SkinManager.getInstance()
                                .getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
            } else {
                // The trim flag is consumed here, so the green tick shows once and later refreshes
                // on the same day show the plain green phone.
                if (CleanAppApplication.trimPending) {
                    CleanAppApplication.trimPending = false;
                    setIconDrawable(0, SkinManager.getInstance()
                            .getDrawable(R.drawable.clean_main_green_phone_tick_skin));
                    updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_orange),
                            null, SkinManager.getInstance()
                                    .getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
                    iconIndex = 1;
                    cleanType = 2;
                } else {
                    setIconDrawable(0, SkinManager.getInstance()
                            .getDrawable(R.drawable.clean_main_green_phone_skin));
                    updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_orange),
                            null, SkinManager.getInstance()
                                    .getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
                    iconIndex = 1;
                    cleanType = 0;
                }
                accelerateText.setText(getResources().getString(R.string.clean_garbage_phone_clean2));
            }
            headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_blue);
        }
        //----------------------------------关于手机-----
        boolean ifJustCleaned = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true);
        if (ifJustCleaned) {
            PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
            handler.sendEmptyMessageDelayed(24, 5000);
        }
        //----------------------------------内存加速-----
        scanPercent = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""));
        // Memory use below 60 percent shows grey. At 60 or more, the text turns to the warning
        // color unless this is the first refresh, and the icon style depends on the variant
        // checks.
        if (scanPercent > 0) {
            accelContentText.setText(cleanModel.getMemoryTip(scanPercent));
            if (scanPercent < 60) {
                accelContentText.setTextColor(0xff999999);
                //-----加速图标变黑------
                GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), accelPicImage, R.drawable.clean_new_main_page_fast_black);
            } else {
                if (!ifJustCleaned) {
                    accelContentText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
                    if (StringChecks.matchesSecond()) {
                        //-----加速图标变黄------
                        GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), accelPicImage, R.drawable.clean_new_main_page_fast_yellow);
                    } else if (StringChecks.matchesThird()) {
                        accelPicImage.setImageResource(R.drawable.anim_memory_rock_yellow);
                        ((AnimationDrawable) accelPicImage.getDrawable()).start();
                    }
                } else {
                    accelContentText.setTextColor(0xff999999);
                    //-----加速图标变黑------
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), accelPicImage, R.drawable.clean_new_main_page_fast_black);
                }
            }
        }
        //----------------------------------内存加速-----

        //----------------------------------微信加速-----
        long wxcachesize = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0);
        // bindWxTip sets the tile text and returns whether it should be highlighted.
        boolean isNormal = cleanModel.bindWxTip(wxcachesize, cleanLabelText);
        // Above 50 MiB and not the first refresh, the tile is grey only if its text is the default
        // "fast" string. The matchesSecond variant then forces the yellow icon anyway.
        if (((wxcachesize) >> 20) > 50) {
            if (ifJustCleaned == false) {
                if (cleanLabelText.getText().equals(CleanAppApplication.getAppInstance().getString(R.string.clean_wx_chat_fast))) {
                    cleanLabelText.setTextColor(0xff999999);
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), loadingIcon, R.drawable.clean_new_main_page_wechat_black);
                } else {
                    cleanLabelText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), loadingIcon, R.drawable.clean_new_main_page_wechat_yellow);
                }
                if (StringChecks.matchesSecond()) {
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), loadingIcon, R.drawable.clean_new_main_page_wechat_yellow);
                }
            } else {
                if (isNormal == false) {
                    cleanLabelText.setTextColor(0xff999999);
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), loadingIcon, R.drawable.clean_new_main_page_wechat_black);
                } else {
                    cleanLabelText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), loadingIcon, R.drawable.clean_new_main_page_wechat_yellow);
                }
            }
        } else {
            if (isNormal == false) {
                cleanLabelText.setTextColor(0xff999999);
                GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), loadingIcon, R.drawable.clean_new_main_page_wechat_black);
            } else {
                cleanLabelText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
                GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), loadingIcon, R.drawable.clean_new_main_page_wechat_yellow);
            }
        }
        //----------------------------------微信加速-----

        //-----------------------------------QQ加速-----
        long qqcacheSize = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0);
        // A positive size is shown between two fixed strings; zero or less shows a fixed string.
        if (qqcacheSize > 0) {
            cleanCountText.setText(StringDecoder.decode("") + AppUtils.formatSize(qqcacheSize, false) + StringDecoder.decode(""));
        } else {
            cleanCountText.setText(StringDecoder.decode(""));
        }
        // Up to 50 MiB is grey. Above that, the warning text color applies, but the yellow icon is
        // set only for the two variants; otherwise the earlier icon stays.
        if (qqcacheSize >> 20 <= 50) {
            cleanCountText.setTextColor(0xff999999);
            GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cleanArrowIcon, R.drawable.clean_new_main_page_qq_black);
        } else {
            if (ifJustCleaned == false) {
                cleanCountText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
                if (StringChecks.matchesSecond()|| StringChecks.matchesThird()) {
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cleanArrowIcon, R.drawable.clean_new_main_page_qq_yellow);
                }
            } else {
                cleanCountText.setTextColor(0xff999999);
                GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cleanArrowIcon, R.drawable.clean_new_main_page_qq_black);
            }
        }
        //-------------------------------------QQ加速-----

        //----------------------------------大文件清理-----
        long bigFileSize = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0);
        boolean isDisplayYellow = cleanModel.bindVideoTip(bigFileSize, bigContentText);
        if (bigFileSize >> 20 > 50) {
            if (!ifJustCleaned) {
                if (bigContentText.getText().equals(CleanAppApplication.getAppInstance().getString(R.string.clean_comefrom_kuaishou_douyin_etc_can_clean))) {
                    bigContentText.setTextColor(0xff999999);
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), bigPicImage, R.drawable.clean_new_main_page_video_black);
                } else {
                    bigContentText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
                    if (StringChecks.matchesSecond()
                            || StringChecks.matchesThird()) {
                        GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), bigPicImage, R.drawable.clean_new_main_page_video_yellow);
                    }
                }
            } else {
                if (isDisplayYellow == false) {
                    bigContentText.setTextColor(0xff999999);
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), bigPicImage, R.drawable.clean_new_main_page_video_black);
                } else {
                    bigContentText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), bigPicImage, R.drawable.clean_new_main_page_video_yellow);
                }
            }
        } else {
            if (isDisplayYellow == false) {
                bigContentText.setTextColor(0xff999999);
                GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), bigPicImage, R.drawable.clean_new_main_page_video_black);
            } else {
                bigContentText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
                GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), bigPicImage, R.drawable.clean_new_main_page_video_yellow);
            }
        }
        //----------------------------------大文件清理-----

        //----------------------------------图片缓存-----
        long picCacheSize = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0);
        long picCount = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);
        // 10 MiB is 10,485,760 bytes; up to that size the tile is grey.
        if (picCacheSize <= 10 * 1024 * 1024) {
            GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cachePicImage, R.drawable.clean_new_main_pic_cache_black);
            cacheContentText.setTextColor(0xff999999);
        } else {
            if (ifJustCleaned == false) {
                if (StringChecks.matchesSecond()
                        || StringChecks.matchesThird()) {
                    GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cachePicImage, R.drawable.clean_new_main_pic_cache_yellow);
                }
                cacheContentText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
            } else {
                GlideImageLoader.showDrawable(CleanAppApplication.getAppInstance(), cachePicImage, R.drawable.clean_new_main_pic_cache_black);
                cacheContentText.setTextColor(0xff999999);
            }
        }
        // A positive count is put into the tip text; otherwise a fixed "fast" string is used.
        if (picCount > 0) {
            cacheContentText.setText(getResources().getString(R.string.clean_home_pic_cache_count_tip, picCount));
        } else {
            cacheContentText.setText(R.string.clean_pic_cache_fast);
        }
        //----------------------------------图片缓存-----

        //----------------------------------残留清理-----
        int residueCount = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""));
        if (residueCount > 0) {
            cleanTitleText.setText(getString(R.string.clean_residue_main_des, residueCount));
        } else {
            cleanTitleText.setText(R.string.clean_residue_chat_fast);
        }

        // A non-zero residue count uses the warning colors. isNewUser picks between two icon and
        // button sets.
        if (residueCount > 0) {
            cleanTitleText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
            bannerNote.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_txt_warring));
            if (isNewUser) {
                residueIcon.setImageResource(R.drawable.clean_new_main_changliu_colour_icon);
                bannerNote.setBackgroundResource(R.drawable.btn_main_new_yellow);
            } else {
                residueIcon.setImageResource(R.drawable.clean_new_main_residue_yellow);
                bannerNote.setBackgroundResource(R.drawable.down_button_yellow_line_white_content_bg);
            }
        } else {
            cleanTitleText.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.color_999999));
            bannerNote.setTextColor(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_theme_color));
            if (isNewUser) {
                residueIcon.setImageResource(R.drawable.clean_new_main_changliu_icon);
                bannerNote.setBackgroundResource(R.drawable.btn_main_new_green);
            } else {
                residueIcon.setImageResource(R.drawable.clean_new_main_residue_black);
                bannerNote.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
            }
        }
        //----------------------------------残留清理-----
    }
    private long scanStartTime;



    private void createFadeInAnimator() {
        // Animates the property named by the decoded key on backgroundLayout from 0 to 1 over 50
        // ms. onScroll starts and cancels it.
        cleanAnimatorIn = ObjectAnimator.ofFloat(backgroundLayout, StringDecoder.decode(""), new float[]{0f, 1f});
        cleanAnimatorIn.setDuration(50l);
    }


    private void createFadeOutAnimator() {
        // The reverse of cleanAnimatorIn, 1 to 0 over 50 ms. Scrolling past the threshold starts
        // it.
        activeAnimator = ObjectAnimator.ofFloat(backgroundLayout, StringDecoder.decode(""), new float[]{1f, 0f});
        activeAnimator.setDuration(50l);
    }


    private void startCleaning() {
        // Stores the scan start time and increments a stored scan counter.
        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
        PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0) + 1);
        // Clears the stop signal so the counting loop in animateProgress runs.
        FragmentViewPagerMainActivity.isSplashShown = false;
        garbageSize = 0;
        updateTitle(-1, getResources().getString(R.string.clean_stop_clean), null);
        if (adHelper == null) {
            // The scan helper is created lazily, with this fragment as its listener, and reused
            // for later scans.
            adHelper = new CrashUploader(getActivity(), this);
        }
        // Scanner callbacks such as onSizeFound reach this fragment through this static field
        // until message 21 clears it.
        GarbageScanner.progressListener = CleanMainFragmentScrollView.this;
        adHelper.loadData(0);
        animationRunning = true;
        animateProgress();
    }




    // Steps the displayed size toward the current total, then finishes at the total
    private void animateProgress() {
        // The displayed value is kept in scanStartTime. Each pass moves it toward garbageSize in
        // steps of 1/30 of the gap, up to 29 steps 80 ms apart. Example: a 30 MiB gap gives
        // 1,048,576 bytes per step, about 2.3 s in all. Gaps of 10 bytes or less jump straight to
        // the total.
        TaskExecutor.execute(StringDecoder.decode(""), new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(500);
                while (animationRunning) {
                    int loop = 29;
                    long target = garbageSize;
                    long delta = (garbageSize - scanStartTime) > 0 ? (target - scanStartTime) / 30 : 0;
                    while (loop > 0 && delta > 10 && !FragmentViewPagerMainActivity.isSplashShown) {
                        loop--;
                        scanStartTime += delta;
                        Message message = handler.obtainMessage();
                        message.what = 20;
                        message.obj = AppUtils.formatSizeStrings(scanStartTime);
                        handler.sendMessage(message);
                        SystemClock.sleep(80);
                    }

                    // The stop button sets isSplashShown to true, which ends counting at once.
                    if (FragmentViewPagerMainActivity.isSplashShown) {
                        break;
                    } else {
                        scanStartTime = target;
                        Message message = handler.obtainMessage();
                        message.what = 20;
                        message.obj = AppUtils.formatSizeStrings(scanStartTime);
                        handler.sendMessage(message);

                    }
                }

                // Final easing: 19 steps of 1/20 of the remaining gap, 30 ms apart, then the exact
                // total. Example: a 2000-byte gap moves 100 per step, and the last 100 are added
                // by the final snap.
                long remaining = garbageSize - scanStartTime;
                long delta = remaining > 0 ? remaining / 20 : 0;
                int tempLoop = 19;
                while (tempLoop > 0) {
                    tempLoop--;
                    scanStartTime += delta;
                    Message message = handler.obtainMessage();
                    message.what = 20;
                    message.obj = AppUtils.formatSizeStrings(scanStartTime);
                    handler.sendMessage(message);
                    SystemClock.sleep(30);
                }

                scanStartTime = garbageSize;
                Message message = handler.obtainMessage();
                message.what = 20;
                message.obj = AppUtils.formatSizeStrings(scanStartTime);
                handler.sendMessage(message);
                // Message 21 arrives 50 ms after the final value and finishes the scan UI.
                handler.sendEmptyMessageDelayed(21,50);
                sendMediaScanBroadcast(getActivity());
            }
        });
    }


    @SuppressLint({"RestrictedApi", ""})
    private void showCleanResult() {
        // Switches the header to the finished state and clears any scan UI.
        scanCircleView.stopAllAnim();
        accelerateText.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        setIconDrawable(0, SkinManager.getInstance().getDrawable(R.drawable.clean_main_green_phone_tick_skin));
        headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_blue);
        garbageLevel = 1;
        updateTitle(CleanAppApplication.getAppInstance().getResources().getColor(R.color.clean_main_btn_txt_blue), null, SkinManager.getInstance().getDrawable(R.drawable.clean_new_main_page_btn_green_skin));
        // A zero stored value stores today's day number and shows the default text. Otherwise a
        // stored day equal to today shows the accelerated size when it is positive.
        int accelerateClickCount = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);

        if (accelerateClickCount == 0) {
            PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), DateUtil.today());
            accelerateText.setText(getResources().getString(R.string.clean_garbage_phone_clean2));
        } else {
            if (DateUtil.today() == PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0)) {
                long accelSize = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0);
                if (accelSize > 0) {
                    accelerateText.setText(StringDecoder.decode("") + AppUtils.formatSize(accelSize));
                } else {
                    accelerateText.setText(getResources().getString(R.string.clean_garbage_phone_clean1));
                }

            } else {
                accelerateText.setText(getResources().getString(R.string.clean_garbage_phone_clean1));
            }
        }

    }



    private void reportGarbageInfo() {
        // Runs at most once per 24 h window under its key, and only after scan results exist.
        if (adHelper != null && adHelper.resultGroups != null && DateUtil.tryAcquireAtHour(StringDecoder.decode(""), 24)) {
            ArrayList<ReportInfo> list = new ArrayList<>();
            for (OnelevelGarbageInfo info : adHelper.resultGroups) {
                // Memory entries and null types are skipped. APK entries without a package name
                // are skipped too.
                if (info == null || info.getGarbagetype() == null || info.getGarbagetype().equals(GarbageType.TYPE_MEMORY)) {
                    continue;
                }
                ReportInfo reportInfo = new ReportInfo();
                // Cache, ad, APK, other and leftover data map to types 1 to 5. Any other type
                // keeps the report's default type.
                if (info.getGarbagetype().equals(GarbageType.TYPE_CACHE)) {
                    reportInfo.setLitterType(1);
                } else if (info.getGarbagetype().equals(GarbageType.TYPE_AD)) {
                    reportInfo.setLitterType(2);
                } else if (info.getGarbagetype().equals(GarbageType.TYPE_APK)) {
                    if (TextUtils.isEmpty(info.getAppPackageName())) {
                        continue;
                    }
                    reportInfo.setLitterType(3);
                } else if (info.getGarbagetype().equals(GarbageType.TYPE_OTHER)) {
                    reportInfo.setLitterType(4);
                } else if (info.getGarbagetype().equals(GarbageType.TYPE_REMAIN_DATA)) {
                    reportInfo.setLitterType(5);
                }
                reportInfo.setVerCode("" + CleanAppApplication.versionCode);
                reportInfo.setVerName("" + CleanAppApplication.versionName);
                reportInfo.setLitterName(info.getGarbagetype().toString());
                reportInfo.setType(1);
                // Sizes are sent in KiB. Example: 2,097,152 bytes becomes 2048.
                reportInfo.setLitterSize(info.getTotalSize() / 1024L);
                // Missing names become empty strings so the report never carries null.
                if (info.getAppGarbageName() == null) {
                    reportInfo.setApkName("");
                } else {
                    reportInfo.setApkName(info.getAppGarbageName());
                }
                if (info.getAppPackageName() == null) {
                    reportInfo.setPackName("");
                } else {
                    reportInfo.setPackName(info.getAppPackageName());
                }
                list.add(reportInfo);
            }
            AdApiClient.reportGarbageList(list);
        }
    }
    public boolean cacheDialogShown = false;
    private TextView cacheHintText;


    @SuppressLint("RestrictedApi")
    private void startScan() {
        // Start of the timer that onScanComplete turns into a scan duration.
        lastTime = System.currentTimeMillis();
        // The cache dialog is shown at most once per fragment instance. After that, or when it is
        // not needed, the scan runs.
        if (cacheDialogShown || !shouldShowCacheDialog()) {
            cacheHintText.setText(StringDecoder.decode(""));
            cacheContentText.setText(StringDecoder.decode(""));
            // Resets both the displayed counter and the real total so the animation starts from
            // zero.
            scanStartTime = 0;
            garbageSize = 0;
            setIconDrawable(R.drawable.clean_main_garbage_number_yellow, null);
            updateTitle(getActivity().getResources().getColor(R.color.clean_main_btn_txt_orange), getResources().getString(R.string.clean_stop_clean), SkinManager.getInstance().getDrawable(R.drawable.clean_new_main_page_btn_yellow_skin));
            headerLayout.setBackgroundResource(R.drawable.bg_main_scroll_header_orange);
            garbageLevel = 1;
            bannerLabel.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            actionButton.setText(CleanAppApplication.getAppInstance().getString(R.string.clean_scaning));
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setClickable(false);
            scanCircleView.setCircleColor(SkinResourcesUtils.getColor(R.color.clean_circle_green_color));
            scanCircleView.readyViewDraw();
            scanCircleView.startAnim();
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
            // First scan per channel sends extra reports, then the flag is stored as false.
            if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanMainFragmentScrollView.class.getSimpleName(), StringDecoder.decode(""));
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
            }
            AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanMainFragmentScrollView.class.getSimpleName(), StringDecoder.decode(""));
            startCleaning();
        } else {
            // The dialog opens instead of scanning. The next call scans, because the flag is now
            // set.
            cacheDialogShown = true;
            cacheDialog = new CachegarbageDialog(getActivity(), this);
            cacheDialog.show();
        }
    }


    /**
     * On Android 8+ returns true when usage access is missing and at least one day
     * has passed since the stored day value.
     */
    private boolean shouldShowCacheDialog() {
        // Below API 26 this returns false. The key must exist and not hold -2. Granted access
        // stores today and returns false. Example: recordDays 19000 and today 19000 gives 0 < 1,
        // so false; today 19001 gives true.
        boolean showDialog = false;
        if (Build.VERSION.SDK_INT >= 26) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + UsageAccessChecker.hasUsageAccess());
            if (!PreferenceHelper.getInstance().contains(StringDecoder.decode(""))) {
                return showDialog;
            }
            int recordDays = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""));
            if (recordDays == -2) {
                return showDialog;
            }
            boolean hasPermission = UsageAccessChecker.hasUsageAccess();
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + hasPermission + StringDecoder.decode("") + DateUtil.today() + StringDecoder.decode("") + recordDays);
            if (hasPermission) {
                PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), DateUtil.today());
                return showDialog;
            } else if (DateUtil.today() - recordDays < 1) {
                return showDialog;
            }
            showDialog = true;
            return showDialog;
        }
        return showDialog;
    }


    private void onScanComplete() {
        // Runs on the TaskExecutor thread. The stored duration is measured from lastTime, set in
        // startScan.
        Long currentTime = System.currentTimeMillis();
        PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), currentTime - lastTime);
        if (NetworkUtils.isNetworkConnected()) {
            AdApiClient.recordLaunchTime(currentTime - lastTime, CleanMainFragmentScrollView.class.getSimpleName(), StringDecoder.decode(""));
            // The scan result report is sent at most once every 3 days and needs the basic
            // permissions.
            if (DateUtil.tryAcquireAfterDays(Constants.afterDaysKey, 3)) {
                if (PermissionChecker.areBasicPermissionsGranted()) {
                    AdApiClient.reportScanResult();
                }
            }
            reportGarbageInfo();
        }
    }


    private void openScanResultList() {
        // Without permissions, the permission screen is opened with this button's id, so
        // onActivityResult can replay the tap after a grant.
        if (!PermissionChecker.isPermissionCheckSkippable()) {
            CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(
                    this,
                    546,
                    PermissionChecker.getBasicPermissions(),
                    R.id.scan_garbage_detail_tv,
                    StringDecoder.decode(""));
            permissionRequested = true;
            return;
        }

        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
        Intent intent = new Intent(getActivity(), CleanScanResultListActivity.class);
        Bundle bundle = new Bundle();
        try {
            // The cast to Serializable throws if the result list type is not serializable. The
            // catch still opens the screen, just without the list.
            if (adHelper != null)
                bundle.putSerializable(StringDecoder.decode(""), (Serializable) adHelper.resultGroups);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bundle.putLong(StringDecoder.decode(""), garbageSize);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }
    private TextView cleanButtonText;
    private boolean hasStartedScan = false;


    private void onMainButtonClick() {
        // Ignores taps that come too quickly after the previous one.
        if (!AppUtils.isClickTooFast()) {
            if (!PermissionChecker.isPermissionCheckSkippable()) {
                // The replay id passed here is the WeChat tile's, so after a grant
                // onActivityResult clicks that tile rather than the scan button.
                CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(this, 546,
                        PermissionChecker.getBasicPermissions(),
                        R.id.rl_item_main_content_wx,
                        StringDecoder.decode(""));
                if (!PermissionChecker.areBasicPermissionsGranted()) {
                    AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.BASIC_PERMISSION_EVENT,
                            AdEventTracker.PERMISSION_EVENT_CATEGORY, AdEventTracker.PERMISSION_EVENT_ACTION);
                }
                if (!PermissionChecker.isPhoneStateAllowed()) {
                    AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.PHONE_STATE_PERMISSION_EVENT,
                            AdEventTracker.PERMISSION_EVENT_CATEGORY, AdEventTracker.PERMISSION_EVENT_ACTION);
                }
                permissionRequested = true;
            } else {
                String string;
                // The button text drives the flow. Empty text counts as the scan label.
                if (TextUtils.isEmpty(bannerAction.getText())) {
                    string = getResources().getString(R.string.scan_garbage);
                } else {
                    string = bannerAction.getText().toString();
                }
                // "Finish" refreshes the tiles and resets the button to "scan".
                if (string.equals(getResources().getString(R.string.clean_finish_button))) {
                    refreshCleanView();
                    FragmentViewPagerMainActivity.isSplashShown = false;
                    bannerAction.setText(getResources().getString(R.string.scan_garbage));
                } else if (!string.equals(getResources().getString(R.string.scan_garbage))
                        && !string.equals(getResources().getString(R.string.clean_start_clean))) {
                    // "Stop" while scanning sets the stop signal for animateProgress and relabels
                    // the button to finish cleaning.
                    if (string.equals(getResources().getString(R.string.clean_stop_clean))) {
                        if (hasStartedScan) {
                            AdEventTracker.reportEvent(CleanAppApplication.getAppContext(),
                                    StringDecoder.decode(""));
                        }
                        FragmentViewPagerMainActivity.isSplashShown = true;
                        updateTitle(-1, getResources().getString(R.string.clean_finish_clean),
                                null);
                        AdEventTracker.reportEvent(CleanAppApplication.getAppContext(),
                                StringDecoder.decode(""));
                    } else if (string.equals(getResources().getString(R.string.clean_finish_clean))) {
                        // "Finish cleaning" opens the cleaning screen with the scan total. Stored
                        // counters and first-time events are updated on a background thread.
                        StatReporter.getInstance().reportMessage(CleanActions.ACTION_CLEAN);
                        Intent intent = new Intent(getActivity(), CleaningGarbageActivity.class);
                        intent.putExtra(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        intent.putExtra(StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        intent.putExtra(StringDecoder.decode(""),
                                hasStartedScan);
                        intent.putExtra(StringDecoder.decode(""),
                                garbageSize);
                        getActivity().startActivity(intent);
                        TaskExecutor.execute(StringDecoder.decode(""),
                                new Runnable() {
                            @Override
                            public void run() {
                                // garbageSize is read when this task runs, not when the tap
                                // happened.
                                if (CleanMainFragmentScrollView.this.hasStartedScan) {
                                    AdEventTracker.reportEvent(CleanAppApplication.getAppContext(),
                                            StringDecoder.decode(""));
                                }
                                if (PreferenceHelper.getInstance()
                                        .getBoolean(StringDecoder.decode(""),
                                        true)) {
                                    PreferenceHelper.getInstance()
                                            .putBoolean(StringDecoder.decode(""),
                                            false);
                                    AdEventTracker.reportEvent(CleanAppApplication.getAppContext(),
                                            StringDecoder.decode(""));
                                }
                                FragmentViewPagerMainActivity.isSplashShown = false;
                                if (CleanMainFragmentScrollView.this.adHelper != null) {
                                    CleanMainFragmentScrollView.this.adHelper.startScan();
                                }
                                PreferenceHelper.getInstance()
                                        .putLong(StringDecoder.decode(""),
                                        System.currentTimeMillis());
                                AdEventTracker.reportEvent(CleanMainFragmentScrollView.this.getActivity(),
                                        StringDecoder.decode(""));
                                // add this clean's size to the stored total
                                PreferenceHelper.getInstance()
                                        .putLong(StringDecoder.decode(""),
                                        PreferenceHelper.getInstance()
                                        .getLong(StringDecoder.decode(""),
                                        0L) + CleanMainFragmentScrollView.this.garbageSize);
                                // Also stores today's date string and the current time.
                                PreferenceHelper.getInstance()
                                        .putString(StringDecoder.decode(""),
                                        DateUtil.getToday());
                                PreferenceHelper.getInstance()
                                        .putLong(StringDecoder.decode(""),
                                        System.currentTimeMillis());
                                AdApiClient.postSignedRequest(StringDecoder.decode(""),
                                        CleanMainFragmentScrollView.class.getSimpleName(),
                                        StringDecoder.decode(""));
                                // First clean per app version sends extra reports, then the flag
                                // is stored as false.
                                if (PreferenceHelper.getInstance()
                                        .getBoolean(StringDecoder.decode("")
                                        + CleanAppApplication.versionName, true)) {
                                    LogWriter.writeLog(LogWriter.logTag,
                                            StringDecoder.decode(""),
                                            StringDecoder.decode(""));
                                    PreferenceHelper.getInstance()
                                            .putBoolean(StringDecoder.decode("")
                                            + CleanAppApplication.versionName, false);
                                    AdEventTracker.reportEvent(CleanAppApplication.getAppContext(),
                                            StringDecoder.decode(""));
                                    AdApiClient.postSignedRequest(StringDecoder.decode(""),
                                            CleanMainFragmentScrollView.class.getSimpleName(),
                                            StringDecoder.decode(""));
                                }
                            }
                        });
                        // The event matches the header state that refreshCleanView chose.
                        switch (cleanType) {
                            case 1:
                                AdEventTracker.reportEvent(CleanAppApplication.getAppContext(),
                                        StringDecoder.decode(""));
                                break;
                            case 2:
                                AdEventTracker.reportEvent(CleanAppApplication.getAppContext(),
                                        StringDecoder.decode(""));
                                break;
                            case 3:
                                AdEventTracker.reportEvent(CleanAppApplication.getAppContext(),
                                        StringDecoder.decode(""));
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // The scan label or start label leads here, and so does any text not matched
                    // above.
                    StatReporter.getInstance().reportMessage(CleanActions.ACTION_SCAN);
                    hasStartedScan = false;
                    long l = PreferenceHelper.getInstance()
                            .getLong(StringDecoder.decode(""),
                            0L);
                    // cleaned less than a minute ago: go straight to the result page
                    if (System.currentTimeMillis() - l < 60000L) {
                        // In this branch, with the network on and the flag set, the finish page
                        // with its ad opens. Otherwise the offline finish page opens.
                        LogWriter.writeLog(LogWriter.logTag,
                                LogWriter.logTag,
                                StringDecoder.decode("")
                                + (System.currentTimeMillis() - l));
                        AdEventTracker.reportEvent(CleanAppApplication.getAppContext(),
                                StringDecoder.decode(""));
                        if (NetworkUtils.isNetworkConnected()
                                && PreferenceHelper.getInstance()
                                .getBoolean(StringConstants.KEY_SHOW_DONE_AD,
                                false)) {
                            StatReporter.getInstance().reportMessage(CleanActions.ACTION_CLEAN);
                            CleanFinishRouter.launchFinishPageForType(getActivity(),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    0L, null, 0);
                        } else {
                            CleanFinishRouter.launchNoNetFinish(getActivity(),
                                    StringDecoder.decode(""),
                                    StringDecoder.decode(""),
                                    0L, 0);
                        }
                    } else {
                        // A normal scan; the first scan also sends a one-time event.
                        startScan();
                        if (PreferenceHelper.getInstance()
                                .getBoolean(StringDecoder.decode(""),
                                true)) {
                            PreferenceHelper.getInstance()
                                    .putBoolean(StringDecoder.decode(""),
                                    false);
                            AdEventTracker.reportEvent(CleanAppApplication.getAppContext(),
                                    StringDecoder.decode(""));
                        }
                    }
                }
            }
        }
    }


    private void triggerPrimaryClick() {
        // Prefer the ad icon when the ad views are ready, otherwise fall back to the clean icon
        if ((cleanHelper==null || adIconView==null || adTitleView==null)) {
            // The market icon exists only after its APK entry has arrived, hence the null check.
            if (cleanIcon != null) {
                cleanIcon.performClick();
            }
        } else {
            adIconView.performClick();
        }
    }


    private void handleCleanClick() {
        // Same permission gate as the other tiles, with this tile's id for the replay.
        if (!AppUtils.isClickTooFast()) {
            if (!PermissionChecker.isPermissionCheckSkippable()) {
                CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(CleanMainFragmentScrollView.this, 546,
                        PermissionChecker.getBasicPermissions(), R.id.rl_item_main_content_wx,
                        StringDecoder.decode(""));
                if (!PermissionChecker.areBasicPermissionsGranted()) {
                    AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.BASIC_PERMISSION_EVENT,
                            AdEventTracker.PERMISSION_EVENT_CATEGORY, AdEventTracker.PERMISSION_EVENT_ACTION);
                }
                if (!PermissionChecker.isPhoneStateAllowed()) {
                    AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.PHONE_STATE_PERMISSION_EVENT,
                            AdEventTracker.PERMISSION_EVENT_CATEGORY, AdEventTracker.PERMISSION_EVENT_ACTION);
                }
                permissionRequested = true;
                return;
            }
            // The first tap clears the new-feature dot for good.
            if(PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), true)){
                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), false);
                bannerDivider.setVisibility(View.GONE);
            }

            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
            if(!AppUtils.isAppInstalled(CleanAppApplication.getAppInstance() ,
                    StringDecoder.decode(""))){
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
            }
            if(PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("")+CleanAppApplication.channel,true)){
                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("")+CleanAppApplication.channel, false);
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanMainFragmentScrollView.class.getSimpleName(), StringDecoder.decode(""));
            }
            AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanMainFragmentScrollView.class.getSimpleName(), StringDecoder.decode(""));
            StatReporter.getInstance().reportMessage(ResourceStrings.stringConstant05);
            // The static flag, true by default, picks the real WeChat clean screen. When false,
            // the no-garbage animation opens instead.
            if(adShown3){
                StatReporter.getInstance().reportMessage(ResourceStrings.stringConstant06);
                getActivity().startActivity(new Intent(getActivity(), CleanWxClearNewActivity.class));
            }else{
                StatReporter.getInstance().reportMessage(ResourceStrings.stringConstant06);
                StatReporter.getInstance().reportMessage(ResourceStrings.stringConstant07);
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                intent.putExtra(StringDecoder.decode(""),StringDecoder.decode(""));
                startActivity(intent);
            }
        }
    }
    private ImageView headerImage;
    private RelativeLayout residueLayout;



    private void cleanResidue() {
        // Ignores rapid repeat taps.
        if (AppUtils.isClickTooFast()) {
            return;
        }
        if (!PermissionChecker.isPermissionCheckSkippable()) {
            CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(this, 546, PermissionChecker.getBasicPermissions(), R.id.rl_item_main_content_residue, StringDecoder.decode(""));
            permissionRequested = true;
        } else {
            AdEventTracker.reportEvent(getContext(), StringDecoder.decode(""));
            long timestamp = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 0L);
            // Scan again when the last scan is more than ten minutes old
            if (System.currentTimeMillis() - timestamp > 600000) {
                // Within 10 minutes of the last entry, online and flag set, the no-garbage screen
                // opens; otherwise the residue screen does. Example: 5 minutes gives 300000 <
                // 600000, not the rescan branch. The time is stored after every entry.
                startActivity(new Intent(getContext(), CleanResidueActivity.class));
            } else if (NetworkUtils.isNetworkConnected() && PreferenceHelper.getInstance().getBoolean(StringConstants.noGarbagePrefKey, false)) {
                Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                startActivity(intent);
            } else {
                startActivity(new Intent(getContext(), CleanResidueActivity.class));
            }
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
        }
    }


    private void loadAd(){
        // Reports the banner tile click.
        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));

        // Result is not used
        if (bounceHelper!=null && bounceHelper.getCurrentIcon() != null){
        }
    }


    private void cleanQq() {
        // Same permission gate and events as the WeChat tile; isAdLoaded picks the real QQ screen
        // over the no-garbage animation.
        if (!AppUtils.isClickTooFast()) {
            if (!PermissionChecker.isPermissionCheckSkippable()) {
                CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(this, 546, PermissionChecker.getBasicPermissions(), R.id.rl_item_main_content_qq, StringDecoder.decode(""));
                if (!PermissionChecker.areBasicPermissionsGranted()) {
                    AdEventTracker.reportEventWithPair(getContext(),
                            AdEventTracker.eventKeyPrimary,
                            AdEventTracker.eventAction,
                            AdEventTracker.eventLabel);
                }
                if (!PermissionChecker.isPhoneStateAllowed()) {
                    AdEventTracker.reportEventWithPair(getContext(),
                            AdEventTracker.eventKeyAlt,
                            AdEventTracker.eventAction,
                            AdEventTracker.eventLabel);
                }
                permissionRequested = true;
            } else {
                if (!AppUtils.isAppInstalled(CleanAppApplication.getAppInstance(), StringDecoder.decode(""))) {
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                }
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                }
                if (isAdLoaded) {
                    getActivity().startActivity(new Intent(getActivity(), CleanQqClearActivity.class));
                } else {
                    AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                    Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    startActivity(intent);
                }
            }
        }
    }


	private void handleNotifyClean() {
		// Ignores rapid repeat taps.
		if (AppUtils.isClickTooFast()) {
			return;
		}
		if (!com.welnetec.clearpro.sdk23permission.PermissionChecker.isPermissionCheckSkippable()) {
			// 0x222 is 546, the request code onActivityResult handles.
			CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(CleanMainFragmentScrollView.this,
					0x222,
					com.welnetec.clearpro.sdk23permission.PermissionChecker.getBasicPermissions(),
					R.id.rl_item_main_content_notify_clean,
					com.longbo.wsclean.StringDecoder.decode(""));
			if (!com.welnetec.clearpro.sdk23permission.PermissionChecker.areBasicPermissionsGranted()) {
				com.welnetec.clearpro.analytics.AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.EVENT_NAME_SHOW, AdEventTracker.EVENT_KEY, AdEventTracker.EVENT_VALUE);
			}
			if (!com.welnetec.clearpro.sdk23permission.PermissionChecker.isPhoneStateAllowed()) {
				com.welnetec.clearpro.analytics.AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.EVENT_NAME_CLICK, AdEventTracker.EVENT_KEY, AdEventTracker.EVENT_VALUE);
			}
			permissionRequested = true;
		} else {
			// First entry per channel sends a different request and event pair than later entries;
			// the flag is stored as false.
			if (PreferenceHelper.getInstance().getBoolean(com.longbo.wsclean.StringDecoder.decode("") + CleanAppApplication.channel, true)) {
				PreferenceHelper.getInstance().putBoolean(com.longbo.wsclean.StringDecoder.decode("") + CleanAppApplication.channel, false);
				AdApiClient.postSignedRequest( com.longbo.wsclean.StringDecoder.decode(""),CleanMainFragmentScrollView.class.getSimpleName(),com.longbo.wsclean.StringDecoder.decode(""));
				AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), com.longbo.wsclean.StringDecoder.decode(""));
			} else {
				AdApiClient.postSignedRequest( com.longbo.wsclean.StringDecoder.decode(""),CleanMainFragmentScrollView.class.getSimpleName(),com.longbo.wsclean.StringDecoder.decode(""));
				AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), com.longbo.wsclean.StringDecoder.decode(""));
			}
			startActivity(new Intent(getActivity(), CleanNotifyCleanActivity.class));
		}
	}


	@SuppressLint("WrongConstant")
	private void reportAndOpenAd() {
		// Ignores rapid repeat taps. Nothing happens while adApkBean is null, which is the case
		// until the Rx lookup in initView delivers it.
		if (AppUtils.isClickTooFast()) return;
		SelfUrlReportInfo selfUrlReportInfo = new SelfUrlReportInfo();
		if (this.adApkBean != null) {
			selfUrlReportInfo.setApkname(adApkBean.getWebName());
			selfUrlReportInfo.setDownurl(adApkBean.getPathurl());
			selfUrlReportInfo.setClasscode( com.longbo.wsclean.StringDecoder.decode(""));
			selfUrlReportInfo.setSource(adApkBean.getSource());
			// Reports the open with the entry's name, URL and source before leaving the screen.
			AdApiClient.reportSelfUrlInfo(selfUrlReportInfo, 5);
			AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), com.longbo.wsclean.StringDecoder.decode(""));
			// Open type 1 goes to an external activity; every other type uses the in-app web view.
			if (adApkBean.getLinkOpenType() != 0 && adApkBean.getLinkOpenType() == 1) {
				Intent intentToO = new Intent( com.longbo.wsclean.StringDecoder.decode(""));
				intentToO.addCategory( com.longbo.wsclean.StringDecoder.decode(""));
				intentToO.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentToO.setData(Uri.parse(adApkBean.getPathurl()));
				getActivity().startActivity(intentToO);
			} else {
				Intent intent = new Intent();
				intent.putExtra(com.longbo.wsclean.StringDecoder.decode(""), adApkBean.getPathurl());
				intent.putExtra(com.longbo.wsclean.StringDecoder.decode(""), true);
				intent.putExtra(com.longbo.wsclean.StringDecoder.decode(""), adApkBean.getWebName());
				intent.putExtra(com.longbo.wsclean.StringDecoder.decode(""), adApkBean.getCompanyFullName());
				intent.putExtra(com.longbo.wsclean.StringDecoder.decode(""), adApkBean.getCompanyShortName());
				intent.putExtra(com.longbo.wsclean.StringDecoder.decode(""), adApkBean.getCompanyTel());
				UrlDispatcher.getInstance().handleIntent(getActivity(), intent);
			}
		}
	}


    private void openAppManager()
    {
        // Ignores rapid repeat taps.
        if (!AppUtils.isClickTooFast())
        {
            // Without permissions, the permission screen is opened with this tile's id for the
            // replay, and the missing groups are reported.
            if (!PermissionChecker.isPermissionCheckSkippable())
            {
                // Request the missing permissions and report which of them are absent.
                CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(CleanMainFragmentScrollView.this,
                        546, PermissionChecker.getBasicPermissions(), R.id.rl_item_main_content_clean,
                        StringDecoder.decode(""));
                if (!PermissionChecker.areBasicPermissionsGranted())
                {
                    AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.CLEAN_CATEGORY,
                            AdEventTracker.CLEAN_ACTION, AdEventTracker.CLEAN_LABEL);
                }
                if (!PermissionChecker.isPhoneStateAllowed())
                {
                    AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.ALT_CATEGORY,
                            AdEventTracker.CLEAN_ACTION, AdEventTracker.CLEAN_LABEL);
                }
                permissionRequested = true;
            }
            else
            {
                // With permissions, opens the app manager after one event.
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                getActivity().startActivity(new Intent(getActivity(), CleanAppManagerActivity.class));
            }
        }
    }


    private void openSelfAppMarket()
    {
        // Same gate as openAppManager, with the market tile's id and its own label.
        if (!AppUtils.isClickTooFast())
        {
            if (!PermissionChecker.isPermissionCheckSkippable())
            {
                // Request the missing permissions and report which of them are absent.
                CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(CleanMainFragmentScrollView.this,
                        546, PermissionChecker.getBasicPermissions(), R.id.rl_item_main_selfappmarket,
                        StringDecoder.decode(""));
                if (!PermissionChecker.areBasicPermissionsGranted())
                {
                    AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.CLEAN_CATEGORY,
                            AdEventTracker.CLEAN_ACTION, AdEventTracker.ALT_LABEL);
                }
                if (!PermissionChecker.isPhoneStateAllowed())
                {
                    AdEventTracker.reportEventWithPair(getContext(), AdEventTracker.ALT_CATEGORY,
                            AdEventTracker.CLEAN_ACTION, AdEventTracker.ALT_LABEL);
                }
                permissionRequested = true;
            }
            else
            {
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                // With permissions, opens the in-app app store.
                getActivity().startActivity(new Intent(getActivity(), CleanAppStoreActivity.class));
            }
        }
    }

	
	private void openCacheCleaner() {
		
		if (!NetworkUtils.isNetworkConnected()) {
			// Without permissions, the permission screen gets this tile's id and missing groups
			// are reported with the picture-cache source.
			if (!PermissionChecker.isPermissionCheckSkippable()) {
				
				CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(this, 
						546, PermissionChecker.getBasicPermissions(), R.id.rl_item_main_content_cache, StringDecoder.decode(""));
				
				if (!PermissionChecker.areBasicPermissionsGranted()) {
					AdEventTracker.reportDetailEvent(getContext(),
							AdEventTracker.BASIC_PERMISSION,
							AdEventTracker.PERMISSION_DENIED,
							AdEventTracker.FROM_PIC_CACHE);
				}
				if (!PermissionChecker.isPhoneStateAllowed()) {
					AdEventTracker.reportDetailEvent(getContext(),
							AdEventTracker.PHONE_STATE_PERMISSION,
							AdEventTracker.PERMISSION_DENIED,
							AdEventTracker.FROM_PIC_CACHE);
				}
				permissionRequested = true;
			} else {
				AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
				// First entry per app version sends an extra event, then the flag is stored as
				// false.
				if(PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.versionName,true)	){
					AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), 
							StringDecoder.decode(""));
					PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.versionName,false);
				}
				StatReporter.getInstance().reportMessage(ResourceStrings.PIC_CACHE_ENTRY);		
				
				long startTime = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""),0);
				// stored timestamp is less than 10 minutes old
				if(startTime != 0 && ((System.currentTimeMillis() - startTime) < 600000)){
					AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
					// Within 10 minutes, the feature switch decides between the no-garbage
					// animation and the real picture-cache screen. Older or missing timestamps
					// always open the real screen.
					if(FeatureSwitch.isEnabled()){
						StatReporter.getInstance().reportMessage(
								ResourceStrings.PIC_CACHE_CLICK);
						StatReporter.getInstance().reportMessage(ResourceStrings.NO_GARBAGE_SHOW);
						Intent it = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
						it.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
						startActivity(it);
					}else{
						StatReporter.getInstance().reportMessage(ResourceStrings.PIC_CACHE_CLICK);
						startActivity(new Intent(getActivity(), CleanPicCacheActivity.class));	
					}
				}else{
					StatReporter.getInstance().reportMessage(ResourceStrings.PIC_CACHE_CLICK);
					startActivity(new Intent(getActivity(), CleanPicCacheActivity.class));
				}
			}
		}
	}

	private void openVideoCleaner() {		
		if (!NetworkUtils.isNetworkConnected()) {
			// Same permission gate, reported with the short-video source.
			if (!PermissionChecker.isPermissionCheckSkippable()) {
				
				CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(this, 
						546, PermissionChecker.getBasicPermissions(), R.id.rl_item_main_content_big, StringDecoder.decode(""));
				
				if (!PermissionChecker.areBasicPermissionsGranted()) {
					AdEventTracker.reportDetailEvent(getContext(),
							AdEventTracker.BASIC_PERMISSION,
							AdEventTracker.PERMISSION_DENIED,
							AdEventTracker.FROM_SHORT_VIDEO);
				}
				if (!PermissionChecker.isPhoneStateAllowed()) {
					AdEventTracker.reportDetailEvent(getContext(),
							AdEventTracker.PHONE_STATE_PERMISSION,
							AdEventTracker.PERMISSION_DENIED,
							AdEventTracker.FROM_SHORT_VIDEO);
				}
				permissionRequested = true;
			} else {
				// First entry per app version sends an extra event, then the flag is stored as
				// false.
				if( PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.versionName,true) ){
					AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), 
							StringDecoder.decode(""));
					PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.versionName, false);
				}
				
				PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("")+ CleanAppApplication.versionName,false);
				
				AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), 
						StringDecoder.decode(""));
				getActivity().startActivity(new Intent(getActivity(), CleanShortVideoActivity.class));
				StatReporter.getInstance().reportMessage(ResourceStrings.SHORT_VIDEO_CLICK);
			}
		}
	}
    private TextView infoTextView;
    private TextView tipTextView;


    private void startSpeedUp() {
        // Ignores rapid repeat taps.
        if (AppUtils.isClickTooFast()) {
            return;
        }
        if (!PermissionChecker.isPermissionCheckSkippable()) {
            String[] permissions = PermissionChecker.getBasicPermissions();
            CleanPermissionSDK23Activity.startFromFragmentWithIndexAndMessage(this, 546, permissions, R.id.rl_item_main_content_accelerate, StringDecoder.decode(""));
            if (!PermissionChecker.areBasicPermissionsGranted()) {
                AdEventTracker.reportEvent(getContext(), AdEventTracker.BASIC_PERMISSION_DENIED, AdEventTracker.PERMISSION_CATEGORY, AdEventTracker.PERMISSION_ACTION);
            }
            if (!PermissionChecker.isPhoneStateAllowed()) {
                AdEventTracker.reportEvent(getContext(), AdEventTracker.PHONE_STATE_DENIED, AdEventTracker.PERMISSION_CATEGORY, AdEventTracker.PERMISSION_ACTION);
            }
            permissionRequested = true;
        } else {
            // Stores the time before the one-minute check, which reads its own key.
            PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
            if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanMainFragmentScrollView.class.getSimpleName(), StringDecoder.decode(""));
            }
            AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanMainFragmentScrollView.class.getSimpleName(), StringDecoder.decode(""));
            AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));

            // Cleaned within the last minute: go straight to the finish page
            if (System.currentTimeMillis() - PreferenceHelper.getInstance().getLong(StringDecoder.decode("")) < 1000 * 60L) {
                // Within the last minute, the finish page opens directly. It has an ad when online
                // and the flag is set; otherwise the offline finish page opens.
                AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                boolean networkConnected = NetworkUtils.isNetworkConnected();
                boolean needShowNativeAd = PreferenceHelper.getInstance().getBoolean(StringConstants.KEY_FLAG, false);
                if (networkConnected && needShowNativeAd) {
                    AdLogUtil.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    StatReporter.getInstance().reportMessage(ResourceStrings.stringConstant04);

                    CleanFinishRouter.launchFinishPageForType(getActivity(), StringDecoder.decode(""), StringDecoder.decode(""), 0L, null, 0);
                } else {
                    CleanFinishRouter.launchNoNetFinish(getActivity(), StringDecoder.decode(""), StringDecoder.decode(""), 0L, 0);
                }
            } else {
                StatReporter.getInstance().reportMessage(ResourceStrings.stringConstant04);
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                // The default 314572800 bytes is exactly 300 MiB, passed to the cleaning screen
                // when nothing is stored.
                long needCache = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 314572800L);
                Intent gcintent = new Intent(getActivity(), CleaningGarbageActivity.class);
                gcintent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                gcintent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                gcintent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                gcintent.putExtra(StringDecoder.decode(""), needCache);
                getActivity().startActivity(gcintent);
            }
        }
    }


    private void showAd() {
        // The game tile tap goes to the presenter only when its flag is on.
        boolean needShowNativeAd = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode(""), false);
        if (needShowNativeAd && scrollHelper != null) {
            scrollHelper.onIconClick(getActivity(), FloatAdManager.LOG_TAG);
        }
    }
    private CachegarbageDialog cachegarbageDialog;



    private void loadBannerAd() {
        // Forwards the tap to the tip ad helper, then hides the pop-up.
        if (cleanHelper != null && adIconView != null && adTitleView != null) {
            cleanHelper.onAdIconClick(getActivity(),
                    FloatAdManager.TIP_KEY,
                    adIconView,
                    adTitleView, adCallback);
        }
        if (garbageLayout != null) {
            garbageLayout.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        }
    }



    private void hideContentWithAnimation() {
        // Stores true so the tile can be kept hidden, then slides it out and sets it to GONE when
        // the animation ends.
        PreferenceHelper.getInstance().putBoolean(StringDecoder.decode(""), true);

        Animation exitAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_left_380);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                activeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        activeLayout.startAnimation(exitAnimation);
    }


    private void openAppStore() {

        // Stores today's date string, hides the pop-up and opens the store.
        PreferenceHelper.getInstance().putString(StringDecoder.decode(""), DateUtil.getToday());

        if (garbageLayout != null) {
            garbageLayout.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        }


        AdEventTracker.reportEvent(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));

        Intent intentTool = new Intent(getActivity(), CleanAppStoreActivity.class);
        startActivity(intentTool);
    }




    private void startBounceAnimation(RelativeLayout layout) {
        // Moves from 0 to -8 dp and back over 2 s, restarting without end. Example: density 3
        // gives -24 px.
        ObjectAnimator bounceAnimator = ObjectAnimator.ofFloat(
                layout,
                StringDecoder.decode(""),
                0f, -DisplayUtil.dip2px(getActivity(), 8.0f), 0f
        );

        bounceAnimator.setRepeatMode(ValueAnimator.RESTART);
        bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bounceAnimator.setDuration(2000);
        bounceAnimator.start();
    }



    private void loadAdView(String name, RelativeLayout adLayout) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + name);
        try {
            View cachedView = TtAdManager.getAdView(name);
            // A cached view that already has a parent cannot be added elsewhere, because addView
            // throws IllegalStateException, so a new banner is loaded instead.
            if (cachedView == null || cachedView.getParent() != null) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                TtAdManager.loadBannerIntoGroup(getActivity(), name, adLayout);
            } else {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                // Clears the container before adding the cached view, so only one ad shows.
                adLayout.removeAllViews();
                adLayout.addView(cachedView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("")
    private void showCleanFinishDialog() {
        // A throttled call shows no dialog.
        if (!AppUtils.isScanThrottled()) {
            final Dialog dialog = new Dialog(getActivity(), R.style.ShareDialog);
            RelativeLayout root = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_clear_finish, null);

            ImageView adCloseDialog = root.findViewById(R.id.iv_ad_close_dialog);
            RelativeLayout adContent = root.findViewById(R.id.insert_ex_express_container_dialog);

            TextView clearTv = root.findViewById(R.id.jinbi_money_tv_dialog);
            TextView jinbiAll = root.findViewById(R.id.dialog_jinbi_all_tv_ex);


            dialog.setContentView(root);

            Window dialogWindow = dialog.getWindow();

            dialogWindow.setGravity(Gravity.CENTER);

            dialogWindow.setWindowAnimations(R.style.DialogAnimation);


            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            // Full-screen size at 0.8 window alpha; touching outside does not close it.
            lp.width = (int) getResources().getDisplayMetrics().widthPixels; // 宽度
            root.measure(0, 0);
            lp.height = (int) getResources().getDisplayMetrics().heightPixels; // 高度
            lp.alpha = 0.8f;
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);

            // 计算获取金币数量
            clearTv.setText(StringDecoder.decode("") + cleanCount);

            DecimalFormat df = new DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols.getInstance(Locale.US));
            // Computed as in refreshGarbageTotal but only logged. The dialog shows the bubble
            // reward and the rounded balance.
            double wanReward = Double.parseDouble(df.format(adCount / 10000.0f));

            BigDecimal bd = new BigDecimal(wanReward);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            wanReward = bd.doubleValue();

            double totalBalance = AppUtils.getUserBalance();

            bd = new BigDecimal(totalBalance);
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);

            totalBalance = bd.doubleValue();

            NoOpLog.logDebug(StringDecoder.decode(""), wanReward + StringDecoder.decode(""));

            jinbiAll.setText(StringDecoder.decode("") + totalBalance + StringDecoder.decode(""));

            // Fills the dialog with the cached ad view when one is free, otherwise a freshly
            // loaded one.
            loadAdView(StringConstants.keyNameBeta, adContent);


            adCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reward is added only when the dialog is closed with this button.
                    updateGarbageReward();
                    dialog.dismiss();
                }
            });

            if (dialog != null) {
                dialog.show();
            }
        }
    }



    private void updateAdVisibility() {
        // The check guards calls that arrive before initView binds the layout.
        if (homeCoinLayout == null) {
            NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        int currentCount = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);
        NoOpLog.logDebugFormat(StringDecoder.decode(""), StringDecoder.decode("") + currentCount);


        // A zero stored count hides the coin layout. Otherwise it shows only when the stored level
        // string equals the expected value.
        if (currentCount == 0) {
            homeCoinLayout.setVisibility(View.GONE);
        } else {
            String adLevel = (String) SpUtil.get(getActivity().getApplication(), StringDecoder.decode(""), StringDecoder.decode(""));
            if (adLevel.equals(StringDecoder.decode(""))) {
                homeCoinLayout.setVisibility(View.VISIBLE);
            } else {
                homeCoinLayout.setVisibility(View.GONE);
            }
        }
    }

	/**
	 * Receives interstitial results for this fragment. Only close, error and cached do any work.
	 */
	private class CleanAdListener implements RewardVideoListener {
		@Override // com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener
		public void onAdShow() {
		}

		@Override // com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener
		public void onAdClose() {
			// The loading dialog is dismissed and, when enabled, the reward dialog opens.
			// Exceptions are printed so a detached fragment does not crash the ad SDK's callback.
			try {
				if (CleanMainFragmentScrollView.this.loadingDialog != null) {
					CleanMainFragmentScrollView.this.loadingDialog.dismiss();
				}
				if (CleanMainFragmentScrollView.this.cleanOnAdClose) {
					CleanMainFragmentScrollView.this.showCleanFinishDialog();
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}

		@Override // com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener
		public void onVideoComplete() {
		}

		@Override // com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener
		public void onError(int code, String message) {
			// Duration 1 is Toast.LENGTH_LONG; the loading dialog is closed as well.
			Toast.makeText(CleanMainFragmentScrollView.this.getActivity(), StringDecoder.decode(""), 1).show();
			if (CleanMainFragmentScrollView.this.loadingDialog != null) {
				CleanMainFragmentScrollView.this.loadingDialog.dismiss();
			}
		}

		@Override // com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener
		public void onRewardVideoCached() {
			// A cached video sets the host activity's static foreground flag.
			FragmentViewPagerMainActivity.isForeground = true;
		}

		@Override // com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener
		public void onSkippedVideo() {
		}

		@Override // com.welnetec.clearpro.adhelper.AdCallbacks.RewardVideoListener
		public void onVideoError() {
		}
	}
}
