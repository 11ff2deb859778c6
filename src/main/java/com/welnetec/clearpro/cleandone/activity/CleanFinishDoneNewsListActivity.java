/*
 * Shows the screen that follows a cleaning task: a result line built from the cleaned size, a
 * header with shortcut entries, an optional head ad and a scrolling list that holds either content
 * ads (CleanFinishZztjAdapter) or paged news (CleanFinishNewsListAdapter). initData runs
 * initRecycler and then initAdView, which reads the intent into intentDataInfo, creates
 * dataHelper, picks one adapter from adReady, subscribes to ad events and starts the first load.
 * onLoadMore and the loader callbacks share the page counters pageIndex, currentPage and isLoading
 * to decide which page to ask for next. Leaving goes through startNextPage, which opens an
 * insert-ad page or the main page and then finishes. The pause, resume and destroy callbacks are
 * passed on to the ad views and whichever adapter exists.
 */
package com.welnetec.clearpro.cleandone.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.component.XNativeView;
import com.mivolin.adlibrary.test.AdStatView;
import com.mivolin.next.irecyclerview.IRecyclerView;
import com.mivolin.next.irecyclerview.OnLoadMoreListener;
import com.mivolin.next.irecyclerview.OnRefreshListener;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.ad.view.CleanHeadAdView;
import com.welnetec.clearpro.adapter.CleanFinishNewsListAdapter;
import com.welnetec.clearpro.cleandone.callback.CleanDoneCallback;
import com.welnetec.clearpro.cleandone.callback.ContentAdCallback;
import com.welnetec.clearpro.cleandone.adapter.CleanFinishZztjAdapter;
import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.bean.CleanDoneMsgListAd;
import com.welnetec.clearpro.cleandone.util.CleanDoneDispatcher;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.entity.CleanMsgNewsInfo;
import com.welnetec.clearpro.entity.CleanZztjInfo;
import com.welnetec.clearpro.imagead.ImageAdLoader;
import com.welnetec.clearpro.model.NewsModel;
import com.welnetec.clearpro.util.StatReporter;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.view.CleanCommenLoadingView;
import com.welnetec.clearpro.webview.UrlDispatcher;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.welnetec.clearpro.cleandone.callback.CleanDoneCallback;
import com.welnetec.clearpro.util.AppUtils;
import android.annotation.SuppressLint;
import com.welnetec.clearpro.activity.CleaningGarbageActivity;
import com.welnetec.clearpro.appstore.CleanAppStoreActivity;
import com.welnetec.clearpro.CleanDoneCodes;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.model.NewsListPresenter;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.GarbageScanner;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.wxclean.CleanWxDeepActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import com.mivolin.next.irecyclerview.widget.LoadMoreFooterView;
import com.qq.e.ads.ContentAdType;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.welnetec.clearpro.cleandone.util.ActionDispatcher;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.ToastUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.mivolin.adlibrary.AdManager;
import com.welnetec.clearpro.ad.AdCacheManager;
import android.support.v4.view.ViewCompat;
import com.welnetec.clearpro.callback.FloatAdManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import com.mivolin.next.common.log.AdLogUtil;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import com.welnetec.clearpro.activity.CleanMemoryWhiteListActivity;
import com.welnetec.clearpro.util.AppUtils;
import java.util.Random;
import android.os.Environment;
import com.mivolin.adlibrary.bean.AggAd;
import com.welnetec.clearpro.util.ViewBlinkHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import java.io.File;
import com.mivolin.adlibrary.AdDebug;
import com.welnetec.clearpro.ad.CleanDoneHelper;
import static com.longbo.wsclean.StringDecoder.decode;
import com.mivolin.next.common.helper.Tracker;
import com.welnetec.clearpro.adhelper.AdDisplayController;
import com.welnetec.clearpro.adclosedcyclehelper.CleanInsertPageActivity;
import com.welnetec.clearpro.activity.FragmentViewPagerMainActivity;
import com.welnetec.clearpro.cleandone.bean.CleanDoneConfigBean;
import com.welnetec.clearpro.entity.CleanEventBusEntity;
import com.welnetec.clearpro.entity.CleanEventBusEntityEvent;
import org.greenrobot.eventbus.EventBus;
import com.welnetec.clearpro.adhelper.GdtAdLoader;

