/*
 * Shows one aggregated ad (AggAd) that was loaded elsewhere, picking a binding path from the
 * runtime type of its origin ad. newInstance stores the ad and its DetailBean. initData then sends
 * the ad to the matching bind method, which fills the shared title, description, image, icon and
 * button views, registers click targets, and reports shows and clicks to AdManager,
 * AdDisplayController and AdApiClient. Each handled click posts message 1 to FragmentHandler,
 * which shows a mask view for two seconds. The lifecycle callbacks pause, resume and destroy the
 * ad kept in adObject, and onDestroy also removes cached ads for the slot.
 */
package com.welnetec.clearpro.adclosedcyclehelper;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.mivolin.adlibrary.bean.AggAd;
import com.mivolin.adlibrary.ads.AdEventListener;
import com.mivolin.adlibrary.AdManager;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.ad.AdCacheManager;
import com.welnetec.clearpro.adhelper.AdDisplayController;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.entity.AdControllerInfoList;
import com.welnetec.clearpro.fragment.BaseFragment;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.LogWriter;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Every bind method reads the view fields that initView looks up, so initView has to run before
 * initData dispatches to a bind method.
 */
public class CleanHurryFinishDoneAdFragment extends BaseFragment
{
    private TextView adTitleView;
    private TextView adButtonView;
    private TextView adDescView;
    private ImageView adPicView;
    private LinearLayout adAllLayout;
    private FrameLayout expressContainer;
    /**
     * Holds the express-ad container that bindGdtExpressAd looks up; it stays null for every other
     * ad type.
     */
    private FrameLayout hurryExpressContainer = null;
    private ImageView adIconView;
    private ImageView logoView;
    private NativeAdContainer nativeAdContainer;
    private MediaView mediaView;
    private FrameLayout ttVideoContainer;
    private ImageView playIconView;
    /**
     * Looked up only by bindGdtExpressAd, which inflates the stub before it uses the express
     * container.
     */
    private ViewStub hurryViewStub;
    /**
     * Slot configuration whose ads code feeds the tracking calls and cache removal; every use
     * checks it for null first.
     */
    private AdControllerInfoList.DetailBean detailBean;
    /**
     * Created in initView and used by every click listener, so a click can only be handled after
     * initView has run.
     */
    FragmentHandler handler;
    private ShimmerLayout shimmerLayout;
    /**
     * Mask view that handleUiMessage turns on after a click and turns off two seconds later.
     */
    private View clickMaskView;
    /**
     * Set only by bindGdtAd, so pauseAd, resumeAd and destroyAd do nothing for the other ad types.
     */
    private Object adObject;
    /**
     * The ad to show, set through setData; when it is null, initData finishes the host activity.
     */
    private AggAd aggAd;

    /**
     * Releases a NativeUnifiedADData ad held in adObject; any SDK exception is ignored so teardown
     * can go on.
     */
    public void destroyAd()
    {
        try
        {
            if (adObject!=null && adObject instanceof NativeUnifiedADData){
                ((NativeUnifiedADData) adObject).destroy();
            }
        }catch (Exception e){}
    }

    /**
     * Pauses video only for pattern type 2, the type bindGdtAd binds to the MediaView; other
     * pattern types have no player to pause.
     */
    public void pauseAd()
    {
        try
        {
            if (adObject!=null && adObject instanceof NativeUnifiedADData){
                if (((NativeUnifiedADData) adObject).getAdPatternType()==2){
                    ((NativeUnifiedADData) adObject).pauseVideo();
                }
            }
        }catch (Exception e){}
    }

    /**
     * Resumes the ad itself first, then its video when the pattern type is 2, which mirrors the
     * check in pauseAd.
     */
    public void resumeAd()
    {
        try
        {
            if (adObject!=null && adObject instanceof NativeUnifiedADData){
                ((NativeUnifiedADData) adObject).resume();
                if (((NativeUnifiedADData) adObject).getAdPatternType()==2){
                    ((NativeUnifiedADData) adObject).resumeVideo();
                }
            }
        }catch (Exception e){}
    }

