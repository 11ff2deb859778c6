/*
 * Shows one cached native ad as a full-screen interstitial after a cleaning run, then hands off to
 * a finish page. initData reads the launch extras into intentInfo, applyIntentInfo picks an ads
 * code from the content value, loadAd fetches the ad and its config detail, and bindAd fills the
 * views for whichever SDK type the ad wraps: Baidu, GDT (com.qq.e) or TT (bytedance). The close
 * button, the back key, some ad clicks and any resume after a pause all leave through
 * navigateResult, which starts the next page with the forwarded extras and finishes this one.
 * ActivityHandler runs a short show-then-hide cycle of the out-click view after each ad click.
 * nativeAd keeps a GDT ad so the lifecycle callbacks can pause, resume and destroy it.
 */
package com.welnetec.clearpro.adclosedcyclehelper;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.mivolin.adlibrary.bean.AggAd;
import com.mivolin.adlibrary.AdManager;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.welnetec.clearpro.activity.BaseActivity;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.ad.CleanDoneHelper;
import com.welnetec.clearpro.ad.AdCacheManager;
import com.welnetec.clearpro.adhelper.AdDisplayController;
import com.welnetec.clearpro.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.welnetec.clearpro.cleandone.bean.CleanDoneConfigBean;
import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.util.AdConfigStore;
import com.welnetec.clearpro.entity.AdControllerInfoList;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.AppUtils;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 清理完成页插屏广告
 */
public class CleanInsertPageActivity extends BaseActivity {

    /**
     * Written by applyIntentInfo from the same content value that chooses the ads code.
     */
    public String pageSource = "";
    private ShimmerLayout shimmerLayout;
    /**
     * Assigned only in the GDT branch of bindAd, so destroyAd, pauseAdVideo and resumeAdVideo act
     * only on GDT ads and do nothing for the other two SDKs.
     */
    private Object nativeAd;
    LinearLayout adRootLayout;
    NativeAdContainer adContainer;
    /**
     * Filled by readIntentExtras, then read by applyIntentInfo and navigateResult, which forwards
     * its values to the next page.
     */
    private CleanDoneIntentDataInfo intentInfo = new CleanDoneIntentDataInfo();
    /**
     * Created in initData before any ad is bound, because bindAd and the click callbacks post
     * messages to it.
     */
    ActivityHandler activityHandler;