public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener,
        CleanDoneCallback, ContentAdCallback, NewsModel, CleanCommenLoadingView.RefreshListener {

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a finished
     * activity reachable. handleMessage passes a message to dispatchMessage only while the
     * reference still points to a live object. The constructor is private, but the enclosing
     * activity can still call it because it is a nested class.
     */
    static class ActivityHandler extends Handler {

        WeakReference<CleanFinishDoneNewsListActivity> activityRef;

        private ActivityHandler(CleanFinishDoneNewsListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().dispatchMessage(msg);
            }
        }

    }

    /**
     * Assigned only in readIntentData, and only when the intent carries extras. setupList,
     * onBackPressed, onClick, onResume, onLoadMore and onDestroy all call getMessage() on it
     * directly, so it must exist before any of them runs. The channel string it returns picks most
     * of the branches below.
     */
    private CleanDoneDispatcher dataHelper;

    /**
     * Set through the onAction callback. It is passed to every loadHeadAd call and to the debug
     * stat view, so it is null until that callback has run.
     */
    private String headAdId;

    private TextView headFun1Text;

    private LinearLayout contentLayout;

    private ActivityHandler mHandler;

    /**
     * Last scroll state seen by the listener that setupList installs in content-ad mode. Video ads
     * get onScroll only while this is not 0, the idle state of RecyclerView.
     */
    private int lastState;

    private TextView adTitleText;
    private ImageView adImageView;
    private TextView adTitleView;
    private TextView adDescView;
    private XNativeView nativeAdView;

    /**
     * setupList creates only one of these two adapters, depending on adReady and the style check,
     * and the other stays null. That is why every lifecycle method checks both for null.
     */
    private CleanFinishZztjAdapter newsAdapter;
    private CleanFinishNewsListAdapter newsListAdapter;
    /**
     * Created lazily in refreshNewsList. In news mode onLoadMore calls loadPage on it, which
     * relies on refreshNewsList having run first from initAdView.
     */
    private NewsListPresenter newsModel;
    AdControllerInfo adControllerInfo;

    private LinearLayoutManager layoutManager;
    private IRecyclerView recyclerView;
    private RelativeLayout adImageRlyt;

    private View extraView;

    private AdStatView adStatView;
    private ViewStub adViewStub;
    private LinearLayout adContainer;
    private ImageView arrowIcon;
    private RelativeLayout headFun1Layout;
    private ImageView adCloseView;
    private TextView adSourceText;
    private TextView adButtonView;
    /**
     * Becomes true after the first downward scroll of more than 10 px triggers
     * AdCacheManager.loadAds, so that preload runs once per activity instance.
     */
    private boolean headAdShown;

    private CleanCommenLoadingView loadingView;

    private ImageView adIconView;
    private CleanHeadAdView headAdView;

    /**
     * Set in readIntentData for three content values. It makes onBackPressed check
     * AppUtils.checkState before leaving. The first back press clears it, and so do the
     * garbage-clean and app-store entries, after which back always leaves.
     */
    private boolean fromSpecialEntry = false;
    private CleanDoneIntentDataInfo intentDataInfo = new CleanDoneIntentDataInfo();
    CleanDoneMsgListAd msgListAd = new CleanDoneMsgListAd();
    /**
     * Backing list handed to newsListAdapter. setupList clears it just before the adapter is
     * built, so news mode always starts empty.
     */
    private List<CleanMsgNewsInfo.MsgListBean> msgList = new ArrayList<>();
    private int pageIndex2 = 0;
    private boolean hasMore = true;
    /**
     * Page number the next request will use. onDataLoaded overwrites it with the page the
     * presenter reports, requestNewsAd increments it after each content-ad request, and
     * refreshNewsList resets it to 1 when the content-ad cache is empty.
     */
    private int pageIndex = 1;
    /**
     * Page the list has last asked for. onLoadMore sends a request only while it differs from
     * pageIndex. For example, with pageIndex 2 and currentPage 1, a scroll moves currentPage to 2
     * and requests page 2. Another scroll does nothing until a response moves pageIndex on.
     */
    private int currentPage = 1;
    /**
     * Cleared by every load callback. Only showLoadError sets it, which tells the next onLoadMore
     * to roll currentPage back and retry the same page.
     */
    private boolean isLoading = false;

    /**
     * Set in initData. onDestroy reports the time since then, in whole seconds, for three of the
     * channels.
     */
    private long lastRefreshTime = 0L;

    /**
     * Stays true until the end of the first onResume. This keeps onResume from reloading the head
     * ad or rotating the business ad on the first display.
     */
    private boolean isFirstLoad = true;

    /**
     * Set when the second head entry opens the WeChat clean page. On the next onResume, for one
     * channel, it makes the head ad reload and is then cleared.
     */
    private boolean adLoaded = false;

    /**
     * Drives the business icon and title (adIconView, adTitleView) through showNextAd and
     * updateAdViews. Its title also decides whether adTitleText is shown once an image loads.
     */
    private ImageAdLoader adInfo = new ImageAdLoader();

    private List<CleanZztjInfo> adItemList = new ArrayList<>();
    /**
     * Computed in setupList from AdDisplayController. Together with the style check, it decides
     * whether the list shows content ads or news, and which loader refreshNewsList and onLoadMore
     * call.
     */
    private boolean adReady = false;
    /**
     * Set when the permission screen is started from a head entry. onPause then leaves the ad
     * views alone, and the next onResume only clears the flag and returns, so no ad rotation runs
     * for that return.
     */
    private boolean isAdRequested = false;
    /**
     * Last currentPage reported from onScrolled. StatReporter event 2 therefore fires once per
     * page reached, not on every scroll.
     */
    int adCount=0;

    /**
     * Keyed subscription holder from the app's listener package, not the greenrobot bus.
     * loadNewsList registers two string keys on it, refreshSelfAd adds its Rx disposables to it,
     * and onDestroy calls resubscribe on it.
     */
    com.welnetec.clearpro.listener.EventBus statsHelper = new com.welnetec.clearpro.listener.EventBus();

    /**
     * Set by requestReload. The next onResume for one channel consumes it and rebuilds the head ad
     * view in the list header.
     */
    private boolean headAdPending = false;

    /**
     * Failure and error both hide the ad image and title. On success both are shown and the image
     * is loaded through GlideImageLoader, with imageLoadListener deciding afterwards whether the
     * title stays.
     */
    ImageAdLoader.LoadListener adLoadListener = new ImageAdLoader.LoadListener() {
        @Override
        public void onFailed(String message) {
            adTitleText.setVisibility(View.GONE);
            adImageView.setVisibility(View.GONE);
        }

        @Override
        public void onError(String message) {
            adTitleText.setVisibility(View.GONE);
            adImageView.setVisibility(View.GONE);
        }

        @Override
        public void onLoaded(String data, String imageUrl) {
            adTitleText.setVisibility(View.VISIBLE);
            adImageView.setVisibility(View.VISIBLE);
            // load the ad image; the title is shown once the image is in place
            GlideImageLoader.loadImageWithCallback(adImageView, imageUrl, CleanAppApplication.getAppContext(),
                    imageLoadListener, data);
        }
    };

    GlideImageLoader.PathCallback imageLoadListener = new GlideImageLoader.PathCallback() {
        @Override
        public void onLoadFailed(String message) {
            adImageView.setVisibility(View.GONE);
            adTitleText.setVisibility(View.GONE);
        }

        @Override
        public void onLoadSuccess(String message) {
            // The title comes from adInfo, not from the callback argument. An empty title hides
            // the text but leaves the image visible.
            if (StringUtils.isEmpty(adInfo.getTitle())) {
                adTitleText.setVisibility(View.GONE);
            } else {
                adTitleText.setVisibility(View.VISIBLE);
                adTitleText.setText(adInfo.getTitle());
            }
        }
    };

    /**
     * Reads the launch extras before the layout is set. It logs the source and plays the
     * slide-in-from-bottom transition unless the caller passed false; when the flag is missing the
     * default is true.
     */
    @Override
    public int getLayoutId() {
        //获取传入的参数
        if (getIntent() != null) {
            String fromInit = getIntent().getStringExtra(StringDecoder.decode(""));
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + fromInit);

            //转场动画
            boolean hasAnim = getIntent().getBooleanExtra(StringDecoder.decode(""), true);
            if (hasAnim) {
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.animation_stay);
            }
        }
        return R.layout.activity_clean_finish_done_newslist;
    }


    /**
     * Only marks the head ad for a rebuild. The work happens in the next onResume, and only while
     * the head view is attached and not already showing an ad.
     */
    public void requestReload() {
        headAdPending = true;
    }


    /**
     * Request code 546 is the one onClick uses when it starts CleanPermissionSDK23Activity. On
     * RESULT_OK the returned extra holds the id of the entry the user tapped, and that view is
     * clicked again, so the action continues once permissions are granted. A missing extra gives
     * 0, and nothing happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 546) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    int targetIndex = data.getIntExtra(StringDecoder.decode(""), 0);
                    if (targetIndex != 0) {
                        // the head entries live in the head view, everything else in the activity layout
                        switch (targetIndex) {
                            // The two head entries live in extraView, which setupList adds to the
                            // list only under certain conditions. They are looked up on extraView
                            // itself instead of through the activity's findViewById.
                            case R.id.clean_done_head_fun1_llyt:
                                if (extraView != null && extraView.findViewById(R.id.clean_done_head_fun1_llyt) != null) {
                                    extraView.findViewById(R.id.clean_done_head_fun1_llyt).performClick();
                                }
                                break;
                            case R.id.clean_done_head_fun2_llyt:
                                if (extraView != null && extraView.findViewById(R.id.clean_done_head_fun2_llyt) != null) {
                                    extraView.findViewById(R.id.clean_done_head_fun2_llyt).performClick();
                                }
                                break;
                            // Any other id is looked up in the activity layout. An id that is not
                            // found is ignored.
                            default:
                                View target = findViewById(targetIndex);
                                if (target != null) {
                                    target.performClick();
                                }
                                break;

                        }
                    }
                }
            }
        }
    }

    /**
     * Called by the news presenter. While it is false, onLoadMore only hides the footer and sends
     * no request.
     */
    @Override
    public void setHasMore(boolean hasMoreData) {
        hasMore = hasMoreData;
    }

    /**
     * The order matters here. The handler must exist before initRecycler, because initRecycler
     * posts message 2 to it. initRecycler must finish before initAdView, because readIntentData
     * writes to the result views and setupList attaches the adapter to recyclerView, and
     * initRecycler looks up both.
     */
    @Override
    public void initData() {
        lastRefreshTime = System.currentTimeMillis();
        mHandler = new ActivityHandler(this);

        initRecycler();
        initAdView();
        AdEventTracker.reportEvent(this, StringDecoder.decode(""));
    }

    /**
     * First reports leave events by channel, by content and by source. It then either leaves
     * through startNextPage or, for a special entry, may stay on the page.
     */
    @Override
    public void onBackPressed() {
        AdEventTracker.reportEvent(this, StringDecoder.decode(""));
        boolean refreshLimited;

        if (!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
            if (!(StringDecoder.decode("")).equals(intentDataInfo.getmContent())) {
                if (StringDecoder.decode("").equals(intentDataInfo.getmContent())
                        || (StringDecoder.decode("")).equals(intentDataInfo.getmContent())) {
                    AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                }
            }
        } else if (!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(this, StringDecoder.decode(""));
        } else if (!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(this, StringDecoder.decode(""));
        } else if (!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
            AdEventTracker.reportEvent(this, StringDecoder.decode(""));
        }


        if (StringDecoder.decode("").equals(intentDataInfo.getComeFrom())) {

            AdEventTracker.reportEvent(this, StringDecoder.decode(""));

        } else if (StringDecoder.decode("").equals(intentDataInfo.getComeFrom())) {

            AdEventTracker.reportEvent(this, StringDecoder.decode(""));
        }



        // The flag is cleared before the checks, so a second back press takes the else branch and
        // always leaves.
        if (fromSpecialEntry) {
            fromSpecialEntry = false;

            refreshLimited = false;
            // refreshLimited comes from AppUtils.checkState(this, 2), but only for one content
            // value; otherwise it stays false.
            if (StringDecoder.decode("").equals(intentDataInfo.getmContent())) {
                refreshLimited = AppUtils.checkState(this, 2);
            }
            // Leave only when the throttled action for this content did not run
            boolean canLeave;
            // For two other content values, state 1 decides instead. For example, if
            // checkState(this, 1) returns true, canLeave is false and the user stays on the page
            // for this press.
            if (StringDecoder.decode("").equals(intentDataInfo.getmContent()) || StringDecoder.decode("").equals(intentDataInfo.getmContent())) {
                canLeave = !AppUtils.checkState(this, 1);
            } else {
                canLeave = !refreshLimited;
            }

            if (canLeave) {

                // startNextPage already calls finish(). super.onBackPressed runs afterwards on an
                // activity that is finishing.
                startNextPage();

                super.onBackPressed();
            }


        } else {
            startNextPage();
            super.onBackPressed();
        }

    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        // Both head entries first test PermissionChecker.isPermissionCheckSkippable. If the test
        // fails, the permission screen is opened with request code 546 and the view id, and
        // onActivityResult replays the click after a granted result.
        switch (v.getId()) {
            case R.id.clean_done_head_fun1_llyt:
                if (PermissionChecker.isPermissionCheckSkippable()) {
                    AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                    // The preference is true by default and is set to false on first use, so the
                    // extra signed request goes out once per channel. The second request is sent
                    // on every tap.
                    if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("") + CleanAppApplication.channel, true)) {
                        PreferenceHelper.getInstance().putBoolean(StringDecoder.decode("") + CleanAppApplication.channel, false);
                        AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(),
                                StringDecoder.decode(""));
                    }
                    AdApiClient.postSignedRequest(StringDecoder.decode(""), CleanFinishDoneNewsListActivity.class.getSimpleName(), StringDecoder.decode(""));

                    fromSpecialEntry = false;

                    GarbageScanner garbageScanner = new GarbageScanner(this);
                    garbageScanner.reportMemoryStatus(StringDecoder.decode(""));

                    // Passes the last stored garbage size on to the cleaning screen. The default
                    // is 314572800 (300 × 1024 × 1024).
                    long oldGarbageSize = PreferenceHelper.getInstance().getLong(StringDecoder.decode(""), 314572800L);
                    Intent intent = new Intent(this, CleaningGarbageActivity.class);
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), oldGarbageSize);
                    // With FLAG_ACTIVITY_NO_HISTORY the cleaning screen does not stay in the back
                    // stack. This page finishes right after starting it, so the new flow does not
                    // return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                    finish();
                } else {
                    CleanPermissionSDK23Activity.startWithIndex(this, 546, PermissionChecker.getBasicPermissions(), R.id.clean_done_head_fun1_llyt);
                    isAdRequested=true;
                }
                break;
            case R.id.clean_done_head_fun2_llyt:
                if (PermissionChecker.isPermissionCheckSkippable()) {
                    // Marks that the user left for the WeChat clean page, so onResume reloads the
                    // head ad when they come back.
                    adLoaded = true;
                    //微信专清
                    Intent wechatIntent = new Intent(this, CleanWxDeepActivity.class)
                            .putExtra(StringDecoder.decode(""), 0)
                            .putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    startActivity(wechatIntent);
                    AdEventTracker.reportEvent(this, StringDecoder.decode(""));
                } else {
                    CleanPermissionSDK23Activity.startWithIndex(this, 546, PermissionChecker.getBasicPermissions(), R.id.clean_done_head_fun2_llyt);
                    isAdRequested=true;
                }
                break;
            // Tapping the business icon or its title rotates to the next ad. The log code passed
            // to showNextAd depends on the channel and, for one channel, on the content. A channel
            // that matches none of the branches does nothing.
            case R.id.iv_main_business:
            case R.id.tv_business_ap_content:
                if (!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
                    if (StringDecoder.decode("").equals(intentDataInfo.getmContent())) {
                        adInfo.showNextAd(false, CleanDoneCodes.LOG_STATE, adIconView, adTitleView, imageLoadListener);
                    } else if (StringDecoder.decode("").equals(intentDataInfo.getmContent()) ||
                            StringDecoder.decode("").equals(intentDataInfo.getmContent())) {
                        adInfo.showNextAd(false, CleanDoneCodes.LOG_ACTION, adIconView, adTitleView, imageLoadListener);
                    }
                } else if (!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
                    adInfo.showNextAd(false, CleanDoneCodes.LOG_COUNT, adIconView, adTitleView, imageLoadListener);
                } else if (!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
                    adInfo.showNextAd(false, CleanDoneCodes.LOG_SHOW, adIconView, adTitleView, imageLoadListener);
                } else if (!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
                    adInfo.showNextAd(false, CleanDoneCodes.LOG_CLICK, adIconView, adTitleView, imageLoadListener);
                } else if (!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
                    adInfo.showNextAd(false, CleanDoneCodes.LOG_OPEN, adIconView, adTitleView, imageLoadListener);
                }
                break;

            case R.id.rl_ad:
                Intent appStoreIntent = new Intent(this, CleanAppStoreActivity.class);
                fromSpecialEntry = false;
                startActivity(appStoreIntent);

                break;

            // The retry button on the no-network view reloads the list in whichever mode setupList
            // chose.
            case R.id.bt_connect_error_refresh:
                refreshNewsList();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the hardware back key to onBackPressed and consumes the event, so the special-entry
     * checks also apply to the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called when the list footer asks for more. With no more data, or no network, it only hides
     * the footer; the no-network case also shows a toast.
     */
    @Override
    public void onLoadMore(View view) {
        if (!hasMore) {
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        } else {
            if (!NetworkUtils.isNetworkConnected()) {
                if (hasMore)
                    ToastUtil.show(StringDecoder.decode(""), 500);
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                // a request still pending for the current page is rolled back so it can be sent again
                if (isLoading) {
                    if (pageIndex == currentPage) {
                        currentPage--;
                        isLoading = false;
                    }
                }

                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + pageIndex + StringDecoder.decode("") + currentPage);
                if (pageIndex != currentPage) {
                    currentPage++;
                    recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
                    // In content-ad mode requestNewsAd asks for pageIndex and increments it at
                    // once. In news mode loadPage uses pageIndex, and onDataLoaded later moves it
                    // on.
                    if (adReady) {

                        requestNewsAd();
                    } else {
                        newsModel.loadPage(dataHelper.getMessage(), pageIndex);
                    }
                    ActionDispatcher.trackTypedAction(dataHelper.getMessage(), intentDataInfo.getComeFrom(), this);

                }

                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }

    /**
     * Retry hook of the loading view. It shows the spinner again and reloads through
     * refreshNewsList.
     */
    @Override
    public void onLoadingRefresh() {
        loadingView.showLoadingView();
        refreshNewsList();
    }

    public void onEmptyData() {

    }


    @Override
    public void openUrl(String url) {
        UrlDispatcher.getInstance().jumpToUrl(this, url, StringDecoder.decode(""));
    }

    @Override
    public void onAction(String action) {
        headAdId = action;
    }

    /**
     * Puts the notice into the title view and installs the back handler on rl_back. This happens
     * on every call, and only when adTitleText has already been found by initRecycler.
     */
    @Override
    public void showNotice(String notice) {
        if (adTitleText != null) {
            adTitleText.setText(notice);
            findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onIntentData(CleanDoneIntentDataInfo info) {
        applyIntentInfo(info);
    }

    /**
     * Despite the name, it only stores a non-empty tag in preferences under newsPrefKey.
     * refreshIfStale passes the formatted cleaned size here.
     */
    public void reportEvent(String eventTag) {
        if (!TextUtils.isEmpty(eventTag))
            PreferenceHelper.getInstance().putString(StringConstants.newsPrefKey, eventTag);
    }

    /**
     * The stored native view is rendered by renderAdView, paused and resumed with the activity,
     * and cleared in onDestroy.
     */
    public void setNativeAdView(XNativeView nativeAdView){
        this.nativeAdView = nativeAdView;
    }
    /**
     * The end of the list has been reached. It clears isLoading, hides the footer and shows a
     * toast, and the page counters are left as they are.
     */
    @Override
    public void onLoadMoreFinished() {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        isLoading = false;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUtil.show(StringDecoder.decode(""), 500);
    }

    /**
     * Content-ad callback from GdtAdLoader. It does nothing unless content-ad mode created
     * newsAdapter. On the success status each ContentAdData is wrapped in a CleanZztjInfo and
     * appended. Any status without items shows the no-network view, but only while the adapter is
     * still empty, so pages already shown stay visible.
     */
    @Override
    public void onContentAdLoaded(String status, List<ContentAdData> itemList, ContentAdData ad, AdControllerInfo adControllerInfo) {
        if (newsAdapter != null) {
            loadingView.hide();
            recyclerView.setVisibility(View.VISIBLE);
            isLoading = false;
            if (StringDecoder.decode("").equals(status)) {
                if (itemList != null && itemList.size() > 0) {
                    List<CleanZztjInfo> list = new ArrayList<>();
                    for (ContentAdData item : itemList) {
                        CleanZztjInfo info = new CleanZztjInfo();
                        info.setContentAdData(item);
                        list.add(info);
                    }
                    newsAdapter.addData(list);
                    list.clear();
                    // Walks every adapter item, including those from earlier pages, and starts
                    // preloading for each video ad. Items of type AD are cast to
                    // NativeMediaADData.
                    for (int i = 0;i<newsAdapter.getData().size();i++) {
                        if (newsAdapter.getItem(i).getContentAdData().getType() == ContentAdType.AD) {
                            NativeMediaADData adData = (NativeMediaADData) newsAdapter.getItem(i).getContentAdData();
                            if (adData.isVideoAD()) {
                                adData.preLoadVideo();
                            }
                        }
                    }
                } else {
                    if (newsAdapter.getData().size() == 0) {
                        loadingView.reloading(this);
                        loadingView.showNoNetView();
                    }
                }
            } else if (StringDecoder.decode("").equals(status)) {
                if (newsAdapter.getData().size() == 0) {
                    loadingView.reloading(this);
                    loadingView.showNoNetView();
                }
            } else if (!StringDecoder.decode("").equals(status) && StringDecoder.decode("").equals(status)) {
                if (newsAdapter.getData().size() == 0) {
                    loadingView.reloading(this);
                    loadingView.showNoNetView();
                }
            }


        }
    }

    /**
     * News callback. pageIndex takes the page the presenter reports, which sets up the next
     * onLoadMore. When that page is 2 the list goes through extractSelfAd, otherwise through
     * handleForInsertAd, before it is appended. An empty list only shows a toast. The list must
     * not be null, because size() is called on it.
     */
    @Override
    public void onDataLoaded(List<CleanMsgNewsInfo.MsgListBean> list, int pageIndex) {
        loadingView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        this.pageIndex = pageIndex;
        isLoading = false;
        if (list.size() > 0) {
            if (pageIndex == 2) {
                msgListAd.extractSelfAd(list, dataHelper.getMessage(), intentDataInfo.getComeFrom());
            } else {
                msgListAd.handleForInsertAd(list, dataHelper.getMessage(), intentDataInfo.getComeFrom());
            }
            newsListAdapter.addData(list);

        } else {
            ToastUtil.show(StringDecoder.decode(""), 500);

        }
    }

    @Override
    public void onLoadError() {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        // The no-network view and its retry are shown only when the first page fails, because
        // later pages already have rows to show.
        if (pageIndex == 1) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
        }
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        ToastUtil.show(StringDecoder.decode(""), 500);
    }
    int loadCount = 0;

    /**
     * Same as onLoadError except that isLoading is set. The next onLoadMore then rolls currentPage
     * back and retries the failed page, as described there.
     */
    @Override
    public void showLoadError() {
        LogWriter.writeLog( LogWriter.logTag, StringDecoder.decode("") , StringDecoder.decode(""));

        if(pageIndex == 1) {
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.reloading(this);
            loadingView.showNoNetView();
        }

        isLoading = true;
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);

    }
    /**
     * Rendering is posted to recyclerView so it runs after the list has placed the view. The null
     * check is repeated inside the Runnable because onDestroy can clear nativeAdView before the
     * post runs.
     */
    public void renderAdView(){
        if ( nativeAdView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if ( nativeAdView != null) {
                        nativeAdView.render(); // 等列表上的位置确定后，渲染该视图
                    }
                }
            });
        }
    }

    /**
     * Releases the debug stat view, calls resubscribe on statsHelper and removes the cached ads
     * for this source. It then reports the time spent for three channels and destroys the ads held
     * by both adapters and the head view. nativeAdView is cleared after super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if(adStatView!=null){
            adStatView.onDestroy();
            adStatView = null;
        }
        statsHelper.resubscribe();

		AdManager.getInstance().removeAds(AdCacheManager.getInstance().getAdTypeList(intentDataInfo.getComeFrom()));
        // report the time spent on this page, in seconds
        if (!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {

            // Elapsed milliseconds are divided by 1000 with integer division. For example, 95 700
            // ms becomes "95".
            AdApiClient.reportEvent(CleanFinishDoneNewsListActivity.class.getSimpleName() + StringDecoder.decode(""),
                    (System.currentTimeMillis() - lastRefreshTime) / 1000+"");

        }
        else if (!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {


            AdApiClient.reportEvent(CleanFinishDoneNewsListActivity.class.getSimpleName() + StringDecoder.decode(""),
                    (System.currentTimeMillis() - lastRefreshTime) / 1000+"");

        }
        else if (!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {

            AdApiClient.reportEvent(CleanFinishDoneNewsListActivity.class.getSimpleName() + StringDecoder.decode(""),
                    (System.currentTimeMillis() - lastRefreshTime) / 1000+"");

        }
        if (newsAdapter != null) {
            newsAdapter.destroyAds();
        }

        if (newsListAdapter != null){
            newsListAdapter.destroyAds();
        }

        if (headAdView != null) {
            headAdView.doInOnDestory();
        }
        super.onDestroy();
        nativeAdView = null;
    }

    @Override
    protected void onPause() {
        // Pauses every ad that may be playing. The business ad views are switched off unless a
        // permission screen was just opened.
        if ( nativeAdView != null ) {
            nativeAdView.pause();
        }

        if(adInfo != null && !isAdRequested){
            adInfo.updateAdViews(false, adIconView, adTitleView);
        }

        if (newsAdapter != null) {
            newsAdapter.stopVideoAds();
        }

        if (newsListAdapter != null) {
            newsListAdapter.pauseVideos();
        }

        if (headAdView != null) {
            headAdView. doInOnPause();
        }

        super.onPause();
    }

	@Override
	protected void onResume() {
		// Order on return: resume the native view, rebuild or reload the head ad if one was
		// requested, rotate the business ad (not on first display and not right after the
		// permission screen), then resume videos and the head view.
		LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));




		if(nativeAdView != null) {
			nativeAdView.resume();
		}
		// Applies only to one channel, only after the first resume, and only after the user came
		// back from the WeChat clean page. The reload happens only while the head view is attached
		// and not already showing an ad.
		if(!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode("")) && !isFirstLoad && adLoaded) {
			adLoaded = false;
			if(headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
				recyclerView.removeView(headAdView);
				LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + headAdView);
				if(headAdView == null) {
					headAdView = new CleanHeadAdView(this, intentDataInfo, dataHelper);
					recyclerView.addHeaderView(headAdView);
				}
				headAdView.loadHeadAd(headAdId, true);
			}
		} else if(!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode("")) && headAdPending) {
			headAdPending = false;
			if(headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
				recyclerView.removeView(headAdView);
				headAdView = new CleanHeadAdView(this, intentDataInfo, dataHelper);
				recyclerView.addHeaderView(headAdView);
				headAdView.loadHeadAd(headAdId, true);
			}
		}

		if(!isFirstLoad) {
			// The first resume after the permission screen clears the flag and returns here, so
			// nothing below it runs for that resume.
			if(isAdRequested) {// 请求广告回来后
				isAdRequested = false;
				return;
			}

			// Picks the FloatAdManager log code by channel and, for one channel, by content, then
			// rotates the business ad and switches its views back on.
			if(!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
				if(StringDecoder.decode("").equals(intentDataInfo.getmContent())) {
					adInfo.showNextAd(false, FloatAdManager.LOG_STATE, adIconView, adTitleView, imageLoadListener);
				} else if(StringDecoder.decode("").equals(intentDataInfo.getmContent()) || StringDecoder.decode("").equals(intentDataInfo.getmContent())) {
					adInfo.showNextAd(false, FloatAdManager.LOG_ACTION, adIconView, adTitleView, imageLoadListener);
				}
			} else if(!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
				adInfo.showNextAd(false, FloatAdManager.LOG_EVENT, adIconView, adTitleView, imageLoadListener);
			} else if(!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
				adInfo.showNextAd(false, FloatAdManager.LOG_COUNT, adIconView, adTitleView, imageLoadListener);
			} else if(!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
				adInfo.showNextAd(false, FloatAdManager.LOG_SHOW, adIconView, adTitleView, imageLoadListener);
			} else if(!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(StringDecoder.decode(""))) {
				adInfo.showNextAd(false, FloatAdManager.LOG_CLICK, adIconView, adTitleView, imageLoadListener);
			}
			if(adInfo != null) {
				adInfo.updateAdViews(true, adIconView, adTitleView);
			}
		}
		if(isFirstLoad) {
			isFirstLoad = false;
		}
		if(newsAdapter != null && newsAdapter.getData() != null && newsAdapter.getData().size() > 0) {
			newsAdapter.resumeVideoAds();
		}
		if(newsListAdapter != null) {
			newsListAdapter.resumeVideos();
		}
		if(headAdView != null) {
			headAdView.doInOnResume();
		}
		super.onResume();
	}



    /**
     * Looks up the result, business-ad and loading views, and shows either the spinner or the
     * no-network view depending on connectivity; the list is made visible in both cases. It
     * inflates extraView without attaching it, because setupList decides later whether it becomes
     * a header. It also posts the arrow blink and installs the scroll listener.
     */
    private void initRecycler() {
        adTitleText = (TextView) findViewById(R.id.tv_title);
        adIconView = (ImageView) findViewById(R.id.iv_main_business);
        adTitleView =(TextView) findViewById(R.id.tv_business_ap_content);
        adTitleView.setOnClickListener(this);
        adIconView.setOnClickListener(this);

        loadingView = (CleanCommenLoadingView) findViewById(R.id.id_stickynavlayout_new_loadding);
        //未开启 直接显示暂无网络
        loadingView.setRefreshListener(this);
        recyclerView = (IRecyclerView) findViewById(R.id.id_stickynavlayout_new_innerscrollview);
        if (NetworkUtils.isNetworkConnected()) {

            recyclerView.setVisibility(View.VISIBLE);
            loadingView.showLoadingView();
        } else {
            loadingView.reloading(this);
            loadingView.showNoNetView();
            recyclerView.setVisibility(View.VISIBLE);
        }

        extraView = LayoutInflater.from(this)
                .inflate(R.layout.activity_clean_finish_done_newslist_head_func, null);

        arrowIcon = (ImageView) findViewById(R.id.arrow_iv);

        adSourceText = (TextView) findViewById(R.id.clean_finish_garbage_tv);
        adDescView = (TextView) findViewById(R.id.tv_clean_finish_top_desc);
        adCloseView = (ImageView) findViewById(R.id.iv_finish_done_star);
        adImageView = (ImageView) findViewById(R.id.cleanapp_iv_ad);
        adImageRlyt = (RelativeLayout) findViewById(R.id.cleanapp_iv_ad_rlyt);
        adContainer = ((LinearLayout) findViewById(R.id.rl_ad));
        adButtonView = ((TextView) findViewById(R.id.news_summary_ad));

        // Message 2 goes to dispatchMessage, which blinks and hides arrowIcon. The message is sent
        // after arrowIcon is found, so the blink has a view to act on.
        mHandler.sendEmptyMessage(2);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // States 1 and 0 are the dragging and idle states of RecyclerView, while settling
                // (2) is skipped. Each start of a drag or stop retries loading the head ad if it
                // is attached and not showing, and refreshes the self ads that are visible.
                if (newState == 1 || newState == 0) {
                    if (headAdView != null && !headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                        AdLogUtil.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                        headAdView.loadHeadAd(headAdId);
                    }
                    if (msgListAd.getSelfAdData().size() > 0 && newsListAdapter!= null) {
                        AdLogUtil.logEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                        refreshSelfAd(true);
                    }
                }

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls of more than 10 px count. adCount makes StatReporter event
                // 2 fire once per page, and headAdShown makes the ad-cache preload run once.
                if (dy > 10) {
                    if (currentPage != adCount) {
                        adCount = currentPage;
                        StatReporter.getInstance().reportEvent(intentDataInfo.getmContent(), 2);
                    }
                    if (!headAdShown) {
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                                StringDecoder.decode("") + intentDataInfo.getmContent());
                        AdCacheManager.getInstance().loadAds(intentDataInfo.getmContent(), Boolean.FALSE);
                        headAdShown = true;
                    }
                }
            }
        });

    }

    // 根据清理的大小展示结果文案和图标
    private void refreshIfStale(long data_size) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + intentDataInfo.getmContent());
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + data_size);
        if (data_size <= 0) {
            adCloseView.setImageResource(R.drawable.clean_new_finish_star_icon);
            if (StringDecoder.decode("").equals(intentDataInfo.getmContent())) {
                adSourceText.setText(getString(R.string.clean_finish_no_garb_speed));
            } else if (!StringDecoder.decode("").equals(intentDataInfo.getmContent())) {
                adSourceText.setText(getString(R.string.clean_finish_no_garb));
            } else {
                adSourceText.setText(getString(R.string.clean_finish_no_garb_notify));
            }
            adDescView.setVisibility(View.VISIBLE);
            adDescView.setText(getString(R.string.clean_finish_text_content));
        } else {
            if (StringDecoder.decode("").equals(
                    intentDataInfo.getmContent())) {
                SpannableString sp = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_speed) + AppUtils.formatSize(data_size, true) + StringDecoder.decode(""));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
                // Span offsets are fixed character positions (5 and 7 from the start, 2 to 4 from
                // the end). They assume the current lengths of the resource prefix and of the
                // suffix, so changing the string resources shifts the highlighted part.
                sp.setSpan(new RelativeSizeSpan(1.56f), 5, sp.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(foregroundColorSpan, 5, sp.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                adSourceText.setText(sp);
                adCloseView.setImageResource(R.drawable.clean_new_finish_star_icon);
            } else if (StringDecoder.decode("").equals(
                    intentDataInfo.getmContent())) {
                AdEventTracker.reportEvent( this, StringDecoder.decode(""));
                adCloseView.setImageResource(R.drawable.clean_new_finish_star_icon);
                adDescView.setText(Html.fromHtml(StringDecoder.decode("")));
                adDescView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdEventTracker.reportEvent( CleanFinishDoneNewsListActivity.this, StringDecoder.decode(""));
                        startActivity(new Intent(CleanFinishDoneNewsListActivity.this, CleanMemoryWhiteListActivity.class));
                    }
                });
                SpannableString sp = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_speed) + AppUtils.formatSize(data_size, true) + StringDecoder.decode(""));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
                sp.setSpan(new RelativeSizeSpan(1.56f), 5, sp.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(foregroundColorSpan, 5, sp.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                adSourceText.setText(sp);
            } else if (!StringDecoder.decode("").equals(
                    intentDataInfo.getmContent())) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
                String sizeText = null;
                SpannableString sp = null;
                int index = 0;
                // The size bracket limits the random choice. From 50 to under 300 MiB (52 428 800
                // to 314 572 800) gives 0–1, from 300 to under 700 MiB gives 0–2, and above 700
                // MiB gives 0–3. Exactly 700 MiB, or anything under 50 MiB, keeps 0. None of these
                // products exceeds the int range.
                if (data_size >= 50 * 1024 * 1024 && data_size < 300 * 1024 * 1024) {
                    index = new Random().nextInt(2);
                } else if (data_size >= 300 * 1024 * 1024 && data_size < 700 * 1024 * 1024) {
                    index = new Random().nextInt(3);
                } else if (data_size > 700 * 1024 * 1024) {
                    index = new Random().nextInt(4);
                }
                // For one content value, a pick of 1 is moved to 2, so that content never shows
                // the variant divided by 1 MiB.
                if (StringDecoder.decode("").equals(
                        intentDataInfo.getmContent()) && index == 1) {
                    index = index + 1;
                }
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + index);
                // Example for 400 MiB (419 430 400): index 0 shows 419 430 400 / 3 MiB = 133,
                // index 1 shows 400, and index 2 shows 13. Below 50 MiB index 0 fails this test,
                // sizeText stays null, and the fallback below is used.
                if (index == 0 && data_size >= 50 * 1024 * 1024) {
                    sizeText = (int) (data_size / (3 * 1024 * 1024)) + StringDecoder.decode("");
                    sp = new SpannableString(
                            getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + sizeText + StringDecoder.decode(""));
                    sp.setSpan(new RelativeSizeSpan(1.56f), 7, sp.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(foregroundColorSpan, 7, sp.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (index == 1) {

                    sizeText = (int) (data_size / (1024 * 1024)) + StringDecoder.decode("");
                    sp = new SpannableString(
                            getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + sizeText + StringDecoder.decode(""));
                    sp.setSpan(new RelativeSizeSpan(1.56f), 7, sp.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(foregroundColorSpan, 7, sp.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (index == 2) {
                    sizeText = (int) (data_size / (30 * 1024 * 1024)) + StringDecoder.decode("");
                    sp = new SpannableString(
                            getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + sizeText + StringDecoder.decode(""));
                    sp.setSpan(new RelativeSizeSpan(1.56f), 7, sp.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(foregroundColorSpan, 7, sp.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (index == 3) {
                    sizeText = (int) (data_size / (100 * 1024 * 1024)) + StringDecoder.decode("");
                    sp = new SpannableString(
                            getResources().getString(R.string.you_had_clean_garbage_can_get_memory) + sizeText + StringDecoder.decode(""));
                    sp.setSpan(new RelativeSizeSpan(1.56f), 7, sp.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(foregroundColorSpan, 7, sp.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // Fallback when no variant applied: the formatted size between two fixed resource
                // strings. Under 1024 the size highlight ends one character later than for larger
                // sizes.
                if (StringUtils.isEmpty(sizeText)) {
                    sp = new SpannableString(getResources().getString(R.string.you_had_clean_garbage_one) + AppUtils.formatSize(data_size, true) + getResources().getString(R.string.you_had_clean_garbage_two));
                    if (data_size < 1024) {//小于1KB
                        sp.setSpan(new RelativeSizeSpan(1.56f), 5, sp.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        sp.setSpan(new RelativeSizeSpan(1.56f), 5, sp.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    sp.setSpan(foregroundColorSpan, 5, sp.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                adCloseView.setImageResource(R.drawable.clean_new_finish_multi_icon);
                adSourceText.setText(sp);
            } else {
                SpannableString sp = new SpannableString(StringDecoder.decode("") + data_size + StringDecoder.decode(""));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
                sp.setSpan(new RelativeSizeSpan(1.56f), 5, sp.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(foregroundColorSpan, 5, sp.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                adCloseView.setImageResource(R.drawable.clean_new_finish_star_icon);
                adSourceText.setText(sp);
            }
        }
        // Runs for every size, including zero, and stores the formatted size through reportEvent.
        reportEvent(AppUtils.formatSize(data_size, true));

    }

    /**
     * Only message 2 is handled; every other what value is ignored.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 2:
                ViewBlinkHelper.blinkAndHide(arrowIcon);
                break;
            default:
                break;
        }
    }


    /**
     * Fills the self-ad placeholders that are on screen. The filter keeps beans whose adapter
     * index lies in the visible range, the map fetches an AggAd on the io scheduler and copies it
     * into the bean, and the main thread writes the bean back at its saved index. Errors end in an
     * empty consumer, so a failed fetch leaves the row as it was.
     */
    private void refreshSelfAd(final boolean refresh) {
        synchronized (this) {
            statsHelper.addDisposable(Observable.fromIterable(msgListAd.getSelfAdData())
                    .filter(new Predicate<CleanMsgNewsInfo.MsgListBean>() {
                        @Override
                        public boolean test(CleanMsgNewsInfo.MsgListBean bean) {
                            if (!bean.isSelfAd() || recyclerView == null)
                                return false;
                            final LinearLayoutManager lm
                                    = (LinearLayoutManager) recyclerView.getLayoutManager();
                            if (lm == null)
                                return false;
                            try {
                                int lastVisibleIndex = lm.findLastVisibleItemPosition();
                                int firstVisibleIndex;

                                // The first visible position is reduced by the number of header
                                // rows, or by 2 when there is no header container, and the result
                                // is clamped at 0. For example, first visible 5 with two headers
                                // gives 3, so with last visible 9 a bean at index 6 passes and one
                                // at index 12 does not. The last visible position is compared as
                                // it is.
                                if (recyclerView.getHeaderContainer() == null) {
                                    firstVisibleIndex =
                                            lm.findFirstVisibleItemPosition()-2;
                                } else {
                                    firstVisibleIndex =
                                            lm.findFirstVisibleItemPosition()
                                                    - recyclerView
                                                    .getHeaderContainer().getChildCount();
                                }
                                if (firstVisibleIndex < 0)
                                    firstVisibleIndex = 0;

                                int index = newsListAdapter.getData().indexOf(bean);
                                if (index >= firstVisibleIndex && index <= lastVisibleIndex) {
                                    AdLogUtil.
                                            log(StringDecoder.decode(""), StringDecoder.decode("")+
                                                    firstVisibleIndex + StringDecoder.decode("") + index
                                                    + StringDecoder.decode("") + lastVisibleIndex);
                                    // The index found here is saved on the bean, because the
                                    // subscriber writes the row back at that position after the
                                    // fetch has finished.
                                    bean.setIndex(index);
                                    return true;
                                }

                                return false;
                            } catch (Exception ex) {
                                return false;
                            }
                        }
                    })
                    .map(new Function() {
                        @Override
                        public Object apply(Object item) throws Exception {
                            CleanMsgNewsInfo.MsgListBean bean = (CleanMsgNewsInfo.MsgListBean) item;
                            // refresh is true for scroll-triggered calls and false for calls that
                            // come from the ad-id subscription in loadNewsList.
                            AggAd ad = AdManager.getInstance().fetchAd(2, bean.getAdsCode(),refresh);
                            if (ad != null) {
                                AdLogUtil.log(StringDecoder.decode(""),
                                        StringDecoder.decode("") +
                                        ad.getAdParam().getAdsCode()
                                                + StringDecoder.decode("") + ad.getAdParam().getAdsId());
                                AdCacheManager.getInstance();
                                AdCacheManager.fillBeanFromAd(bean, ad, dataHelper.getMessage(),
                                        intentDataInfo.getComeFrom());
                            }
                            return bean;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object item) throws Exception {
                            insertBean((CleanMsgNewsInfo.MsgListBean) item);
                        }

                        public void insertBean(CleanMsgNewsInfo.MsgListBean bean) {
                            // A bean still flagged isSelfAd after the map step is skipped, so only
                            // beans whose flag was changed while being filled replace their row.
                            if (bean.isSelfAd())
                                return;
                            newsListAdapter.setData(bean.getIndex(), bean);
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object item) throws Exception {
                            ignoreError((Throwable) item);
                        }

                        public void ignoreError(Throwable throwable) {
                        }
                    }));
            return;
        }
    }

    /**
     * Builds the two head entries inside extraView. After the ViewStub is inflated it is replaced
     * in the hierarchy, so later calls find no stub and do nothing. The first entry shows a stored
     * count. The second is enabled only if a certain file exists on external storage, and
     * otherwise it is hidden and the first entry is restyled.
     */
    @SuppressLint("")
    private void applyIntentInfo(CleanDoneIntentDataInfo info) {
        adViewStub = extraView.findViewById(R.id.clean_app_func_have_two_viewstub);
        if(adViewStub != null) {
            adViewStub.inflate();

            headFun1Layout = extraView.findViewById(R.id.clean_done_head_fun1_llyt);
            headFun1Text = extraView.findViewById(R.id.clean_head_fun1_txt2);
            headFun1Layout.setOnClickListener(this);
            contentLayout = extraView.findViewById(R.id.clean_done_head_fun2_llyt);
            TextView headFun2Text = extraView.findViewById(R.id.clean_head_fun2_txt2);
            ImageView imgTag = extraView.findViewById(R.id.iv_clean_wx_finish_goto);

            final int currentTimes = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""));
            File accountFile = new File(Environment.getExternalStorageDirectory()
                    + StringDecoder.decode(""));
            if(accountFile.exists()) {
                contentLayout.setOnClickListener(this);
                headFun1Text.setText(StringDecoder.decode("") + currentTimes+ StringDecoder.decode(""));
                if(TextUtils.isEmpty(info.getmWxData())) {
                    headFun2Text.setText(StringDecoder.decode(""));
                } else {
                    // mWxData is parsed with Long.parseLong, so a non-numeric value throws
                    // NumberFormatException here. An empty value shows a fixed text instead.
                    headFun2Text.setText(StringDecoder.decode("") +
                            AppUtils.formatSize(Long.parseLong(info.getmWxData())));
                }
            } else {
                contentLayout.setVisibility(View.GONE);
                headFun1Layout.setBackgroundResource(R.drawable.clean_gradient_finish_fast);
                imgTag.setVisibility(View.VISIBLE);
                headFun1Text.setText(StringDecoder.decode("")
                        + currentTimes + StringDecoder.decode(""));
            }

            // An extra event is reported only when the stored count is above 60, and the general
            // event is reported every time.
            if (currentTimes > 60) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));
            }

            AdEventTracker.reportEvent(this, StringDecoder.decode(""));
        }
    }
    private CleanFinishZztjAdapter doneAdapter;
    int requestCount = 0;


    /**
     * The order is required. readIntentData creates dataHelper, which setupList reads. setupList
     * creates the adapter before loadNewsList registers callbacks that use it. refreshNewsList
     * sends the first request. showAdStatView comes last.
     */
    private void initAdView() {
        readIntentData();//该方法是调用页面的传参结果
        setupList();
        loadNewsList();
        refreshNewsList();
        showAdStatView();
    }

    /**
     * Despite the name, it only registers subscriptions. In debug builds one key refreshes the
     * stat view. The other receives ad ids: type four or type one creates and loads the head ad,
     * type four stops there once the head ad is loaded, and type two, or type four when the head
     * view was not attached, fills the visible self ads.
     */
    private void loadNewsList() {
        if (AdDebug.enabled) {
            statsHelper.subscribe(StringDecoder.decode(""), new Consumer<Boolean>() {
                @Override
                public void accept(Boolean r) throws Exception {
                    if (r) {
                        if (adStatView != null) adStatView.loadData();
                    }
                }
            });
        }

        //新闻广告id
        CleanFinishDoneNewsListActivity activity = this;
        statsHelper.subscribe(StringDecoder.decode(""), new Consumer<String>() {
            @Override
            public void accept(String id) throws Exception {
                AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + id);
                boolean isHeadAd = AdManager.getInstance().hasTypeFour(id);
                if (isHeadAd || AdManager.getInstance().hasTypeOne(id)) {
                    if (headAdView == null) {
                        headAdView = new CleanHeadAdView(activity, intentDataInfo, dataHelper);
                        recyclerView.addHeaderView(headAdView);
                    }
                    if (!headAdView.isAdShowing() && ViewCompat.isAttachedToWindow(headAdView)) {
                        AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        headAdView.loadHeadAd(headAdId);
                        // A type-four id returns only when the head view was attached and idle.
                        // Otherwise it falls through and also refreshes the self ads, because
                        // isHeadAd is true.
                        if (isHeadAd) return;
                    }
                }
                //新闻广告
                if ((isHeadAd || AdManager.getInstance().hasTypeTwo(id)) && newsListAdapter != null) {
                    AdLogUtil.log(StringDecoder.decode(""), StringDecoder.decode("") + isHeadAd + StringDecoder.decode("")
                            + id + StringDecoder.decode("") + AdManager.getInstance().hasTypeTwo(id));
                    refreshSelfAd(false);
                }
            }
        });
    }

    //独立统计服务对报告展示
    private void showAdStatView() {
        // Runs only when AdDebug.enabled is set. It shows page and head-ad statistics keyed by
        // content and headAdId.
        if (AdDebug.enabled) {
            adStatView = new AdStatView(this);
            adStatView.loadData(AdCacheManager.getInstance().getPageStat(intentDataInfo.getmContent()),
                    AdCacheManager.getInstance().getAdStat(headAdId));
            adStatView.show();
        }
    }


    /**
     * 读取传递过来的参数
     */
    private void readIntentData() {
        // Without extras, intentDataInfo keeps its defaults and dataHelper stays null. The methods
        // that call getMessage() depend on it, so the page expects to be started with extras.
        if (getIntent().getExtras() != null) {
            intentDataInfo.setComeFrom(getIntent().getExtras().getString(StringDecoder.decode("")));
            // getLong returns 0 when the key is missing, so refreshIfStale then shows the
            // no-garbage text.
            intentDataInfo.setGarbageSize(getIntent().getExtras().getLong(StringDecoder.decode("")));
            intentDataInfo.setmContent(getIntent().getStringExtra(StringDecoder.decode("")));
            intentDataInfo.setmWxData(getIntent().getStringExtra(StringDecoder.decode("")));

            if (StringDecoder.decode("").equals(intentDataInfo.getmContent()) ||
                    StringDecoder.decode("").equals(intentDataInfo.getmContent()) ||
                    StringDecoder.decode("").equals(intentDataInfo.getmContent())) {
                fromSpecialEntry = true;
            }

            StatReporter.getInstance().reportEvent(intentDataInfo.getmContent(), 1);

            // Runs before dataHelper is created. It only touches views and intentDataInfo, which
            // is why it can run this early.
            refreshIfStale(intentDataInfo.getGarbageSize().longValue());

            //数据处理类使用
            dataHelper = new CleanDoneDispatcher(this, this, intentDataInfo);
            dataHelper.dispatchResult(intentDataInfo);
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + intentDataInfo.toString());

            //非指定来源时上报事件
            if (!StringDecoder.decode("").equals(intentDataInfo.getComeFrom()) &&
                    !StringDecoder.decode("").equals(intentDataInfo.getComeFrom())
                    && !StringDecoder.decode("").equals(intentDataInfo.getComeFrom())) {
                AdEventTracker.reportEvent(this, StringDecoder.decode(""));
            }
        }
        // Runs even when there are no extras, using the config for whatever content intentDataInfo
        // holds.
        CleanDoneHelper.recordUsage(AdCacheManager.getInstance().getFinishConfigBean(intentDataInfo.getmContent()));
    }

    private boolean isShowLoadMore = true;

    private void setupList() {
        // The head ad view is created and loaded before it is added. If it already reports an ad
        // showing, it is neither loaded nor added here.
        if (Tracker.shouldShowHeadAd(this)) {
            headAdView = new CleanHeadAdView(this, intentDataInfo, dataHelper);
            if (!headAdView.isAdShowing()) {
                headAdView.loadHeadAd(headAdId);
                recyclerView.addHeaderView(headAdView);
            }
        }
        // extraView becomes a header only for one channel, and only while a stored flag (false by
        // default) has not been set.
        if (!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(decode(""))) {
            if (!PreferenceHelper.getInstance().getBoolean(decode(""), false)) {
                recyclerView.addHeaderView(extraView);
            }
        }

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        msgList.clear();

        // Without a controller config, pick the stored one that matches the message source
        if (adControllerInfo == null) {
            String adEticketStr = "";
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, decode(""));
            if (!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(decode(""))) {
                if (decode("").equals(intentDataInfo.getmContent())) {
                    adEticketStr = decode("");
                } else if (decode("").equals(intentDataInfo.getmContent()) || decode("").equals(intentDataInfo.getmContent())) {
                    adEticketStr = decode("");
                }

            } else if (!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(decode(""))) {
                adEticketStr = decode("");
            } else if (!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(decode(""))) {
                adEticketStr = decode("");
            } else if (!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(decode(""))) {
                adEticketStr = decode("");
            } else if (!StringUtils.isEmpty(dataHelper.getMessage()) && dataHelper.getMessage().equalsIgnoreCase(decode(""))) {
                adEticketStr = decode("");
            }
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, decode("") + adEticketStr);
            adControllerInfo = PreferenceHelper.getInstance().getObject(adEticketStr, AdControllerInfo.class);
        }

        // The same adReady plus style check decides the mode here, in refreshNewsList and in
        // onLoadMore, so all three stay in agreement.
        adReady = AdDisplayController.getInstance().shouldShowAd(adControllerInfo, null);

        if (adReady && CleanDoneHelper.isStyleThreeChangeAllowed(intentDataInfo.getmContent())) {
            LogWriter.writeLog(LogWriter.logTag, decode(""), decode(""));
            newsAdapter = new CleanFinishZztjAdapter(this, adItemList, pageIndex2, adControllerInfo);
            newsAdapter.setSourceName(dataHelper.getMessage());
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    lastState = newState;
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // While the list is moving, each visible video ad that has finished loading
                    // gets onScroll with its position. Idle states are skipped.
                    if (lastState != 0) {
                        if (newsAdapter != null && newsAdapter.getData() != null && newsAdapter.getData().size() > 0) {
                            int iFirstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                            int iLastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                            for (int i = iFirstVisiblePosition; i <= iLastVisiblePosition; i++) {
                                if ((newsAdapter.getItem(i) != null) && (newsAdapter.getItem(i).getContentAdData().getType() == ContentAdType.AD)) {
                                    NativeMediaADData contentAdData = (NativeMediaADData) newsAdapter.getItem(i).getContentAdData();
                                    if (contentAdData.isVideoAD()) {
                                        //播放新闻资讯流视频广告
                                        if (contentAdData.isVideoLoaded()) {
                                            contentAdData.onScroll(i, CleanFinishDoneNewsListActivity.this.recyclerView);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            });
            recyclerView.setAdapter(newsAdapter);
        } else {
            LogWriter.writeLog(LogWriter.logTag, decode(""), decode(""));
            // News mode. The adapter receives msgList, preloads two items ahead and is told the
            // source and channel.
            newsListAdapter = new CleanFinishNewsListAdapter(this, msgList, pageIndex2);
            newsListAdapter.setPreLoadNumber(2);
            newsListAdapter.setPageName(intentDataInfo.getComeFrom());
            newsListAdapter.setChannel(dataHelper.getMessage());
            recyclerView.setAdapter(newsListAdapter);
        }
        // Pull-to-refresh is disabled, so only the load-more footer triggers further requests.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }

    /**
     * Decides where the user goes after this page. If the finish config enables a back ad,
     * AdManager.tryShow(4, …) succeeds and AdCacheManager allows display, the insert page is
     * opened. Otherwise the main page is opened. Source, content, size and WeChat data longer than
     * 2 characters are copied, a placement ad is requested, an event is posted on the greenrobot
     * bus, and the activity finishes.
     */
    private void startNextPage() {
        boolean isNeedStartMain = true;
        Intent intent = new Intent();
        AdCacheManager.getInstance();
        CleanDoneConfigBean cleanDoneConfigBean = AdCacheManager.getInstance().getFinishConfigBean(intentDataInfo.getmContent());
        if (cleanDoneConfigBean != null && cleanDoneConfigBean.getBackAd() == 1 && AdManager.getInstance().tryShow(4, StringDecoder.decode("")) &&
                AdCacheManager.getInstance().shouldDisplay(StringDecoder.decode(""), StringDecoder.decode(""))) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            isNeedStartMain = false;
            intent.setClass(CleanFinishDoneNewsListActivity.this, CleanInsertPageActivity.class);
        } else {

            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + cleanDoneConfigBean);
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + AdCacheManager.getInstance().shouldDisplay(StringDecoder.decode(""), StringDecoder.decode("")));
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + AdManager.getInstance().tryShow(4, StringDecoder.decode("")));
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setClass(CleanFinishDoneNewsListActivity.this, FragmentViewPagerMainActivity.class);
            intent.putExtra(StringDecoder.decode(""), StringConstants.mainPageKey);
        }
        intent.putExtra(StringDecoder.decode(""), intentDataInfo.getComeFrom());
        intent.putExtra(StringDecoder.decode(""), intentDataInfo.getmContent());
        intent.putExtra(StringDecoder.decode(""), intentDataInfo.getGarbageSize());
        if (!TextUtils.isEmpty(intentDataInfo.getmWxData()) && intentDataInfo.getmWxData().length() > 2) {
            intent.putExtra(StringDecoder.decode(""), intentDataInfo.getmWxData());
        }
        com.welnetec.clearpro.adhelper.adcontrol.AdManager.getInstance().showAdForPlacement(CleanFinishDoneNewsListActivity.this, intentDataInfo.getComeFrom(), intentDataInfo.getmContent());
        CleanEventBusEntity eventBusEntity = new CleanEventBusEntity(StringDecoder.decode(""), new Intent().putExtra(StringDecoder.decode(""), StringDecoder.decode("")).putExtra(StringDecoder.decode(""), intentDataInfo.getmContent()));
        EventBus.getDefault().post(new CleanEventBusEntityEvent(StringDecoder.decode(""), eventBusEntity));

        // When the main page is already visible and no insert page is needed, nothing is started.
        // Finishing then returns the user to the existing main page.
        if (!FragmentViewPagerMainActivity.isVisible || !isNeedStartMain) {
            startActivity(intent);
        }
        finish();
    }

    /**
     * In content-ad mode, cached content ads are used first: pageIndex is incremented, the adapter
     * data is replaced and the cache is cleared, so a cache is used only once. With an empty
     * cache, pageIndex is reset to 1 and a request is sent. In news mode the presenter is created
     * if needed and asked for pageIndex.
     */
    private void refreshNewsList() {
        if (adReady && CleanDoneHelper.isStyleThreeChangeAllowed(intentDataInfo.getmContent())) {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
            //优先使用缓存的内容广告
            if (AdCacheManager.getInstance().getContentAds() != null && AdCacheManager.getInstance().getContentAds().size() > 0) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                // For example, with a filled cache and pageIndex 1, the cached items become page 1
                // and the next onLoadMore asks for page 2.
                pageIndex++;
                ArrayList<CleanZztjInfo> list = new ArrayList<>();
                if (AdCacheManager.getInstance().getContentAds() != null) {
                    for (ContentAdData data : AdCacheManager.getInstance().getContentAds()) {
                        CleanZztjInfo info = new CleanZztjInfo();
                        info.setContentAdData(data);
                        list.add(info);
                    }
                }
                newsAdapter.setData(list);
                list.clear();
                AdCacheManager.getInstance().clearAdCache();
            }
            //缓存无数据时重新加载广告
            else {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                pageIndex = 1;
                requestNewsAd();
            }
        } else {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
            //加载资讯列表
            if (newsModel == null) {
                newsModel = new NewsListPresenter(this);
            }
            newsModel.loadPage(dataHelper.getMessage(), pageIndex);
        }
    }

    /**
     * Asks GdtAdLoader for content ads for pageIndex, with this activity receiving
     * onContentAdLoaded. pageIndex is incremented right away, whatever the result, so pageIndex 1
     * sends page 1 and leaves 2 for the next call.
     */
    private void requestNewsAd() {
        GdtAdLoader.loadContentAd(this, adControllerInfo, null, this, pageIndex, 98);
        pageIndex++;
    }}