    @Override
    public int getContentViewId()
    {
        // Layout that must contain every view id looked up in initView and bindGdtExpressAd.
        return R.layout.fragment_hurry_finish_ad;
    }

    @Override
    protected void lazyLoad()
    {

    }

    /**
     * Dispatches on the class of aggAd.getOriginAd(). Any exception thrown while binding is caught
     * and printed, so a failed bind can leave views partly filled instead of crashing. An origin
     * ad of none of the five types binds nothing.
     */
    @Override
    public void initData()
    {
        if (getArguments() != null)
        {
            // A DetailBean in the arguments replaces the one passed to setData; without arguments
            // the setData value is kept.
            detailBean = (AdControllerInfoList.DetailBean) getArguments().getSerializable(StringDecoder.decode(""));
        }
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+aggAd);
        if (aggAd == null){
            getActivity().finish();
        }else {
            try {
                if (aggAd.getOriginAd() instanceof NativeResponse)  //百度
                {//展示百度广告
                    bindBaiduAd((NativeResponse) aggAd.getOriginAd());
                }
                else if (aggAd.getOriginAd() instanceof NativeUnifiedADData)  // 广点通
                {//展示广点通广告
                    bindGdtAd((NativeUnifiedADData) aggAd.getOriginAd());
                }
                else if (aggAd.getOriginAd() instanceof NativeExpressADView)  // 广点通模板
                {
                    bindGdtExpressAd((NativeExpressADView) aggAd.getOriginAd());
                    // Only the NativeExpressADView path reports show and click through an
                    // AdEventListener on the AggAd. The other paths call AdManager directly from
                    // their own SDK callbacks.
                    aggAd.setAdListener(new AdEventListener() {
                        @Override
                        public void onShow() {
                            AdManager.getInstance().onAdShow(aggAd,false);
                        }

                        @Override
                        public void onClick() {
                            AdManager.getInstance().onAdClick(aggAd);
                        }
                    });
                }
                else if (aggAd.getOriginAd() instanceof TTNativeAd)  // 头条
                {
                    //展示头条广告
                    bindTtAd((TTNativeAd) aggAd.getOriginAd());
                }
                else if (aggAd.getOriginAd() instanceof TTNativeExpressAd)  // 头条模板
                {
                    bindTtExpressAd((TTNativeExpressAd) aggAd.getOriginAd());
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up all views once. The bind methods and onDestroy use these fields without null
     * checks, for example shimmerLayout.
     */
    @Override
    public void initView()
    {
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
        // The handler holds only a weak reference to this fragment, so delayed messages do not
        // keep it alive.
        handler = new FragmentHandler(this);
        mediaView = (MediaView) obtainView(R.id.gdt_media_view);
        playIconView = (ImageView) obtainView(R.id.gdt_media_playicon_iv);
        adTitleView = (TextView) obtainView(R.id.tv_ad_title);
        adButtonView = (TextView) obtainView(R.id.tv_ad_btn);
        adDescView = (TextView) obtainView(R.id.tv_ad_desc);
        adPicView = (ImageView) obtainView(R.id.iv_ad_pic);
        adAllLayout = (LinearLayout) obtainView(R.id.rl_ad_all);
        expressContainer = (FrameLayout) obtainView(R.id.express_container);
        adIconView = (ImageView) obtainView(R.id.iv_ad_icon);
        logoView = (ImageView) obtainView(R.id.iv_ad_logo);
        nativeAdContainer = (NativeAdContainer) obtainView(R.id.native_ad_container);
        ttVideoContainer = (FrameLayout) obtainView(R.id.clean_recommend_tt_video_frly);
        shimmerLayout = (ShimmerLayout) obtainView(R.id.sl_anim);
        clickMaskView = obtainView(R.id.v_out_click);
    }

    /**
     * Factory that copies the ad's ads id into the first common switch entry and the ad's source
     * into the DetailBean before storing both. It changes the caller's DetailBean in place.
     */
    public static CleanHurryFinishDoneAdFragment newInstance(
            AggAd aggAd, AdControllerInfoList.DetailBean detailBean)
    {
        CleanHurryFinishDoneAdFragment fragment = new CleanHurryFinishDoneAdFragment();
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+aggAd);
        // The copy is skipped when the bean is null or has an empty switch list. When it does run,
        // aggAd and its AdParam must be non-null, or this line throws.
        if (detailBean!=null && detailBean.getCommonSwitch()!=null && detailBean.getCommonSwitch().size()>0){
            detailBean.getCommonSwitch().get(0).setAdsId(aggAd.getAdParam().getAdsId());
            detailBean.setResource(aggAd.getAdParam().getSource());
        }
        fragment.setData(aggAd, detailBean);
        return fragment;
    }

    /**
     * Pending mask messages are removed first, so message 2 cannot run against a view that is
     * being torn down. Then the shimmer stops, cached ads for this slot's ads code are dropped,
     * and a NativeUnifiedADData ad is destroyed.
     */
    @Override
    public void onDestroy() {
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        shimmerLayout.stopShimmerAnimation();
        if (detailBean!=null){
            AdManager.getInstance().removeAds(AdCacheManager.getInstance().getAdTypeList(detailBean.getAdsCode()));
        }
        destroyAd();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAd();   // 暂停广告播放
    }

    /**
     * Resumes the ad before the base class resumes.
     */
    @Override
    public void onResume() {
        resumeAd();    // 恢复广告播放
        super.onResume();
    }

    /**
     * Stores both values without copying; initData reads them when it runs.
     */
    public void setData(AggAd aggAd, AdControllerInfoList.DetailBean detailBean)
    {
        this.aggAd = aggAd;
        this.detailBean = detailBean;
    }

    /**
     * Fills the card from a NativeResponse, records an impression on adAllLayout and reports the
     * show right away. Every card view then gets one listener that forwards the click to the SDK
     * and raises the click mask.
     */
    public void bindBaiduAd(final NativeResponse ad)
    {
        shimmerLayout.startShimmerAnimation();
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
        String title = "";
        String desc = "";
        String iconUrl = "";
        String imgUrl = "";
        logoView.setImageResource(R.drawable.clean_baidu_logo);
        // The description is preferred as the title. For desc "A" and title "B", the title is "A"
        // and the desc is "B". With an empty desc and title "B", both become "B". If both are
        // empty, both stay "".
        if (!TextUtils.isEmpty(ad.getDesc())){
            title = ad.getDesc();
            if (!TextUtils.isEmpty(ad.getTitle())){
                desc = ad.getTitle();
            }
        }else {
            if (!TextUtils.isEmpty(ad.getTitle())){
                title = ad.getTitle();
                desc = ad.getTitle();
            }
        }
        // Three button labels: not a download ad, a download ad whose package is not installed,
        // and a download ad whose package is already installed.
        if (!ad.isDownloadApp()) {
            adButtonView.setText(StringDecoder.decode(""));
        } else {
            if (!AppUtils.isAppInstalled(CleanAppApplication.getAppInstance(),ad.getAppPackage())) {
                adButtonView.setText(StringDecoder.decode(""));
            } else {
                adButtonView.setText(StringDecoder.decode(""));
            }
        }
        // The large image falls back to the icon, and the icon falls back to the image. For image
        // "i" with no icon, both are "i". For no image and icon "c", both are "c". If both are
        // missing, both stay "" and the loader gets an empty URL with its placeholder.
        if (!TextUtils.isEmpty(ad.getImageUrl())) {
            imgUrl = ad.getImageUrl();
            iconUrl = TextUtils.isEmpty(ad.getIconUrl()) ? ad.getImageUrl() : ad.getIconUrl();
        } else {
            if (!TextUtils.isEmpty(ad.getIconUrl()))
            {
                imgUrl = ad.getIconUrl();
                iconUrl = ad.getIconUrl();
            }
        }
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+iconUrl);
        // The impression is recorded against the whole card layout before any click listener is
        // attached.
        ad.recordImpression(adAllLayout);
        if (detailBean!=null){
            AdDisplayController.getInstance().trackAdEvent(detailBean.getAdsCode());
        }
        AdManager.getInstance().onAdShow(aggAd,false);
        if (null != adAllLayout) {
            // A single listener shared by icon, title, description, picture and button, so a click
            // on any of them does the same reporting.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator, StringDecoder.decode(""));
                    ad.handleClick(v);
                    AdManager.getInstance().onAdClick(aggAd);
                    AdApiClient.reportAdShow(ad.getAppPackage(), ad.getTitle(),ad.getDesc(),detailBean);
                    if (detailBean!=null){
                        AdDisplayController.getInstance().initAdSdk(detailBean.getAdsCode());
                    }
                    // Message 1 shows the click mask for two seconds; see handleUiMessage.
                    handler.sendEmptyMessage(1);
                }
            };
            adIconView.setOnClickListener(clickListener);
            adTitleView.setOnClickListener(clickListener);
            adDescView.setOnClickListener(clickListener);
            adPicView.setOnClickListener(clickListener);
            adButtonView.setOnClickListener(clickListener);
        }
        // This report runs once per bind, right after the show is recorded, not inside the click
        // listener.
        AdApiClient.reportAdClick(ad.getAppPackage(), ad.getTitle(),ad.getDesc(),detailBean);
        adTitleView.setText(title);
        adDescView.setText(desc);
        GlideImageLoader.loadCachedImageResized(adPicView,imgUrl,R.drawable.clean_ad_bg_eeeeee,getActivity());
        GlideImageLoader.loadCachedImageResized(adIconView,iconUrl,R.drawable.clean_ad_bg_eeeeee,getActivity());
    }

    /**
     * Binds a NativeUnifiedADData ad, which also keeps it in adObject for the lifecycle methods.
     * Title and image fall back as in bindBaiduAd, but here the title is preferred over the
     * description. Clicks go through the SDK's bindAdToView registration instead of plain
     * listeners.
     */
    public void bindGdtAd(final NativeUnifiedADData ad)
    {
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
        // Stored first so that pauseAd, resumeAd and destroyAd can reach this ad even if a later
        // step throws.
        adObject = ad;
        shimmerLayout.startShimmerAnimation();
        String title="", desc = "";
        String imgUrl = "";
        String iconUrl = "";
        logoView.setImageResource(R.drawable.clean_gdt_logo);
        // 广告标题
        if (!TextUtils.isEmpty(ad.getTitle())){
            title = ad.getTitle();
            if (!TextUtils.isEmpty(ad.getDesc())){
                desc = ad.getDesc();
            }
        }else {
            if (!TextUtils.isEmpty(ad.getDesc())){
                title = ad.getDesc();
                desc = ad.getDesc();
            }
        }
        if (!ad.isAppAd()) {
            adButtonView.setText(StringDecoder.decode(""));
        } else {
            if (ad.getAppStatus() == 1) {
                adButtonView.setText(StringDecoder.decode(""));
            } else {
                adButtonView.setText(StringDecoder.decode(""));
            }
        }
        if (!TextUtils.isEmpty(ad.getImgUrl())) {
            // 广告大图的地址
            imgUrl = ad.getImgUrl();
            // 广告主的小图标
            iconUrl = TextUtils.isEmpty(ad.getIconUrl()) ? ad.getImgUrl() : ad.getIconUrl();
        } else {
            if (!TextUtils.isEmpty(ad.getIconUrl())) {
                imgUrl = ad.getIconUrl();
                iconUrl = ad.getIconUrl();
            }
        }
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+iconUrl);
        // If any of these views is missing, the ad is neither registered for clicks nor reported
        // as shown, but its text and images are still set below.
        if (null != adAllLayout && null != ad && null != nativeAdContainer) {
            // 注册视图到SDK
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(adIconView);
            clickableViews.add(adTitleView);
            clickableViews.add(adDescView);
            clickableViews.add(adPicView);
            clickableViews.add(adButtonView);
            // Zero-size layout params are passed for the SDK's own overlay within
            // nativeAdContainer. The five card views become its clickable views.
            ad.bindAdToView(getActivity(), nativeAdContainer, new FrameLayout.LayoutParams(0, 0), clickableViews);
            AdManager.getInstance().onAdShow(aggAd,false);
            // Exposure triggers the tracking and AdApiClient.reportAdClick. A click triggers
            // AdManager.onAdClick, AdApiClient.reportAdShow, initAdSdk and the mask message.
            ad.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    AdEventTracker.reportEvent(getContext(),StringDecoder.decode(""));
                    if (detailBean!=null){
                        AdDisplayController.getInstance().trackAdEvent(detailBean.getAdsCode());
                    }
                    AdApiClient.reportAdClick(null, ad.getTitle(),ad.getDesc(),detailBean);
                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onADError(AdError adError) {

                }

                @Override
                public void onADClicked() {
                    AdManager.getInstance().onAdClick(aggAd);
                    AdApiClient.reportAdShow(null, ad.getTitle(),ad.getDesc(),detailBean);
                    if (detailBean!=null){
                        AdDisplayController.getInstance().initAdSdk(detailBean.getAdsCode());
                    }
                    handler.sendEmptyMessage(1);
                }
            });

            // 广告类型
            int adPatternType = ad.getAdPatternType();
            // Pattern type 2 swaps the picture for the MediaView and the play icon. This happens
            // only when all three views exist; otherwise the ad falls back to a static image.
            if (adPatternType == 2 && null != adPicView && null != mediaView && null != playIconView) {
                // 视频广告
                LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode(""));
                mediaView.setVisibility(View.VISIBLE);
                playIconView.setVisibility(View.VISIBLE);
                adPicView.setVisibility(View.INVISIBLE);
                VideoOption.Builder builder = new VideoOption.Builder();
                // The auto-play policy value 1 is passed straight into the SDK's VideoOption.
                builder.setAutoPlayPolicy(1);
                ad.bindMediaView(mediaView, builder.build(), new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {}

                    @Override
                    public void onVideoLoading() {}

                    @Override
                    public void onVideoReady() {}

                    // Once the video has loaded, the play icon is hidden and the MediaView stays
                    // on top of the hidden picture.
                    @Override
                    public void onVideoLoaded(int duration) {

                        mediaView.setVisibility(View.VISIBLE);
                        playIconView.setVisibility(View.GONE);
                        adPicView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onVideoStart() {}

                    @Override
                    public void onVideoPause() {}

                    @Override
                    public void onVideoResume() {}

                    // When playback finishes, the card reverts to the static picture, which was
                    // loaded through imgUrl below.
                    @Override
                    public void onVideoCompleted() {

                        mediaView.setVisibility(View.GONE);
                        playIconView.setVisibility(View.GONE);
                        adPicView.setVisibility(View.VISIBLE);

                    }

                    // A video error falls back to the static picture, the same as completion.
                    @Override
                    public void onVideoError(AdError adError) {

                        mediaView.setVisibility(View.GONE);
                        playIconView.setVisibility(View.GONE);
                        adPicView.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onVideoStop() {}

                    @Override
                    public void onVideoClicked() {}
                });
            }
        }
        // This event is reported on every bind, whether or not the views were registered above.
        AdEventTracker.reportEvent(getContext(), StringDecoder.decode(""));
        adTitleView.setText(title);
        adDescView.setText(desc);
        GlideImageLoader.loadCachedImageResized(adPicView,imgUrl,R.drawable.clean_ad_bg_eeeeee,getActivity());
        GlideImageLoader.loadCachedImageResized(adIconView,iconUrl,R.drawable.clean_ad_bg_eeeeee,getActivity());
    }

    /**
     * Shows a TTNativeExpressAd by hiding the native card and placing the SDK's own view in
     * expressContainer. No show or click reporting is wired here.
     */
    public void bindTtExpressAd(TTNativeExpressAd ad) {
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
        if(null != adAllLayout) adAllLayout.setVisibility(View.GONE);
        expressContainer.removeAllViews();
        View adView = ad.getExpressAdView();
        try
        {
            // A view can have only one parent, so it is first detached from any previous
            // container. A failure to detach is ignored and addView is still tried.
            if (adView.getParent()!=null){
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }catch (Exception e){}
        expressContainer.addView(adView);
    }

    /**
     * Shows a NativeExpressADView in the container inflated from a ViewStub, hides the native card
     * and calls render. Show and click reporting for this type is set up on the AggAd in initData.
     */
    public void bindGdtExpressAd(NativeExpressADView ad) {
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
        hurryViewStub = (ViewStub) obtainView(R.id.clean_ad_hurry_viewstub);
        hurryExpressContainer = (FrameLayout) obtainView(R.id.hurry_express_ad_container);
        // The stub is inflated only when it is still found; once a stub has been inflated, lookups
        // of it no longer find it.
        if(hurryViewStub != null)
        {
            hurryViewStub.inflate();
        }
        if (null != adAllLayout) adAllLayout.setVisibility(View.GONE);
        ViewGroup container = (ViewGroup) obtainView(R.id.hurry_express_ad_container);
        // 容器里已是这条广告时不再重复渲染
        if (container.getChildCount() <= 0 || container.getChildAt(0) != ad) {
            // Reached when the container is empty or holds a different view. Re-binding the same
            // ad that is already the first child skips every step below.
            View expressAdView = ad;
            // The container keeps at most one ad, so old content is cleared before the new view is
            // added.
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            // The ad view may still be attached to another parent from an earlier display, and it
            // has to be detached before addView.
            if (expressAdView.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            obtainView(R.id.hurry_express_ad_container).setVisibility(View.VISIBLE);
            container.addView(expressAdView);
            // render is called after the view is attached to the container.
            ad.render();

            if(hurryExpressContainer!=null) {
                hurryExpressContainer.addView(ad);
            }
        }
    }

    /**
     * Binds a TTNativeAd. The title is preferred over the description, the button label depends on
     * interaction type 4, and image mode 5 puts the SDK's video view in ttVideoContainer instead
     * of the picture. Clicks and shows are reported from the SDK's interaction listener.
     */
    public void bindTtAd(TTNativeAd ad)
    {
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
        shimmerLayout.startShimmerAnimation();
        String title="", desc = "";
        String imgUrl = "";
        String iconUrl = "";
        logoView.setImageResource(R.drawable.clean_toutiao_logo);
        // With title "T" and description "D", the title is "T" and the desc is "D". With an empty
        // title, both become "D".
        if (!TextUtils.isEmpty(ad.getTitle())){
            title = ad.getTitle();
            if (!TextUtils.isEmpty(ad.getTitle())){
                desc = ad.getDescription();
            }
        }else {
            if (!TextUtils.isEmpty(ad.getDescription())){
                title = ad.getDescription();
                desc = ad.getDescription();
            }
        }
        // Interaction type 4 gets its own button label; every other type shares the second label.
        if (ad.getInteractionType() == 4) {
            adButtonView.setText(StringDecoder.decode(""));
        }else {
            adButtonView.setText(StringDecoder.decode(""));
        }

        adTitleView.setText(title);
        adDescView.setText(desc);
        // The first image must exist: an empty image list makes get(0) throw, and the catch in
        // initData then ends the bind with the views only partly set.
        if (!TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
            imgUrl = ad.getImageList().get(0).getImageUrl();
            // Unlike the other bind methods, a missing icon stays "" here instead of falling back
            // to the large image.
            iconUrl = TextUtils.isEmpty(ad.getIcon().getImageUrl()) ? "" : ad.getIcon().getImageUrl();
        } else {
            if (!TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                imgUrl = ad.getIcon().getImageUrl();
                iconUrl = ad.getIcon().getImageUrl();
            }
        }
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("")+iconUrl);
        GlideImageLoader.loadCachedImageResized(adIconView,iconUrl,R.drawable.clean_ad_bg_eeeeee,getActivity());

        /*图片相关设置*/
        int i = ad.getImageMode();
        // Image mode 5 uses the SDK's video view; any other mode shows the large image through the
        // loader.
        if (i == 5) {
            // 视频广告
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
            adPicView.setVisibility(View.GONE); //大图不显示
            ttVideoContainer.setVisibility(View.VISIBLE);
            View view = ad.getAdView();
            // The video view is added only when it has no parent, so a view already attached
            // somewhere is left where it is.
            if (view != null && view.getParent() == null) {
                ttVideoContainer.removeAllViews();
                ttVideoContainer.addView(view);
            }
        } else {
            // 非视频形式广告
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
            GlideImageLoader.loadCachedImageResized(adPicView,imgUrl,R.drawable.clean_ad_bg_eeeeee,getActivity());
            ttVideoContainer.setVisibility(View.GONE);
            adPicView.setVisibility(View.VISIBLE);
        }
        // 点击
        ArrayList<View> clickViewList = new ArrayList<>();
        clickViewList.add(adIconView);
        clickViewList.add(adTitleView);
        clickViewList.add(adDescView);
        clickViewList.add(adPicView);
        clickViewList.add(adButtonView);
        // The video container is also clickable, so taps on video ads count.
        clickViewList.add(ttVideoContainer);

        // 同一组控件既是普通点击也是创意点击
        ad.registerViewForInteraction(adAllLayout, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator, StringDecoder.decode(""));
            }

            // Only creative clicks run the reporting and the mask. A plain click is only logged.
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode(""));
                AdManager.getInstance().onAdClick(aggAd);
                AdApiClient.reportAdShow(null, ad.getTitle(),ad.getDescription(),detailBean);
                if (detailBean!=null){
                    AdDisplayController.getInstance().initAdSdk(detailBean.getAdsCode());
                }
                handler.sendEmptyMessage(1);
            }

            // The SDK's show callback drives the show reporting, instead of reporting when the
            // bind runs.
            @Override
            public void onAdShow(TTNativeAd ad) {
                LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator, StringDecoder.decode(""));
                AdManager.getInstance().onAdShow(aggAd,false);
                if (detailBean!=null){
                    AdDisplayController.getInstance().trackAdEvent(detailBean.getAdsCode());
                }
                AdApiClient.reportAdClick(null, ad.getTitle(),ad.getDescription(),detailBean);
            }
        });
    }

    /**
     * Returns false for every back press.
     */
    @Override
    protected boolean onBackPressed()
    {
        return false;
    }

    /**
     * Handles the two mask messages sent through FragmentHandler. Any other message code is
     * ignored.
     */
    private void handleUiMessage(Message msg) {
        switch (msg.what){
            case 1:{
                // Acts only when the mask is hidden, so repeated clicks within the two seconds do
                // not queue extra hide messages.
                if (clickMaskView!=null && clickMaskView.getVisibility()==View.GONE){
                    LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator, StringDecoder.decode(""));
                    clickMaskView.setVisibility(View.VISIBLE);
                    clickMaskView.setClickable(true);
                    // Hides the mask 2000 ms after it was shown; onDestroy removes this message if
                    // it is still pending.
                    handler.sendEmptyMessageDelayed(2,2000);   // 两秒后关闭透明遮罩
                }
            }
            break;
            case 2:{
                // Hides the mask only when it is currently visible.
                if (clickMaskView!=null && clickMaskView.getVisibility()==View.VISIBLE){
                    LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode(""));
                    clickMaskView.setVisibility(View.GONE);
                }
            }
            break;
        }
    }

    /**
     * Static, so it holds no implicit reference to the fragment; messages reach the fragment only
     * while the weak reference still resolves.
     */
    static class FragmentHandler extends Handler {

        WeakReference<CleanHurryFinishDoneAdFragment> fragmentRef;

        private FragmentHandler(CleanHurryFinishDoneAdFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The referent is read twice; a collection between the two reads could make the second
            // read null.
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleUiMessage(msg);
            }
        }
    }
}