    /**
     * Static nested class with a weak reference, so a delayed message still queued cannot keep a
     * finished activity alive. Messages arriving after the activity is collected are dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleanInsertPageActivity> activityRef;

        private ActivityHandler(CleanInsertPageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already be gone when a delayed message fires, so get() is checked
            // before forwarding.
            if (this.activityRef != null && this.activityRef.get() != null) {
                this.activityRef.get().dispatchMessage(msg);
            }
        }
    }

    /**
     * Two message codes make a timed cycle: code 2 shows the out-click view and schedules code 3,
     * and code 3 hides it about 2000 ms later. Every ad click handler sends code 2.
     */
    public void dispatchMessage(final Message message) {
        switch (message.what) {
            case 2: {
                // Acts only when the view is currently GONE, so a second click during the visible
                // window neither re-shows it nor schedules another hide. The first hide still
                // lands on schedule.
                if (this.outClickView != null && this.outClickView.getVisibility() == View.GONE) {
                    LogWriter.writeLog(LogWriter.logTag,
                            LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    this.outClickView.setVisibility(View.VISIBLE);
                    this.outClickView.setClickable(true);
                    this.activityHandler.sendEmptyMessageDelayed(3, 2000L);
                    break;
                }
                break;
            }
            case 3: {
                // Hides only a view that is still VISIBLE, so a hide arriving after something else
                // already changed the view does nothing.
                if (this.outClickView != null && this.outClickView.getVisibility() == View.VISIBLE) {
                    LogWriter.writeLog(LogWriter.logTag,
                            LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    this.outClickView.setVisibility(View.GONE);
                    break;
                }
                break;
            }
        }
    }

    /**
     * Releases the GDT ad held in nativeAd. Any exception from the SDK is swallowed so that
     * onDestroy always goes on to its remaining cleanup.
     */
    public void destroyAd() {
        try {
            if (nativeAd != null
                    && nativeAd instanceof com.qq.e.ads.nativ.NativeUnifiedADData) {
                ((NativeUnifiedADData) nativeAd).destroy();
            }
        } catch (Exception e) {
        }
    }

    public void pauseAdVideo() {
        try {
            if (nativeAd != null
                    && nativeAd instanceof com.qq.e.ads.nativ.NativeUnifiedADData) {
                // Pattern type 2 is the case bindAd treats as video and binds to the MediaView, so
                // only those ads have playback to pause.
                if (((NativeUnifiedADData) nativeAd).getAdPatternType() == 2) {
                    ((NativeUnifiedADData) nativeAd).pauseVideo();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called from onResume. The ad itself is resumed for every GDT ad, and video playback is
     * resumed only for pattern type 2, matching pauseAdVideo.
     */
    public void resumeAdVideo() {
        try {
            if (nativeAd != null
                    && nativeAd instanceof com.qq.e.ads.nativ.NativeUnifiedADData) {
                ((NativeUnifiedADData) nativeAd).resume();//继续重新拉起广告
                if (((NativeUnifiedADData) nativeAd).getAdPatternType() == 2) {
                    ((NativeUnifiedADData) nativeAd).resumeVideo();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tapped-ad overlay view shown and hidden by dispatchMessage. It stays null until initData
     * looks it up, hence the null checks there.
     */
    private View outClickView;

    @Override
    public int getLayoutId() {
        // Status bar styling is applied here, before the layout id is handed back to BaseActivity.
        setStatusBarColorRes(R.color.transparanet);
        setStatusBarTinted(false);
        return R.layout.clean_insirt_page_ad;
    }

    /**
     * Maps the content value from the intent to a page source and an ads code. Every branch calls
     * setPageSource once and loadAd once, so each launch tries to bind at most one ad.
     */
    public void applyIntentInfo(CleanDoneIntentDataInfo intentInfo) {
        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
        // The outer test excludes two content values; both fall to the final else and its default
        // source and ads code.
        if (!StringDecoder.decode("")
                .equals(intentInfo.getmContent())
                && !StringDecoder.decode("")
                        .equals(intentInfo.getmContent())) {
            if (StringDecoder.decode("")
                    .equals(intentInfo.getmContent())) {
                setPageSource(StringDecoder.decode(""));
                loadAd(StringDecoder.decode(""));
            } else if (StringDecoder.decode("")
                    .equals(intentInfo.getmContent())) {
                setPageSource(StringDecoder.decode(""));
                loadAd(StringDecoder.decode(""));
            } else if (StringDecoder.decode("")
                    .equals(intentInfo.getmContent())) {
                // loadAd does not read pageSource, so the order of the two calls differs here with
                // no effect on the result.
                loadAd(StringDecoder.decode(""));
                setPageSource(StringDecoder.decode(""));
            } else if (!StringDecoder.decode("")
                    .equals(intentInfo.getmContent())) {
                loadAd(StringDecoder.decode(""));
                setPageSource(StringDecoder.decode(""));
            } else {
                setPageSource(StringDecoder.decode(""));
                loadAd(StringDecoder.decode(""));
            }
        } else {
            setPageSource(StringDecoder.decode(""));
            loadAd(StringDecoder.decode(""));
        }
    }

    @Override
    public void initData() {
        // Reads one string extra into intentSource before anything else, when an intent is
        // present.
        if (this.getIntent() != null) {
            this.intentSource = this.getIntent().getStringExtra(StringDecoder.decode(""));
        }
        // The handler and the views must exist before readIntentExtras runs, because that call
        // ends in bindAd, which clears the handler, starts the shimmer and can post messages.
        activityHandler = new ActivityHandler(this);
        this.shimmerLayout = (ShimmerLayout) findViewById(R.id.sl_anim);
        this.outClickView = findView(R.id.v_out_click);
        findView(R.id.iv_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The close icon leaves with result type 1. The type is only written to the log by
                // navigateResult, so it does not change the destination.
                navigateResult(1);
            }
        });
        readIntentExtras();
    }

    @Override
    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        boolean b;
        // Key code 4 is the Android back key. It is consumed and turned into navigateResult(2)
        // instead of the default back handling, so the user always lands on the finish page.
        if (n == 4) {
            this.navigateResult(2);
            b = true;
        } else {
            b = super.onKeyDown(n, keyEvent);
        }
        return b;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    @Override
    protected void onDestroy() {
        // Teardown runs in this order: cached ads for pendingTarget are dropped, the GDT ad is
        // destroyed, the shimmer is stopped, and queued handler messages are removed so a delayed
        // hide cannot run on a destroyed activity.
        LogWriter.writeLog(LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        // pendingTarget is set only by navigateResult. When the activity is destroyed without
        // passing through it, the value is still null.
        AdManager.getInstance().removeAds(AdCacheManager.getInstance().getAdTypeList(pendingTarget));
        destroyAd();
        this.shimmerLayout.stopShimmerAnimation();
        if (activityHandler != null) {
            activityHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        pauseAdVideo();
        // Set on every pause, not only after ad clicks. Any later resume, for example coming back
        // from a landing page or turning the screen back on, therefore sends the user on to the
        // finish page.
        pendingNavigate = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeAdVideo();
        // False on the first resume after creation because the field starts false. It only becomes
        // true after a pause or after a deferred ad click, and either case triggers
        // navigateResult(6).
        if (pendingNavigate) {
            navigateResult(6);
        }
    }

    /**
     * Does nothing when the intent has no extras, and then no ad is loaded and the page shows its
     * unbound layout until closed.
     */
    private void readIntentExtras() {
        if (this.getIntent().getExtras() != null) {
            intentInfo.setComeFrom(this.getIntent()
                    .getExtras()
                    .getString(StringDecoder.decode("")));
            // Bundle.getLong returns 0 when the key is absent, so a missing garbage size is
            // forwarded as 0.
            intentInfo.setGarbageSize(this.getIntent()
                    .getExtras()
                    .getLong(StringDecoder.decode("")));
            // Content and wx data are read with getStringExtra, which reads the same extras
            // bundle, so either can be null and is then treated as an unmatched value downstream.
            intentInfo.setmContent(this.getIntent()
                    .getStringExtra(StringDecoder.decode("")));
            intentInfo.setmWxData(this.getIntent()
                    .getStringExtra(StringDecoder.decode("")));

            // Runs only after all four fields are set, since it branches on the content value just
            // stored.
            applyIntentInfo(intentInfo);
        }
    }

    /**
     * Target key computed by navigateResult and later used by onDestroy to remove the matching
     * cached ads.
     */
    private String pendingTarget = null;
    /**
     * Set to true by onPause and by clicks whose landing page opens on top of this activity.
     * onResume checks it to leave once the user comes back.
     */
    boolean pendingNavigate = false;
    /**
     * Read from the launching intent in initData.
     */
    String intentSource;

    /**
     * Single exit point of the page. It first derives pendingTarget from the content value, using
     * the same branch layout as applyIntentInfo. It then picks the destination, copies the extras
     * across, starts the next activity and finishes this one.
     */
    private void navigateResult(int type) {
        if (!StringDecoder.decode("")
                .equals(intentInfo.getmContent())
                && !StringDecoder.decode("")
                .equals(intentInfo.getmContent())) {
            if (StringDecoder.decode("")
                    .equals(intentInfo.getmContent())) {
                pendingTarget = StringDecoder.decode("");
            } else if (StringDecoder.decode("")
                    .equals(intentInfo.getmContent())) {
                pendingTarget = StringDecoder.decode("");
            } else if (StringDecoder.decode("")
                    .equals(intentInfo.getmContent())) {
                pendingTarget = StringDecoder.decode("");
            } else if (!StringDecoder.decode("")
                    .equals(intentInfo.getmContent())) {
                pendingTarget = StringDecoder.decode("");
            } else {
                pendingTarget = StringDecoder.decode("");
            }
        } else {
            pendingTarget = StringDecoder.decode("");
        }
        LogWriter.writeLog(LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode("") + pendingTarget
                        + StringDecoder.decode("") + type);
        Intent intent = new Intent();
        // The destination depends on the finish-page config for this content value.
        // HurryFinishDoneActivity is chosen only when a config exists and CleanDoneHelper allows
        // the change; otherwise the news list page is used.
        CleanDoneConfigBean changeConfig = AdCacheManager.getInstance()
                .getFinishConfigBean(intentInfo.getmContent());
        if (changeConfig != null
                && CleanDoneHelper.isChangeAllowed(changeConfig)) {
            LogWriter.writeLog(LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            intent.setClass(this, HurryFinishDoneActivity.class);
        } else {
            LogWriter.writeLog(LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            intent.setClass(this, CleanFinishDoneNewsListActivity.class);
        }
        // Come-from, content and garbage size are always forwarded, even when null or 0.
        intent.putExtra(StringDecoder.decode(""),
                intentInfo.getComeFrom());
        intent.putExtra(StringDecoder.decode(""),
                intentInfo.getmContent());
        intent.putExtra(StringDecoder.decode(""),
                intentInfo.getGarbageSize());
        // The isEmpty check runs first, so a null wx value never reaches length(). Values of two
        // characters or fewer are not forwarded; for example "[]" has length 2 and is dropped.
        if (!TextUtils.isEmpty(intentInfo.getmWxData())) {
            if (intentInfo.getmWxData().length() > 2) {
                intent.putExtra(StringDecoder.decode(""), intentInfo.getmWxData());
            }
        }
        startActivity(intent);
        // Finishing after the start removes this page from the back stack, so pressing back on the
        // finish page does not return to the ad.
        finish();
    }

    /**
     * Fills the shared ad card for whichever SDK object aggAd wraps and wires impression and click
     * reporting to AdManager, AppUtils and AdDisplayController. Title, description and the two
     * image URLs start empty, and each branch fills them; when the ad type matches no branch, they
     * stay empty and only the placeholders load.
     */
    private void bindAd(final AggAd aggAd, final AdControllerInfoList.DetailBean detail) {
        LogWriter.writeLog(LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Clears any pending show or hide message from an earlier binding before the new ad is
        // wired up.
        activityHandler.removeCallbacksAndMessages(null);
        shimmerLayout.startShimmerAnimation();
        TextView adTitleTv = (TextView) findView(R.id.tv_ad_title);
        TextView adBtnTv = (TextView) findView(R.id.tv_ad_btn);
        TextView adDescTv = (TextView) findView(R.id.tv_ad_desc);
        final ImageView adPicIv = (ImageView) findView(R.id.iv_ad_pic);
        FrameLayout clean_recommend_tt_video_frly = (FrameLayout) findView(R.id.clean_recommend_tt_video_frly);
        adRootLayout = (LinearLayout) findView(R.id.rl_ad_all);
        adContainer = (NativeAdContainer) findView(R.id.native_ad_container);
        adContainer.setVisibility(View.VISIBLE);
        ImageView adLogoIv = (ImageView) findView(R.id.iv_ad_icon);
        ImageView iv_ad_logo_bottom = (ImageView) findView(R.id.iv_ad_logo);
        final MediaView videoView = (MediaView) findView(R.id.gdt_media_view);
        final ImageView videoIcon = (ImageView) findView(R.id.gdt_media_playicon_iv);
        String title = "";
        String desc = "";
        String iconUrl = "";
        String imgUrl = "";
        // When detail has at least one common switch entry, the first entry and the resource are
        // overwritten with the ad's own params, so later reports carry the ids of the ad that was
        // actually fetched.
        if (detail != null) {
            if (detail.getCommonSwitch() != null && detail.getCommonSwitch().size() > 0) {
                detail.getCommonSwitch().get(0).setAdsId(aggAd.getAdParam().getAdsId());
                detail.setResource(aggAd.getAdParam().getSource());
            }
        }
        if (aggAd.getOriginAd() instanceof NativeResponse) {
            final NativeResponse ad = (NativeResponse) aggAd.getOriginAd();
            iv_ad_logo_bottom.setImageResource(R.drawable.clean_baidu_logo);
            // Baidu ads put the description in the title slot when present. With no description,
            // the title fills both slots; with neither, both stay empty.
            if (!TextUtils.isEmpty(ad.getDesc())) {
                title = ad.getDesc();
                desc = TextUtils.isEmpty(ad.getTitle()) ? "" : ad.getTitle();
            } else if (!TextUtils.isEmpty(ad.getTitle())) {
                title = ad.getTitle();
                desc = ad.getTitle();
            }
            // Three button labels: not a download, a download whose package is not installed, and
            // an installed package.
            if (!ad.isDownloadApp()) {
                adBtnTv.setText(StringDecoder.decode(""));
            } else {
                if (!AppUtils.isAppInstalled(CleanAppApplication.getAppInstance(),
                        ad.getAppPackage())) {
                    adBtnTv.setText(StringDecoder.decode(""));
                } else {
                    adBtnTv.setText(StringDecoder.decode(""));
                }
            }
            // The picture prefers the image URL and the icon falls back to it. When only an icon
            // URL exists, it is used for both; for example, image "" and icon "a" gives picture
            // "a" and icon "a".
            if (!TextUtils.isEmpty(ad.getImageUrl())) {
                imgUrl = ad.getImageUrl();
                iconUrl = TextUtils.isEmpty(ad.getIconUrl()) ? ad.getImageUrl() : ad.getIconUrl();
            } else if (!TextUtils.isEmpty(ad.getIconUrl())) {
                imgUrl = ad.getIconUrl();
                iconUrl = ad.getIconUrl();
            }
            // Baidu needs the impression recorded by the app, so the show is counted here at bind
            // time instead of in an SDK callback.
            ad.recordImpression(adRootLayout);
            if (detail != null) {
                AdDisplayController.getInstance().trackAdEvent(detail.getAdsCode());
            }
            AdManager.getInstance().onAdShow(aggAd, false);
            final NativeResponse originAd = ad;
            if (adRootLayout != null) {
                // One listener is shared by the five card views, so a tap anywhere on the card
                // counts as one ad click.
                final View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        originAd.handleClick(v);
                        AdManager.getInstance().onAdClick(aggAd);
                        AppUtils.reportAdShow(originAd.getAppPackage(),
                                originAd.getTitle(),
                                originAd.getDesc(),
                                detail);
                        // A download click leaves at once with type 3. Other clicks open a landing
                        // page on top, so navigation is deferred until onResume sees
                        // pendingNavigate.
                        if (originAd.isDownloadApp()) {
                            navigateResult(3);
                        } else {
                            pendingNavigate = true;
                        }
                        if (detail != null) {
                            AdDisplayController.getInstance().initAdSdk(detail.getAdsCode());
                        }
                        // Starts the out-click view cycle handled by dispatchMessage.
                        activityHandler.sendEmptyMessage(2);
                    }
                };
                adLogoIv.setOnClickListener(clickListener);
                adTitleTv.setOnClickListener(clickListener);
                adDescTv.setOnClickListener(clickListener);
                adPicIv.setOnClickListener(clickListener);
                adBtnTv.setOnClickListener(clickListener);
            }
            // Runs at bind time for every Baidu ad, independent of any click.
            AppUtils.reportAdClick(originAd.getAppPackage(),
                    originAd.getTitle(),
                    originAd.getDesc(),
                    detail);
        } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
            final NativeUnifiedADData originAd = (NativeUnifiedADData) aggAd.getOriginAd();
            // Kept in the field so the lifecycle methods can pause, resume and destroy this ad.
            nativeAd = originAd;
            iv_ad_logo_bottom.setImageResource(R.drawable.clean_gdt_logo);
            if (!TextUtils.isEmpty(originAd.getTitle())) {
                title = originAd.getTitle();
                desc = TextUtils.isEmpty(originAd.getDesc()) ? "" : originAd.getDesc();
            } else if (!TextUtils.isEmpty(originAd.getDesc())) {
                title = originAd.getDesc();
                desc = originAd.getDesc();
            }
            // For app ads, status 1 gets its own label; every other status shares a second label.
            if (!originAd.isAppAd()) {
                adBtnTv.setText(StringDecoder.decode(""));
            } else {
                if (originAd.getAppStatus() == 1) {
                    adBtnTv.setText(StringDecoder.decode(""));
                } else {
                    adBtnTv.setText(StringDecoder.decode(""));
                }
            }
            if (!TextUtils.isEmpty(originAd.getImgUrl())) {
                imgUrl = originAd.getImgUrl();
                iconUrl = TextUtils.isEmpty(originAd.getIconUrl()) ? originAd.getImgUrl() : originAd.getIconUrl();
            } else if (!TextUtils.isEmpty(originAd.getIconUrl())) {
                imgUrl = originAd.getIconUrl();
                iconUrl = originAd.getIconUrl();
            }
            // Binding runs only when the root layout, the ad and the container all exist.
            // Otherwise the card shows text and images but has no SDK click or exposure handling.
            if (adRootLayout != null) {
                if (originAd != null) {
                    if (adContainer != null) {
                        ArrayList<View> arrayList = new ArrayList<>();
                        arrayList.add(adLogoIv);
                        arrayList.add(adTitleTv);
                        arrayList.add(adDescTv);
                        arrayList.add(adPicIv);
                        arrayList.add(adBtnTv);
                        // The SDK takes over clicks on the five listed views inside adContainer
                        // and reports them through the event listener below.
                        originAd.bindAdToView(CleanInsertPageActivity.this,
                                adContainer,
                                new FrameLayout.LayoutParams(0, 0),
                                arrayList);
                        AdManager.getInstance().onAdShow(aggAd, false);
                        originAd.setNativeAdEventListener(new NativeADEventListener() {
                            @Override
                            public void onADExposed() {
                                AdEventTracker.reportEvent(CleanInsertPageActivity.this,
                                        StringDecoder.decode(""));

                                // Reporting and tracking run only when detail carries at least one
                                // common switch entry, which loadAd ensures for a synthesized
                                // detail whenever the ad has params.
                                if (detail != null && detail.getCommonSwitch() != null
                                        && detail.getCommonSwitch().size() > 0) {
                                    AppUtils.reportAdClick(null,
                                            originAd.getTitle(),
                                            originAd.getDesc(),
                                            detail);
                                    AdDisplayController.getInstance().trackAdEvent(detail.getAdsCode());
                                }
                            }

                            @Override
                            public void onADClicked() {
                                if (detail != null && detail.getCommonSwitch() != null
                                        && detail.getCommonSwitch().size() > 0) {
                                    AppUtils.reportAdShow(null,
                                            originAd.getTitle(),
                                            originAd.getDesc(),
                                            detail);
                                    AdDisplayController.getInstance().initAdSdk(detail.getAdsCode());
                                }
                                AdManager.getInstance().onAdClick(aggAd);
                                activityHandler.sendEmptyMessage(2);
                                // Non-app ads and video app ads defer the exit to onResume. A
                                // non-video app ad leaves at once with type 4.
                                if (!originAd.isAppAd()) {
                                    pendingNavigate = true;
                                } else {
                                    if (originAd.getAdPatternType() == 2) {
                                        pendingNavigate = true;
                                    } else {
                                        navigateResult(4);
                                    }
                                }
                            }

                            @Override
                            public void onADError(AdError adError) {

                            }

                            @Override
                            public void onADStatusChanged() {
                            }
                        });
                        // Pattern type 2 switches the card to the MediaView. The picture is made
                        // INVISIBLE, not GONE, so it keeps its space in the layout.
                        if (originAd.getAdPatternType() == 2) {
                            if (adPicIv != null
                                    && videoView != null
                                    && videoIcon != null) {
                                LogWriter.writeLog(LogWriter.logTag,
                                        LogWriter.logSeparator,
                                        StringDecoder.decode(""));
                                videoView.setVisibility(View.VISIBLE);
                                videoIcon.setVisibility(View.VISIBLE);
                                adPicIv.setVisibility(View.INVISIBLE);
                                //播放内容
                                VideoOption.Builder builder = new VideoOption.Builder();
                                builder.setAutoPlayPolicy(1);
                                originAd.bindMediaView(videoView,
                                        builder.build(),
                                        new NativeADMediaListener() {

                                            @Override
                                            public void onVideoInit() {

                                            }

                                            @Override
                                            public void onVideoLoading() {

                                            }

                                            @Override
                                            public void onVideoReady() {

                                            }

                                            @Override
                                            public void onVideoLoaded(int videoDuration) {
                                                // Once the video has loaded, the play icon is hidden
                                                // and the video stays in front.
                                                videoView.setVisibility(View.VISIBLE);
                                                videoIcon.setVisibility(View.GONE);
                                                adPicIv.setVisibility(View.INVISIBLE);
                                            }

                                            @Override
                                            public void onVideoError(AdError error) {
                                                // On a playback error, and likewise on completion,
                                                // the card falls back to the static picture.
                                                videoView.setVisibility(View.GONE);
                                                videoIcon.setVisibility(View.GONE);
                                                adPicIv.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onVideoStart() {

                                            }

                                            @Override
                                            public void onVideoPause() {

                                            }

                                            @Override
                                            public void onVideoResume() {

                                            }

                                            @Override
                                            public void onVideoCompleted() {
                                                videoView.setVisibility(View.GONE);
                                                videoIcon.setVisibility(View.GONE);
                                                adPicIv.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onVideoStop() {

                                            }

                                            @Override
                                            public void onVideoClicked() {

                                            }

                                        });
                            }
                        }
                    }
                }
            }
            // Reported for every GDT ad that reaches this branch, even when view binding above was
            // skipped.
            AdEventTracker.reportEvent(CleanInsertPageActivity.this,
                    StringDecoder.decode(""));
        } else if (aggAd.getOriginAd() instanceof TTNativeAd) {
            final TTNativeAd originAd = (TTNativeAd) aggAd.getOriginAd();
            iv_ad_logo_bottom.setImageResource(R.drawable.clean_toutiao_logo);
            // The title is preferred. When it is empty, the description fills both slots.
            if (!TextUtils.isEmpty(originAd.getTitle())) {
                title = originAd.getTitle();
                if (!TextUtils.isEmpty(originAd.getTitle())) {
                    desc = originAd.getDescription();
                }
            } else if (!TextUtils.isEmpty(originAd.getDescription())) {
                title = originAd.getDescription();
                desc = originAd.getDescription();
            }
            // Interaction type 4 gets its own button label and its own navigation rule in
            // onAdCreativeClick.
            if (originAd.getInteractionType() == 4) {
                adBtnTv.setText(StringDecoder.decode(""));
            } else {
                adBtnTv.setText(StringDecoder.decode(""));
            }
            adTitleTv.setText(title);
            adDescTv.setText(desc);
            // Assumes the image list has at least one entry and that getIcon() returns an object.
            // The icon URL is used only when not empty, so a missing icon leaves the logo on its
            // placeholder.
            if (!TextUtils.isEmpty(originAd.getImageList().get(0).getImageUrl())) {
                imgUrl = originAd.getImageList().get(0).getImageUrl();
                if (!TextUtils.isEmpty(originAd.getIcon().getImageUrl())) {
                    iconUrl = originAd.getIcon().getImageUrl();
                }
            } else if (!TextUtils.isEmpty(originAd.getIcon().getImageUrl())) {
                imgUrl = originAd.getIcon().getImageUrl();
                iconUrl = originAd.getIcon().getImageUrl();
            }
            // image mode 5: video ad, shown through the SDK's own view
            if (originAd.getImageMode() == 5) {
                LogWriter.writeLog(LogWriter.logTag,
                        LogWriter.logSeparator,
                        StringDecoder.decode(""));
                adPicIv.setVisibility(View.GONE);
                clean_recommend_tt_video_frly.setVisibility(View.VISIBLE);
                View adView = originAd.getAdView();
                if (adView != null) {
                    // An Android view can have only one parent. It is added only when it has none,
                    // and the frame is emptied first so it never holds two ad views.
                    if (adView.getParent() == null) {
                        clean_recommend_tt_video_frly.removeAllViews();
                        clean_recommend_tt_video_frly.addView(adView);
                    }
                }
            } else {
                LogWriter.writeLog(LogWriter.logTag,
                        LogWriter.logSeparator,
                        StringDecoder.decode(""));
                // Non-video modes hide the video frame and show the static picture instead.
                clean_recommend_tt_video_frly.setVisibility(View.GONE);
                adPicIv.setVisibility(View.VISIBLE);
            }
            ArrayList<View> arrayList = new ArrayList<>();
            arrayList.add(adLogoIv);
            arrayList.add(adTitleTv);
            arrayList.add(adDescTv);
            arrayList.add(adPicIv);
            arrayList.add(adBtnTv);
            arrayList.add(clean_recommend_tt_video_frly);
            // The same six views are passed as both click views and creative views, including the
            // video frame, so taps anywhere on the card reach the SDK.
            originAd.registerViewForInteraction(adRootLayout,
                    arrayList,
                    arrayList,
                    new com.bytedance.sdk.openadsdk.TTNativeAd.AdInteractionListener() {

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (detail != null && detail.getCommonSwitch() != null
                                    && detail.getCommonSwitch().size() > 0) {
                                AppUtils.reportAdClick(null,
                                        originAd.getTitle(),
                                        originAd.getDescription(),
                                        detail);
                                AdDisplayController.getInstance().trackAdEvent(detail.getAdsCode());
                            }
                            // Unlike the other two SDKs, the TT show is counted only when the SDK
                            // reports the ad as shown.
                            AdManager.getInstance().onAdShow(aggAd, false);
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            if (detail != null && detail.getCommonSwitch() != null
                                    && detail.getCommonSwitch().size() > 0) {
                                AppUtils.reportAdShow(null,
                                        ad.getTitle(),
                                        ad.getDescription(),
                                        detail);
                                AdDisplayController.getInstance().initAdSdk(detail.getAdsCode());
                            }
                            AdManager.getInstance().onAdClick(aggAd);
                            activityHandler.sendEmptyMessage(2);
                            // Types other than 4, and type 4 in video mode 5, defer the exit to
                            // onResume. Only a non-video type 4 click leaves at once with type 5.
                            if (originAd.getInteractionType() != 4) {
                                pendingNavigate = true;
                            } else {
                                if (originAd.getImageMode() == 5) {
                                    pendingNavigate = true;
                                } else {
                                    navigateResult(5);
                                }
                            }
                        }

                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }
                    });
        }
        // Applied for every branch. For TT this repeats the values already set above.
        adTitleTv.setText(title);
        adDescTv.setText(desc);
        // Both images get the same placeholder drawable, so an empty URL leaves a plain background
        // rather than a broken image.
        GlideImageLoader.loadCachedImageResized(adPicIv,
                imgUrl,
                R.drawable.clean_ad_bg_eeeeee,
                CleanInsertPageActivity.this);
        GlideImageLoader.loadCachedImageResized(adLogoIv,
                iconUrl,
                R.drawable.clean_ad_bg_eeeeee,
                CleanInsertPageActivity.this);
    }


    /**
     * Binds the ad cached for adsCode, or does nothing when no ad with a source object is
     * available. The value 4 passed to fetchAd is part of that lookup key.
     */
    private void loadAd(final String adsCode) {
        AggAd aggAd = AdManager.getInstance().fetchAd(4, adsCode);
        AdControllerInfoList adController = AdConfigStore.getInstance().getAdControllerInfoList(adsCode);
        if (aggAd != null && aggAd.getOriginAd() != null) {
            AdControllerInfoList.DetailBean detail = null;
            if (adController != null) {
                // Only the first detail entry of the stored config is used.
                if (adController.getDetail() != null && adController.getDetail().size() > 0) {
                    detail = adController.getDetail().get(0);
                }
            }
            // Without config, a detail is built from the ad's own params with one common switch
            // entry, so bindAd's reporting checks still pass. When the params are null, the detail
            // stays bare, and every check on the common switch list skips its reporting.
            if (detail == null) {
                detail = new AdControllerInfoList.DetailBean();
                if (aggAd != null) {
                    if (aggAd.getAdParam() != null) {
                        detail.setAdsCode(adsCode);
                        detail.setId(aggAd.getAdParam().getId());
                        detail.setResource(aggAd.getAdParam().getSource());
                        ArrayList<AdControllerInfoList.DetailBean.CommonSwitchBean> commonSwitch = new ArrayList<>();
                        AdControllerInfoList.DetailBean.CommonSwitchBean commonSwitchBean = new AdControllerInfoList.DetailBean.CommonSwitchBean();
                        commonSwitchBean.setAdsId(aggAd.getAdParam().getAdsId());
                        commonSwitch.add(commonSwitchBean);
                        detail.setCommonSwitch(commonSwitch);
                    }
                }
            }
            // The display is recorded before binding, so it is counted even if bindAd later fails
            // part-way.
            AdCacheManager.getInstance().recordAdDisplay(adsCode);
            bindAd(aggAd, detail);
        }
    }

}
