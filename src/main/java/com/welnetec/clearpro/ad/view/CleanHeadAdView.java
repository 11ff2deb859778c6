/*
 * Renders one advertisement at the head of a list, choosing a card layout from the ad object's SDK
 * class and image set, and reports its displays and clicks. loadHeadAd reads the slot
 * configuration and then takes one of two paths: it either shows a self-promotion icon through
 * getSelfAdData and showSelfRecommendAd, or fetches an AggAd and passes it to showHeadAd.
 * showHeadAd routes the ad to showBaiduData, showGDTData, showTouTiaoData or one of two
 * express-container paths, and these pick a layout type that initHeadAdView inflates from
 * ViewStubs, fills and wires to SDK click and exposure callbacks. Each layout initializer shows
 * its own root, hides the others and repoints shared view fields that the following steps use. The
 * host must forward its pause, resume and destroy callbacks so that a bound NativeUnifiedADData
 * can control its video and release itself.
 */
package com.welnetec.clearpro.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.mivolin.adlibrary.bean.AggAd;
import com.mivolin.adlibrary.AdDebug;
import com.mivolin.adlibrary.AdManager;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.welnetec.clearpro.ad.AdDispatcher;
import com.welnetec.clearpro.ad.CleanDoneHelper;
import com.welnetec.clearpro.adhelper.BaiduNativeViewFactory;
import com.welnetec.clearpro.cleandone.bean.CleanDoneIntentDataInfo;
import com.welnetec.clearpro.cleandone.util.CleanDoneDispatcher;
import com.welnetec.clearpro.cleandone.util.AdStatsReporter;
import com.welnetec.clearpro.cleandone.util.AdConfigHelper;
import com.welnetec.clearpro.cleandone.util.AdConfigStore;
import com.welnetec.clearpro.entity.ADFloatInfo;
import com.welnetec.clearpro.entity.AdControllerInfoList;
import com.welnetec.clearpro.entity.EventToPermissionEvent;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.helper.PrefsHelper;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.util.ToastUtil;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.ImageLoader;
import com.welnetec.clearpro.util.StringChecks;
import com.welnetec.clearpro.view.SelfPushView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Keeps every card variant's views as fields. They stay null until the matching ViewStub is
 * inflated, which is why most visibility toggles are null-guarded. Several fields, such as the
 * big-card text views and the logo view, are reassigned by whichever layout initializer ran last.
 */
public class CleanHeadAdView extends LinearLayout {
    /**
     * Containers handed to NativeUnifiedADData.bindAdToView. The big one points at the older or
     * the newer big layout's container, depending on which initHeadBigView branch ran last.
     */
    private NativeAdContainer clean_ad_three_native_ad_container, clean_ad_big_native_ad_container, clean_ad_small_native_ad_container;
    private ImageView clean_recommend_small_iv, clean_done_recommend_three_iv_left, clean_done_recommend_three_iv_middle, clean_done_recommend_three_iv_right, clean_recommend_big_iv;
    private ImageView new_summary_video_iv;
    private TextView tv_ad_btn_for_big_new_recommend,clean_recommend_desc_tv_small, clean_recommend_title_small, clean_recommend_time_tv_small, clean_recommend_ad_label_small, clean_recommend_title_three, clean_recommend_ad_label_three, clean_recommend_time_tv_three, clean_done_recommend_desc_three;
    private TextView clean_recommend_title_tv_ttvideo, clean_recommend_time_tv_ttvideo, clean_recommend_ad_label_tt_video, clean_recommend_desc_tv_ttvideo;
    private TextView clean_recommend_title_big, clean_recommend_time_tv_big, clean_recommend_ad_label_big, clean_recommend_desc_tv_big;
    private ViewStub clean_ad_three_viewstub, clean_ad_big_viewstub, clean_ad_video_viewstub;
    private ViewStub clean_ad_tt_video_viewstub;
    private ViewStub clean_ad_small_viewstub;
    private ViewStub clean_ad_big_recommend_viewstub;
    /**
     * Media view of the inflated big layout. getGDTSelfRenderClick switches between it and the
     * cover image when the ad is a video.
     */
    private MediaView gdt_media_view;
    /**
     * Ad-source logo slot of the layout most recently initialized. Every layout initializer
     * repoints it, so doSetImageDrawable must run after that initializer.
     */
    ImageView clean_done_recommend_three_adlogo_icon;
    /**
     * The public constructor replaces this default instance with the caller's object. The
     * reporting calls read its content and comeFrom values.
     */
    private CleanDoneIntentDataInfo mCleanDoneIntentDataInfo = new CleanDoneIntentDataInfo();
    private CleanDoneDispatcher mSelectUtil;
    private Context mContext;
    /**
     * The last NativeUnifiedADData bound by getGDTSelfRenderClick. It is typed as Object, so the
     * lifecycle methods test its class before casting, and it stays null when no such ad was
     * bound.
     */
    private   Object mUnifiedADData;
    /**
     * Root of each card variant, null until its stub inflates. Each initializer hides the non-null
     * others, so after any initializer only its own root is shown among these.
     */
    private LinearLayout layout_root_small_recommend = null, layout_root_three_recommend = null, layout_root_big_recommend = null,layout_root_big_new_recommend=null,layout_root_tt_video_recommend = null;
    private FrameLayout clean_recommend_tt_video_frly = null;
    /**
     * Holds express-style and factory-built ad views. Every self-rendered card initializer hides
     * it.
     */
    private FrameLayout express_ad_container = null;
    private boolean stateIsAdShowing;
    /**
     * Set to true when a self-promotion entry or a fetched ad is about to be shown. loadHeadAd
     * then ignores further calls unless they are forced, and no code in this class sets it back to
     * false.
     */
    private boolean  stateLoadHeadAd;
    /**
     * Only this constructor stores the context, intent data and dispatcher and inflates the head
     * layout. The reporting calls dereference mCleanDoneIntentDataInfo and mSelectUtil, so the
     * caller should pass non-null objects.
     */
    public CleanHeadAdView(Context context,CleanDoneIntentDataInfo dataInfo,CleanDoneDispatcher cleanDoneDispatcher){
        super(context, null);
        mContext = context;
        mCleanDoneIntentDataInfo = dataInfo;
        mSelectUtil = cleanDoneDispatcher;
        initLayout(context);
    }

    /**
     * Chains to the platform LinearLayout constructors without inflating the head layout and
     * without setting mContext, the intent data or the dispatcher.
     */
    private CleanHeadAdView(Context context,AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
    private CleanHeadAdView(Context context, AttributeSet attributeSet, int i){
        super(context, attributeSet, i);
    }
    /**
     * Releases the bound NativeUnifiedADData when the host is destroyed; other ad classes are not
     * released here. Any exception is swallowed so that teardown continues.
     */
    public void doInOnDestory(){
        try {
            if (mUnifiedADData != null) {
                if (mUnifiedADData instanceof NativeUnifiedADData) {
                    ((NativeUnifiedADData)mUnifiedADData).destroy();
                }
            }
        } catch (Exception ignored) {

        }
    }
    /**
     * Pauses playback only for the NATIVE_VIDEO pattern, since image ads have nothing to pause.
     * Failures are ignored.
     */
    public void doInOnPause(){
        try {
            if (mUnifiedADData != null) {
                if (mUnifiedADData instanceof NativeUnifiedADData) {
                    if (((NativeUnifiedADData)mUnifiedADData).getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                        ((NativeUnifiedADData)mUnifiedADData).pauseVideo();
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }
    /**
     * resume() is called for every bound NativeUnifiedADData, while resumeVideo() is called only
     * for the video pattern, mirroring doInOnPause.
     */
    public void doInOnResume(){
        try {
            if (mUnifiedADData != null) {
                if (mUnifiedADData instanceof  NativeUnifiedADData) {
                    ((NativeUnifiedADData)mUnifiedADData).resume();
                    if (((NativeUnifiedADData)mUnifiedADData).getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                        ((NativeUnifiedADData)mUnifiedADData).resumeVideo();
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }
    /**
     * Shows the self-promotion entry configured for saveKey. resetCarouselCount runs first so that
     * the stored carousel index is back in range before AdConfigHelper picks the current icon and
     * style from it.
     */
    public void getSelfAdData(String saveKey,AdControllerInfoList.DetailBean detailBean) {
        //如果当前缓存的索引大于等于该展位适配的自推广图标列表大小，则清零该展位自推广展示索引
        resetCarouselCount(saveKey);
        // The icon supplies the click action, the install flag and the id used to count displays.
        ADFloatInfo.IconListBean selfPushIconBean = AdConfigHelper.getCurrentIconBean(saveKey);
        //当然该展位如果适配自推广图标,则从策略里面拿到自推广素材id
        ADFloatInfo.IconListBean.StyleListBean styleListBean = AdConfigHelper.getCurrentStyleBean(saveKey);
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + AdConfigStore.getInstance().getIntSettingOrZero(saveKey));
        // Both lookups must succeed. If either returns null, nothing is shown and no display
        // counter changes, although loadHeadAd has already set its guard flag.
        if (styleListBean == null || selfPushIconBean == null){

        }else {
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + saveKey);
            // The icon's id is passed on as the key for the per-icon display counter.
            showSelfRecommendAd(styleListBean,saveKey,detailBean,selfPushIconBean.getId());
        }
    }

    public boolean isAdShowing() {
        return stateIsAdShowing;
    }
    /**
     * Non-forced load, so a call made after an ad has already been taken is ignored.
     */
    public void loadHeadAd(String placeCode){
        loadHeadAd(placeCode,false);
    }
    /**
     * Validates the slot, then shows either self-promotion data or a fetched ad. With theForceFlag
     * true the one-time guard in stateLoadHeadAd is bypassed and another ad is loaded into the
     * same view.
     */
    public void loadHeadAd(String placeCode,boolean theForceFlag){
        // A missing context or an empty place code ends the call. The toast appears only when
        // AdDebug.enabled is set.
        if(mContext == null || StringUtils.isEmpty(placeCode)){
            if(AdDebug.enabled) {
                ToastUtil.showLong(StringDecoder.decode(""));
            }
            return;
        }
        // A previous successful start blocks this call unless it is forced.
        if (stateLoadHeadAd && !theForceFlag) {
            if(AdDebug.enabled) {
                ToastUtil.showLong(StringDecoder.decode(""));
            }
            return;
        }
        // Without a configuration for the requested slot there is no resource value to branch on,
        // so the call ends.
        AdControllerInfoList.DetailBean detailBean = AdConfigHelper.getCurrentDetail(placeCode);
        if (detailBean == null){
            if(AdDebug.enabled) {
                ToastUtil.showLong(StringDecoder.decode(""));
            }
            return;
        }
        // These three checks (a null switch list, an empty switch list, resource 0) stop the load
        // only when AdDebug.enabled is true. Otherwise loading continues with that configuration.
        if (detailBean.getCommonSwitch() == null && AdDebug.enabled){
            ToastUtil.showLong(StringDecoder.decode(""));
            return;
        }
        if (detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() == 0 && AdDebug.enabled){
            ToastUtil.showLong(StringDecoder.decode(""));
            return;
        }
        if (detailBean.getResource() == 0 && AdDebug.enabled) {
            ToastUtil.showLong(StringDecoder.decode(""));
            return;
        }

        // 自推广广告特殊处理
        if (detailBean.getResource() == 1 || detailBean.getResource() == 14) {
            stateLoadHeadAd = true;
            getSelfAdData(placeCode, detailBean);
            return;
        }

        // Asks the ad manager for one ad for this slot. The returned AggAd can carry an ads code
        // that differs from placeCode, which is handled below.
        AggAd ad = AdManager.getInstance().fetchAd(1,placeCode);
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + ad + StringDecoder.decode("") + placeCode);
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + ad + StringDecoder.decode("") + placeCode);
        // When no ad is available, the guard flag stays false, so a later call can try again.
        if (ad == null){
            if(AdDebug.enabled) {
                ToastUtil.showLong(StringDecoder.decode(""));
            }
            return;
        }
        // From here on the guard flag blocks further non-forced loads.
        if (ad != null) {
            stateLoadHeadAd = true;
            // When the delivered ad belongs to another slot, its detailBean comes from that slot's
            // configuration, or is built from the AggAd when that slot has none. It is then
            // overwritten with the ad's title, description, id, source and package. adsCode is set
            // back to the requested placeCode so that later reports name the slot that asked.
            if (ad.getAdParam()!=null &&
                    !StringUtils.isEmpty(placeCode) &&
                    !placeCode.equals(ad.getAdParam().getAdsCode())) {
              //获取实际返回广告对应的广告位信息
              detailBean = AdConfigHelper.getCurrentDetail(ad.getAdParam().getAdsCode());
              // The synthesized bean gets a one-entry commonSwitch list holding the delivered ads
              // id. initHeadAdViewInner reads entry 0 of that list later.
              if (detailBean == null){
                  detailBean = new AdControllerInfoList.DetailBean();
                  detailBean.setTitle(ad.getTitle());
                  detailBean.setDesc(ad.getDescription());
                  detailBean.setAdsCode(placeCode);
                  detailBean.setId(ad.getAdParam().getId());
                  detailBean.setResource(ad.getAdParam().getSource());
                  detailBean.setAppPackage(ad.getAppPackageName());
                  ArrayList<AdControllerInfoList.DetailBean.CommonSwitchBean > list = new ArrayList<>();
                  AdControllerInfoList.DetailBean.CommonSwitchBean bean = new AdControllerInfoList.DetailBean.CommonSwitchBean();
                  bean.setAdsId(ad.getAdParam().getAdsId());
                  list.add(bean);
                  detailBean.setCommonSwitch(list);
              }else{
                  detailBean.setTitle(ad.getTitle());
                  detailBean.setDesc(ad.getDescription());
                  detailBean.setAdsCode(placeCode);
                  detailBean.setId(ad.getAdParam().getId());
                  detailBean.setResource(ad.getAdParam().getSource());
                  detailBean.setAppPackage(ad.getAppPackageName());
                  LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + ad.getAdParam().getAdsCode() + StringDecoder.decode("") + detailBean.getCommonSwitch() + StringDecoder.decode("") + detailBean.getAdsCode());
                  // A configured bean without a switch list gets the same one-entry list. An
                  // existing list has only its first entry's ads id replaced, so it must contain
                  // at least one entry.
                  if (detailBean.getCommonSwitch() == null) {
                      ArrayList<AdControllerInfoList.DetailBean.CommonSwitchBean > list = new ArrayList<>();
                      AdControllerInfoList.DetailBean.CommonSwitchBean bean = new AdControllerInfoList.DetailBean.CommonSwitchBean();
                      bean.setAdsId(ad.getAdParam().getAdsId());
                      list.add(bean);
                      detailBean.setCommonSwitch(list);
                  }else {
                      detailBean.getCommonSwitch().get(0).setAdsId(ad.getAdParam().getAdsId());
                  }
              }
          }else{
                // When the ad belongs to the requested slot, the configured bean is used unchanged
                // and only logged.
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + detailBean.getAdsCode() + StringDecoder.decode("") + detailBean.getCommonSwitch());
          }
            // Every ad that reaches this line is rendered, whichever slot it came from.
            showHeadAd(ad,detailBean);
            return;
        }
    }

    /**
     * Wraps the carousel index for a slot. The index is read through getIntSettingOrZero, and when
     * it has reached the number of detail entries for the slot, 0 is written through
     * setFourthIntSetting. For example, with 3 entries a stored index of 3 leads to writing 0,
     * while an index of 2 is left alone. A missing list or detail list leaves the index as it is.
     */
    public void resetCarouselCount(String placeCode){
        AdControllerInfoList adControllerInfoList = AdConfigStore.getInstance().getAdControllerInfoList(placeCode);
        if (adControllerInfoList != null && adControllerInfoList.getDetail() != null && AdConfigStore.getInstance().getIntSettingOrZero(placeCode) >= adControllerInfoList.getDetail().size()){
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + placeCode);
            AdConfigStore.getInstance().setFourthIntSetting(placeCode,0);
        }
    }

    /**
     * Counts a click on a self-promotion style; empty ids are ignored. When
     * getSecondIntSetting(id) is below 1, that value plus one is written through
     * setThirdIntSetting; otherwise only a log line is written. For example, a stored 0 leads to
     * writing 1, and a stored 1 leads to no write.
     */
    public void selfAdClickRecord(String  id){
        if (StringUtils.isEmpty(id)){
            return;
        }
        if (AdConfigStore.getInstance().getSecondIntSetting(id) < 1){
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + id + StringDecoder.decode("") + AdConfigStore.getInstance().getSecondIntSetting(id));
            AdConfigStore.getInstance().setThirdIntSetting(id,AdConfigStore.getInstance().getSecondIntSetting(id) + 1);
        }else {
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + id);
        }
    }
    /**
     * Counts a display of a self-promotion style, capped by the check below 4. When
     * getThirdIntSetting(id) returns 2, setSecondIntSetting receives 3; at 4 or more nothing is
     * written.
     */
    public void selfAdShowRecord(String reproductionId){
        if (StringUtils.isEmpty(reproductionId)){
            return;
        }
        if (AdConfigStore.getInstance().getThirdIntSetting(reproductionId) < 4){
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + reproductionId + StringDecoder.decode("") + AdConfigStore.getInstance().getThirdIntSetting(reproductionId));
            AdConfigStore.getInstance().setSecondIntSetting(reproductionId,AdConfigStore.getInstance().getThirdIntSetting(reproductionId) + 1);
        }else {
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + reproductionId + StringDecoder.decode("") + AdConfigStore.getInstance().getThirdIntSetting(reproductionId));
        }
    }
    /**
     * Shows a NativeResponse whose config adType is 5 as a view built by BaiduNativeViewFactory
     * inside the express container, instead of the self-rendered cards. The display is reported as
     * soon as the view is added, with no visibility callback. The click listener forwards the tap
     * to the SDK before sending the app's click statistics.
     */
    public void showBaiduMediaRecommend(final NativeResponse nativeResponse, final AdControllerInfoList.DetailBean detailBean, final AggAd aggAdParam){
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
        // Inflating the video stub creates express_ad_container. Once inflated, the stub normally
        // leaves the hierarchy, so a later lookup by its id finds nothing and the null check skips
        // a second inflate.
        clean_ad_video_viewstub = (ViewStub) findViewById(R.id.clean_ad_video_viewstub);
        if (clean_ad_video_viewstub != null) {
            clean_ad_video_viewstub.inflate();
        }
        express_ad_container = (FrameLayout) findViewById(R.id.express_ad_container);
        // All self-rendered card roots are hidden so that only the express container shows.
        if (layout_root_small_recommend != null) {
            layout_root_small_recommend.setVisibility(GONE);
        }
        if (layout_root_three_recommend != null) {
            layout_root_three_recommend.setVisibility(GONE);
        }
        if (layout_root_big_recommend != null) {
            layout_root_big_recommend.setVisibility(GONE);
        }
        if (layout_root_big_new_recommend != null) {
            layout_root_big_new_recommend.setVisibility(GONE);
        }
        if (layout_root_tt_video_recommend != null) {
            layout_root_tt_video_recommend.setVisibility(GONE);
        }
        if (express_ad_container != null) {
            express_ad_container.setVisibility(VISIBLE);
            BaiduNativeViewFactory baiduNativeViewFactory = new BaiduNativeViewFactory();
            // The same view that is added to the container is later passed to handleClick, so the
            // SDK receives the view that was tapped.
            final View adView = baiduNativeViewFactory.createAdView(mContext, nativeResponse);
            express_ad_container.addView(adView);
            adView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeResponse.handleClick(adView);
                    // In handleAdClick, true marks a click and false marks a display.
                    // reportAdSwitchClick uses 1 for a click and 0 for a display, and this pairing
                    // holds in every reporting path of the class.
                    AdStatsReporter.handleAdClick(detailBean, true, mContext, mCleanDoneIntentDataInfo.getmContent(), mCleanDoneIntentDataInfo.getComeFrom(), mSelectUtil.getMessage());
                    AdStatsReporter.reportAdSwitchClick(detailBean, 1);
                    // Click order here: SDK click, app statistics, the ad manager's onAdClick,
                    // then the dispatcher's routeAd.
                    AdManager.getInstance().onAdClick(aggAdParam);
                    AdDispatcher.routeAd(aggAdParam);
                }
            });
        }
        // Display statistics are sent whether or not the express container was found, so a display
        // can be counted without a visible view.
        AdStatsReporter.handleAdClick(detailBean, false,  mContext, mCleanDoneIntentDataInfo.getmContent(),  mCleanDoneIntentDataInfo.getComeFrom(), mSelectUtil.getMessage());
        AdStatsReporter.reportAdSwitchClick(detailBean, 0);
        AdManager.getInstance().onAdShow(aggAdParam,false);
        AdDispatcher.reportAdByCode(aggAdParam);
    }

    /**
     * Places a NativeExpressADView in the express container and renders it. This method reports
     * nothing itself; reporting comes from the AggAd listener that showHeadAd sets right after
     * this call.
     */
    public void showGDTMediaRecommendLoad(NativeExpressADView nativeAd){
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
        // The container is looked up before the stub is inflated. The code below reads it again
        // through findViewById each time it needs it.
        clean_ad_video_viewstub = (ViewStub) findViewById(R.id.clean_ad_video_viewstub);
        express_ad_container = (FrameLayout) findViewById(R.id.express_ad_container);
        if (clean_ad_video_viewstub != null) {
            clean_ad_video_viewstub.inflate();
        }
        if (layout_root_small_recommend != null) {
            layout_root_small_recommend.setVisibility(GONE);
        }
        if (layout_root_three_recommend != null) {
            layout_root_three_recommend.setVisibility(GONE);
        }
        if (layout_root_big_recommend != null) {
            layout_root_big_recommend.setVisibility(GONE);
        }
        if (layout_root_big_new_recommend != null) {
            layout_root_big_new_recommend.setVisibility(GONE);
        }
        if (layout_root_tt_video_recommend != null) {
            layout_root_tt_video_recommend.setVisibility(GONE);
        }
        if (express_ad_container != null) {
            express_ad_container.setVisibility(VISIBLE);
        }
        // If the container's first child is already this exact view, nothing is redone, so a
        // repeated call does not render twice.
        if (((ViewGroup) findViewById(R.id.express_ad_container)).getChildCount() > 0 && ((ViewGroup) findViewById(R.id.express_ad_container)).getChildAt(0) == nativeAd) {

        } else {
            // Any other content, such as a factory view from showBaiduMediaRecommend, is removed
            // before the new ad is added.
            if (((ViewGroup) findViewById(R.id.express_ad_container)).getChildCount() > 0) {
                ((ViewGroup) findViewById(R.id.express_ad_container)).removeAllViews();
            }
            // A View can have only one parent, so the ad is detached from any previous container
            // first; addView would otherwise throw IllegalStateException.
            if (nativeAd.getParent() != null) {
                ((ViewGroup)nativeAd.getParent()).removeView(nativeAd);
            }
            findViewById(R.id.express_ad_container).setVisibility(VISIBLE);
            ((ViewGroup)findViewById(R.id.express_ad_container)).addView(nativeAd);
            // render() runs only after the view is attached to the container.
            nativeAd.render();
        }
    }

    /**
     * Shows a self-promotion style as a three-image card when its images string splits into more
     * than two parts, and as a big card otherwise. Before any layout is built, each call counts
     * one display in three places (a per-icon counter, a global counter and selfAdShowRecord for
     * the style) and reports the icon display.
     */
    public void showSelfRecommendAd(ADFloatInfo.IconListBean.StyleListBean bean,String adPlaceCode,AdControllerInfoList.DetailBean detailBean,int selfPushID) {
        final ADFloatInfo.IconListBean iconListBean = AdConfigHelper.getCurrentIconBean(adPlaceCode);
        String str = bean.getImages();
        // The images string holds one or more URLs joined by a StringDecoder delimiter, and the
        // number of parts selects the card.
        String ss[] = str.split(StringDecoder.decode(""));
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + selfPushID);
        // Per-icon display count: the stored value for selfPushID plus one, so 4 stored becomes 5.
        AdConfigStore.getInstance().setIndexedIntSetting(selfPushID,AdConfigStore.getInstance().getIndexedIntSetting(selfPushID) + 1);
        //统计显示的次数
        AdConfigStore.getInstance().setGlobalIntSetting(AdConfigStore.getInstance().getGlobalIntSetting() + 1);

        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + AdConfigStore.getInstance().getGlobalIntSetting());
        // The style id, not the icon id, keys the capped per-style display count.
        selfAdShowRecord("" + bean.getId());
        AdStatsReporter.reportIconShow(adPlaceCode,iconListBean);

        // More than two parts selects the three-image card, which reads parts 0, 1 and 2; any
        // further parts are ignored.
        if (ss != null && ss.length > 2) {//大于2代表多图
            // With appendAdsInfo on, an extra StringDecoder text is appended to the displayed
            // title.
            if (StringConstants.appendAdsInfo) {
                init_layout_root_three_recommend(bean.getTitle() + StringDecoder.decode(""), bean.getDesc());
            } else {
                init_layout_root_three_recommend(bean.getTitle(), bean.getDesc());
            }
            // Images are loaded only when all three views were found in the inflated layout; the
            // placeholder drawable covers loading and failure.
            if (clean_done_recommend_three_iv_left != null && clean_done_recommend_three_iv_middle != null && clean_done_recommend_three_iv_right != null) {
                ImageLoader.loadImage(mContext, clean_done_recommend_three_iv_left, ss[0], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoader.loadImage(mContext, clean_done_recommend_three_iv_middle, ss[1], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                ImageLoader.loadImage(mContext, clean_done_recommend_three_iv_right, ss[2], R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
            }
            if (layout_root_three_recommend != null) {
                // A click dims the texts, runs the icon's action, counts the style click and
                // reports the icon click, in that order.
                layout_root_three_recommend.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doSetTextColor(clean_recommend_title_three, clean_recommend_time_tv_three, clean_done_recommend_desc_three, clean_recommend_ad_label_three);
                        doOnClick(adPlaceCode,iconListBean);
                        selfAdClickRecord("" + bean.getId());
                        AdStatsReporter.reportIconClick(adPlaceCode,iconListBean);
                    }
                });
            }
        } else {
            // Exactly one part sends that single URL to the big card. With two parts, or a string
            // that splits to nothing, the whole images string is passed as the URL instead. Type 1
            // is passed, and that branch of initHeadBigView does not read the iconType-3 install
            // flag.
            if (ss != null && ss.length > 0 && ss.length < 2 && iconListBean != null) {
                if (StringConstants.appendAdsInfo) {
                    initHeadBigView(bean.getTitle() + StringDecoder.decode(""), bean.getDesc(), ss[0], 1 ,iconListBean.getIconType() == 3 ? true : false);
                } else {
                    initHeadBigView(bean.getTitle(), bean.getDesc(), ss[0], 1 ,iconListBean.getIconType() == 3 ? true : false);
                }
            } else if (iconListBean != null){
                if (StringConstants.appendAdsInfo) {
                    initHeadBigView(bean.getTitle() + StringDecoder.decode(""), bean.getDesc(), bean.getImages(), 1,iconListBean.getIconType() == 3 ? true : false);
                } else {
                    initHeadBigView(bean.getTitle(), bean.getDesc(),  bean.getImages(), 1,iconListBean.getIconType() == 3 ? true : false);
                }
            }
            // Unlike the three-image card, this click does not call selfAdClickRecord.
            if (layout_root_big_recommend != null) {
                layout_root_big_recommend.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doSetTextColor(clean_recommend_title_big, clean_recommend_time_tv_big, clean_recommend_desc_tv_big, clean_recommend_ad_label_big);
                        doOnClick(adPlaceCode,iconListBean);
                        AdStatsReporter.reportIconClick(adPlaceCode,iconListBean);
                    }
                });
            }
        }
    }
    /**
     * attachToRoot true makes the inflated layout a child of this view, so later findViewById
     * calls on this view reach the stubs and card views.
     */
    private void initLayout(final Context context){
        LayoutInflater.from(context).inflate(R.layout.activity_clean_finish_done_newslist_head_ad,this,true);
    }

    /**
     * Shows the ad-source logo: 1 for NativeResponse, 2 for NativeUnifiedADData and 3 for
     * TTNativeAd, matching the calls in initHeadAdView. Any other id still makes the view visible
     * but leaves its previous drawable.
     */
    private void doSetImageDrawable(int sourceId,ImageView adLogoImageView,AggAd aggAdParam){
        if (adLogoImageView != null) {
            adLogoImageView.setVisibility(VISIBLE);
            if (sourceId == 1) {
                adLogoImageView.setImageDrawable(getResources().getDrawable(R.drawable.clean_baidu_logo));
            } else if (sourceId == 2) {
                adLogoImageView.setImageDrawable(getResources().getDrawable(R.drawable.clean_gdt_logo));
            } else if (sourceId == 3) {
                adLogoImageView.setImageDrawable(getResources().getDrawable(R.drawable.clean_toutiao_logo));
            }
        }
    }

    /**
     * Builds the card for layout type 0 (small single image), 1 (three images), 2 (big image) or 3
     * (video), then wires the SDK tracking. initHeadAdViewInner runs first, so detailBean already
     * carries the ad's own title and description when the layout initializers read them. In each
     * branch the layout initializer runs before doSetImageDrawable and the click binding, because
     * it assigns the logo and text fields those steps use.
     */
    private void initHeadAdView(int type,String imgUrl,final AdControllerInfoList.DetailBean detailBean,final AggAd aggAdParam){
        initHeadAdViewInner(detailBean,aggAdParam);
        if (type == 0) {
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
            init_layout_root_small_recommend(detailBean,imgUrl);
            // The SDK object's class decides which binding helper receives the small card's views.
            if (aggAdParam.getOriginAd()!=null) {
                if (aggAdParam.getOriginAd() instanceof NativeResponse) {
                    final NativeResponse nativeResponse = (NativeResponse) aggAdParam.getOriginAd();
                    if (nativeResponse != null) {
                        doSetImageDrawable(1,clean_done_recommend_three_adlogo_icon,aggAdParam);
                        getBaiduSelfRenderClick(layout_root_small_recommend, nativeResponse, detailBean, clean_recommend_title_small, clean_recommend_time_tv_small, clean_recommend_desc_tv_small, clean_recommend_ad_label_small, aggAdParam);
                    }
                } else if (aggAdParam.getOriginAd() instanceof NativeUnifiedADData) {
                    final NativeUnifiedADData unifiedADData = (NativeUnifiedADData) aggAdParam.getOriginAd();
                    if (unifiedADData != null) {
                        doSetImageDrawable(2,clean_done_recommend_three_adlogo_icon,aggAdParam);
                        // The big-card image, media view and video marker are passed along as they
                        // are; getGDTSelfRenderClick toggles them only when all three are
                        // non-null.
                        getGDTSelfRenderClick(layout_root_small_recommend,clean_ad_small_native_ad_container,unifiedADData,detailBean,clean_recommend_title_small,clean_recommend_time_tv_small,clean_recommend_desc_tv_small,clean_recommend_ad_label_small,clean_recommend_big_iv,gdt_media_view,new_summary_video_iv,aggAdParam);
                    }
                } else if (aggAdParam.getOriginAd() instanceof TTNativeAd) {
                    final TTNativeAd ttNativeAd = (TTNativeAd) aggAdParam.getOriginAd();
                    if (ttNativeAd != null) {
                        doSetImageDrawable(3,clean_done_recommend_three_adlogo_icon,aggAdParam);
                        getTTSelfRenderClick(layout_root_small_recommend,ttNativeAd,detailBean,clean_recommend_title_small,clean_recommend_time_tv_small,clean_recommend_desc_tv_small,clean_recommend_ad_label_small,aggAdParam);
                    }
                }
            }
        } else if (type == 1) {
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
            // Type 1 ignores imgUrl and reads the first three entries of the ad's own image list.
            // Callers choose type 1 only when that list has at least three entries.
            init_layout_root_three_recommend(detailBean.getTitle(), detailBean.getDesc());
            if (aggAdParam.getOriginAd()!=null) {
                if (aggAdParam.getOriginAd() instanceof NativeResponse) {
                    final NativeResponse nativeResponse = (NativeResponse) aggAdParam.getOriginAd();
                    // This branch makes no null check, unlike the other two; the instanceof test
                    // above already rules out null.
                    ImageLoader.loadImage(mContext, clean_done_recommend_three_iv_left, nativeResponse.getMultiPicUrls().get(0), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    ImageLoader.loadImage(mContext, clean_done_recommend_three_iv_middle, nativeResponse.getMultiPicUrls().get(1), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    ImageLoader.loadImage(mContext, clean_done_recommend_three_iv_right, nativeResponse.getMultiPicUrls().get(2), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                    doSetImageDrawable(1,clean_done_recommend_three_adlogo_icon,aggAdParam);
                    getBaiduSelfRenderClick(layout_root_three_recommend,nativeResponse,detailBean,clean_recommend_title_three,clean_recommend_time_tv_three,clean_done_recommend_desc_three,clean_recommend_ad_label_three,aggAdParam);
                } else if (aggAdParam.getOriginAd() instanceof NativeUnifiedADData) {
                    final NativeUnifiedADData unifiedADData = (NativeUnifiedADData) aggAdParam.getOriginAd();
                    if (unifiedADData != null) {
                        ImageLoader.loadImage(mContext, clean_done_recommend_three_iv_left, unifiedADData.getImgList().get(0), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        ImageLoader.loadImage(mContext, clean_done_recommend_three_iv_middle, unifiedADData.getImgList().get(1), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        ImageLoader.loadImage(mContext, clean_done_recommend_three_iv_right, unifiedADData.getImgList().get(2), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        doSetImageDrawable(2,clean_done_recommend_three_adlogo_icon,aggAdParam);
                        getGDTSelfRenderClick(layout_root_three_recommend,clean_ad_three_native_ad_container,unifiedADData,detailBean,clean_recommend_title_three,clean_recommend_time_tv_three,clean_done_recommend_desc_three,clean_recommend_ad_label_three,clean_recommend_big_iv,gdt_media_view,new_summary_video_iv,aggAdParam);
                    }
                } else if (aggAdParam.getOriginAd() instanceof TTNativeAd) {
                    final TTNativeAd ttNativeAd = (TTNativeAd) aggAdParam.getOriginAd();
                    if (ttNativeAd != null) {
                        ImageLoader.loadImage(mContext, clean_done_recommend_three_iv_left, ttNativeAd.getImageList().get(0).getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        ImageLoader.loadImage(mContext, clean_done_recommend_three_iv_middle, ttNativeAd.getImageList().get(1).getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        ImageLoader.loadImage(mContext, clean_done_recommend_three_iv_right, ttNativeAd.getImageList().get(2).getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                        doSetImageDrawable(3,clean_done_recommend_three_adlogo_icon,aggAdParam);
                        getTTSelfRenderClick(layout_root_three_recommend,ttNativeAd,detailBean,clean_recommend_title_three,clean_recommend_time_tv_three,clean_done_recommend_desc_three,clean_recommend_ad_label_three,aggAdParam);
                    }
                }
            }
        } else if (type == 2) {
            // For type 2, the newer big layout (initHeadBigView type 2, which has an action
            // button) is used when CleanDoneHelper allows the style change for this content;
            // otherwise the older big layout is used.
            if (CleanDoneHelper.isStyleTwoChangeAllowed(mCleanDoneIntentDataInfo.getmContent())) {
                if (aggAdParam.getOriginAd()!=null) {
                    if (aggAdParam.getOriginAd() instanceof NativeResponse) {
                        final NativeResponse nativeResponse = (NativeResponse) aggAdParam.getOriginAd();
                        if (nativeResponse != null) {
                            // Install flag for the button text: isDownloadApp() for
                            // NativeResponse.
                            initHeadBigView(detailBean.getTitle(), detailBean.getDesc(), imgUrl, 2,nativeResponse.isDownloadApp());
                            doSetImageDrawable(1, clean_done_recommend_three_adlogo_icon,aggAdParam);
                            getBaiduSelfRenderClick(layout_root_big_new_recommend,nativeResponse, detailBean, clean_recommend_title_big, clean_recommend_time_tv_big, clean_recommend_desc_tv_big, clean_recommend_ad_label_big, aggAdParam);
                        }
                    } else if (aggAdParam.getOriginAd() instanceof NativeUnifiedADData) {
                        final NativeUnifiedADData unifiedADData = (NativeUnifiedADData) aggAdParam.getOriginAd();
                        if (unifiedADData != null) {
                            // For NativeUnifiedADData the flag is true only for an app ad that is
                            // not a video: non-app gives false, app video gives false, and app
                            // image gives true.
                            if (!unifiedADData.isAppAd()) {
                                initHeadBigView(detailBean.getTitle(), detailBean.getDesc(), imgUrl, 2,unifiedADData.isAppAd());
                            } else {
                                if (unifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                                    initHeadBigView(detailBean.getTitle(), detailBean.getDesc(), imgUrl, 2,false);
                                } else {
                                    initHeadBigView(detailBean.getTitle(), detailBean.getDesc(), imgUrl, 2,true);
                                }
                            }
                        }
                        doSetImageDrawable(2, clean_done_recommend_three_adlogo_icon,aggAdParam);
                        getGDTSelfRenderClick(layout_root_big_new_recommend, clean_ad_big_native_ad_container, unifiedADData, detailBean, clean_recommend_title_big, clean_recommend_time_tv_big, clean_recommend_desc_tv_big, clean_recommend_ad_label_big, clean_recommend_big_iv, gdt_media_view, new_summary_video_iv, aggAdParam);
                    } else if (aggAdParam.getOriginAd() instanceof TTNativeAd) {
                        final TTNativeAd ttNativeAd = (TTNativeAd) aggAdParam.getOriginAd();
                        if (ttNativeAd != null) {
                            // For TTNativeAd the flag is true when the interaction type equals 4.
                            initHeadBigView(detailBean.getTitle(), detailBean.getDesc(), imgUrl, 2, ttNativeAd.getInteractionType() == 4 ? true : false);
                            doSetImageDrawable(3,clean_done_recommend_three_adlogo_icon,aggAdParam);
                            getTTSelfRenderClick(layout_root_big_new_recommend, ttNativeAd, detailBean, clean_recommend_title_big, clean_recommend_time_tv_big, clean_recommend_desc_tv_big, clean_recommend_ad_label_big, aggAdParam);
                        }
                    }
                }
            } else {
                if (aggAdParam.getOriginAd()!=null) {
                    if (aggAdParam.getOriginAd() instanceof NativeResponse) {
                        final NativeResponse nativeResponse = (NativeResponse) aggAdParam.getOriginAd();
                        if (nativeResponse != null) {
                            // The older big layout receives the same flags, but its type-1 branch
                            // does not read them.
                            initHeadBigView(detailBean.getTitle(), detailBean.getDesc(), imgUrl, 1, nativeResponse.isDownloadApp());
                            doSetImageDrawable(1,clean_done_recommend_three_adlogo_icon,aggAdParam);
                            getBaiduSelfRenderClick(layout_root_big_recommend,nativeResponse, detailBean, clean_recommend_title_big, clean_recommend_time_tv_big, clean_recommend_desc_tv_big, clean_recommend_ad_label_big, aggAdParam);
                        }
                    } else if (aggAdParam.getOriginAd() instanceof NativeUnifiedADData) {
                        final NativeUnifiedADData unifiedADData = (NativeUnifiedADData) aggAdParam.getOriginAd();
                        if (unifiedADData != null) {
                            initHeadBigView(detailBean.getTitle(), detailBean.getDesc(), imgUrl, 1, unifiedADData.isAppAd());
                            doSetImageDrawable(2,clean_done_recommend_three_adlogo_icon,aggAdParam);
                            getGDTSelfRenderClick(layout_root_big_recommend,clean_ad_big_native_ad_container,unifiedADData,detailBean,clean_recommend_title_big,clean_recommend_time_tv_big,clean_recommend_desc_tv_big,clean_recommend_ad_label_big,clean_recommend_big_iv,gdt_media_view,new_summary_video_iv,aggAdParam);
                        }
                    } else if (aggAdParam.getOriginAd() instanceof TTNativeAd) {
                        final TTNativeAd ttNativeAd = (TTNativeAd) aggAdParam.getOriginAd();
                        if (ttNativeAd != null) {
                            initHeadBigView(detailBean.getTitle(), detailBean.getDesc(), imgUrl, 1, ttNativeAd.getInteractionType() == 4 ? true : false);
                            doSetImageDrawable(3,clean_done_recommend_three_adlogo_icon,aggAdParam);
                            getTTSelfRenderClick(layout_root_big_recommend,ttNativeAd,detailBean,clean_recommend_title_big,clean_recommend_time_tv_big,clean_recommend_desc_tv_big,clean_recommend_ad_label_big,aggAdParam);
                        }
                    }
                }
            }
        } else if (type == 3){
            // Type 3 renders a card only for TTNativeAd, whose own ad view is embedded by
            // init_layout_root_tt_video_recommend. The other two ad classes produce no card in
            // this branch.
            if (aggAdParam.getOriginAd()!=null) {
                if (aggAdParam.getOriginAd() instanceof NativeResponse) {

                } else if (aggAdParam.getOriginAd() instanceof NativeUnifiedADData) {

                } else if (aggAdParam.getOriginAd() instanceof TTNativeAd) {
                    final TTNativeAd ttNativeAd = (TTNativeAd) aggAdParam.getOriginAd();
                    if (ttNativeAd != null) {
                        init_layout_root_tt_video_recommend(detailBean.getTitle(),detailBean.getDesc(),ttNativeAd);
                        getTTSelfRenderClick(layout_root_tt_video_recommend,ttNativeAd,detailBean,clean_recommend_title_tv_ttvideo,clean_recommend_time_tv_ttvideo,clean_recommend_desc_tv_ttvideo,clean_recommend_ad_label_tt_video,aggAdParam);
                    }
                }
            }
        }
    }
    /**
     * Copies the SDK ad's title and description into detailBean, replacing the configured text,
     * and sets the resource to the ad's source. With appendAdsInfo on, the ads id and ads code are
     * appended to the title. A null detailBean leaves everything untouched.
     */
    private void initHeadAdViewInner(final AdControllerInfoList.DetailBean detailBean,final AggAd aggAdParam){
        String title = null,packageName = null,desc = null;
        if (detailBean != null) {
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + aggAdParam.getOriginAd());
            if (aggAdParam.getOriginAd()!=null) {
                if (aggAdParam.getOriginAd() instanceof NativeResponse) {
                    NativeResponse nativeResponse = (NativeResponse) aggAdParam.getOriginAd();
                    if (nativeResponse != null) {
                        // Only NativeResponse supplies a package name. For the other classes
                        // packageName stays null, and setAppPackage below clears any earlier
                        // value.
                        title = StringConstants.appendAdsInfo ? nativeResponse.getTitle() + StringDecoder.decode("") + aggAdParam.getAdParam().getAdsId() + StringDecoder.decode("") + aggAdParam.getAdParam().getAdsCode(): nativeResponse.getTitle();
                        desc = nativeResponse.getDesc();
                        packageName = nativeResponse.getAppPackage();
                    }
                } else if (aggAdParam.getOriginAd() instanceof NativeUnifiedADData) {
                    NativeUnifiedADData unifiedADData = (NativeUnifiedADData) aggAdParam.getOriginAd();
                    if (unifiedADData != null) {
                        title = StringConstants.appendAdsInfo ? unifiedADData.getTitle() + StringDecoder.decode("") + aggAdParam.getAdParam().getAdsId() + StringDecoder.decode("") + aggAdParam.getAdParam().getAdsCode(): unifiedADData.getTitle();
                        desc = unifiedADData.getDesc();
                    }
                } else if (aggAdParam.getOriginAd() instanceof TTNativeAd) {
                    TTNativeAd ttNativeAd = (TTNativeAd) aggAdParam.getOriginAd();
                    if (ttNativeAd != null){
                        title = StringConstants.appendAdsInfo ? ttNativeAd.getTitle() + StringDecoder.decode("") + aggAdParam.getAdParam().getAdsId() + StringDecoder.decode("") + aggAdParam.getAdParam().getAdsCode() : ttNativeAd.getTitle();
                        desc = ttNativeAd.getDescription();
                    }
                }
            }
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + title + StringDecoder.decode("") + desc);
            // These values overwrite the bean in place, so callers that keep the same bean see the
            // SDK text from now on.
            detailBean.setTitle(title);
            detailBean.setAppPackage(packageName);
            detailBean.setDesc(desc);
            detailBean.setResource(aggAdParam.getAdParam().getSource());
            // A non-null switch list is expected to have an entry 0, which receives the ad's ads
            // id.
            if (detailBean.getCommonSwitch() != null) {
                detailBean.getCommonSwitch().get(0).setAdsId(aggAdParam.getAdParam().getAdsId());
            }
        }
    }
    /**
     * Inflates the small card on first use and shows it while hiding the other card roots and the
     * express container. It resets the text colours a previous click may have dimmed and fills the
     * title, description and thumbnail from detailBean.
     */
    private void init_layout_root_small_recommend(AdControllerInfoList.DetailBean detailBean,String url) {
        clean_ad_small_viewstub = (ViewStub) findViewById(R.id.clean_ad_small_viewstub);
        if (clean_ad_small_viewstub != null) {
            clean_ad_small_viewstub.inflate();
        }
        // The lookups run on every call and find the card inflated earlier, even when the stub is
        // gone.
        layout_root_small_recommend = (LinearLayout) findViewById(R.id.layout_root_small_recommend);
        clean_ad_small_native_ad_container = (NativeAdContainer) findViewById(R.id.clean_ad_small_native_ad_container);
        clean_recommend_small_iv = (ImageView) findViewById(R.id.clean_recommend_small_iv);
        // The shared logo field now points at the small card's logo.
        clean_done_recommend_three_adlogo_icon = (ImageView) findViewById(R.id.clean_recommend_small_adlogo_icon);
        clean_recommend_desc_tv_small = (TextView) findViewById(R.id.clean_recommend_desc_tv_small);
        clean_recommend_title_small = (TextView) findViewById(R.id.clean_recommend_title_small);
        clean_recommend_ad_label_small = (TextView) findViewById(R.id.clean_recommend_ad_label_small);
        clean_recommend_time_tv_small = (TextView) findViewById(R.id.clean_recommend_time_tv_small);
        if (layout_root_small_recommend != null) {
            layout_root_small_recommend.setVisibility(VISIBLE);
        }
        if (layout_root_three_recommend != null) {
            layout_root_three_recommend.setVisibility(GONE);
        }
        if (layout_root_big_recommend != null) {
            layout_root_big_recommend.setVisibility(GONE);
        }
        if (layout_root_big_new_recommend != null) {
            layout_root_big_new_recommend.setVisibility(GONE);
        }
        if (layout_root_tt_video_recommend != null) {
            layout_root_tt_video_recommend.setVisibility(GONE);
        }
        if (express_ad_container != null) {
            express_ad_container.setVisibility(GONE);
        }
        // The time text is hidden on this card on every build.
        clean_recommend_time_tv_small.setVisibility(GONE);
        // Colours are reset on each call because doSetTextColor dims these same views after a
        // click.
        clean_recommend_time_tv_small.setTextColor(getResources().getColor(R.color.item_news_source_color));
        clean_recommend_title_small.setTextColor(getResources().getColor(R.color.text_color_important_title_black));
        clean_recommend_desc_tv_small.setTextColor(getResources().getColor(R.color.item_news_source_color));
        clean_recommend_ad_label_small.setTextColor(getResources().getColor(R.color.item_news_source_color));
        // The ad label follows a stored boolean preference that defaults to true when unset.
        if (PrefsHelper.getInstance().getBoolean(StringDecoder.decode(""), true)) {
            clean_recommend_ad_label_small.setVisibility(VISIBLE);
        }else{
            clean_recommend_ad_label_small.setVisibility(GONE);
        }
        clean_recommend_title_small.setText(detailBean.getTitle());
        clean_recommend_desc_tv_small.setText(detailBean.getDesc());
        ImageLoader.loadImage(mContext, clean_recommend_small_iv, url, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        // v_ad_hint is shown by every self-rendered card initializer.
        findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
    }

    /**
     * Reports a display right away: switch code 0, recordImpression on the card, the manager's
     * onAdShow and the dispatcher report. The click listener forwards the tap to handleClick with
     * the tapped view, then reports the click in the same four places. Dimming on click is skipped
     * when the style change is allowed for this content.
     */
    private void getBaiduSelfRenderClick(LinearLayout clickView,final NativeResponse nativeResponse,final AdControllerInfoList.DetailBean detailBean, final TextView titleTv,final TextView timeTv,final  TextView descTv,final TextView markTv, final AggAd aggAdParam) {
        AdStatsReporter.reportAdSwitchClick(detailBean, 0);
        // The impression is recorded against clickView even when it is null. Only the listener
        // below is null-guarded.
        nativeResponse.recordImpression(clickView);
        AdManager.getInstance().onAdShow(aggAdParam,false);
        AdDispatcher.reportAdByCode(aggAdParam);
        if (clickView != null) {
            clickView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CleanDoneHelper.isStyleTwoChangeAllowed(mCleanDoneIntentDataInfo.getmContent())) {
                        doSetTextColor(titleTv, timeTv, descTv, markTv);
                    }
                    nativeResponse.handleClick(v);
                    AdStatsReporter.reportAdSwitchClick(detailBean, 1);
                    AdManager.getInstance().onAdClick(aggAdParam);
                    AdDispatcher.routeAd(aggAdParam);
                    AdStatsReporter.handleAdClick(detailBean, true,  mContext, mCleanDoneIntentDataInfo.getmContent(),  mCleanDoneIntentDataInfo.getComeFrom(), mSelectUtil.getMessage());
                }
            });
        }
    }

    /**
     * Binds a NativeUnifiedADData to its NativeAdContainer with clickView as the only clickable
     * view, and keeps the data in mUnifiedADData for the lifecycle methods. It returns without
     * binding or reporting when either view is missing. Clicks and exposures arrive through the
     * event listener, and the ad manager's onAdShow is called once at the end, whether or not an
     * exposure follows.
     */
    private void getGDTSelfRenderClick(LinearLayout clickView,final NativeAdContainer myNativeAdContainer, final NativeUnifiedADData unifiedADData,final AdControllerInfoList.DetailBean detailBean,final TextView titleTv,final TextView timeTv,final TextView descTv,final TextView markTv,final ImageView cover_img,final MediaView ad_media_view,final ImageView video_img,final AggAd aggAdParam){
        if (clickView == null || myNativeAdContainer == null) {
            return;
        }
        // Stored before binding, so doInOnPause, doInOnResume and doInOnDestory act on the most
        // recently bound ad.
        mUnifiedADData = unifiedADData;
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") +  detailBean.getAdsCode());
        // Layout params passed to bindAdToView, sized 0 by 0 and anchored at the top-right corner.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // Starts in image mode with the cover visible and the media view and video marker hidden;
        // the video branch below changes this for NATIVE_VIDEO.
        if (cover_img != null && ad_media_view != null && video_img != null) {
            ad_media_view.setVisibility(GONE);
            cover_img.setVisibility(VISIBLE);
            video_img.setVisibility(GONE);
        }
        ArrayList<View> clickableViews=new ArrayList<>();
        clickableViews.add(clickView);
        // The SDK now handles taps on clickView itself, which is why click reporting sits in
        // onADClicked and not in an OnClickListener.
        unifiedADData.bindAdToView(mContext,myNativeAdContainer, layoutParams, clickableViews );
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + unifiedADData.getTitle() + StringDecoder.decode("") + unifiedADData.getDesc() + StringDecoder.decode("") + aggAdParam.getUuid());
        unifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + unifiedADData.getTitle() + StringDecoder.decode("") + unifiedADData.getDesc());
                // On a click the texts are dimmed unless the style change is allowed, then the
                // click is reported to the switch statistics, the manager, the dispatcher and
                // handleAdClick.
                if (!CleanDoneHelper.isStyleTwoChangeAllowed(mCleanDoneIntentDataInfo.getmContent())) {
                    doSetTextColor(titleTv, timeTv, descTv, markTv);
                }
                AdStatsReporter.reportAdSwitchClick(detailBean, 1);
                AdManager.getInstance().onAdClick(aggAdParam);
                AdDispatcher.reportAdEventByCode(aggAdParam);
                AdStatsReporter.handleAdClick(detailBean, true,  mContext, mCleanDoneIntentDataInfo.getmContent(),  mCleanDoneIntentDataInfo.getComeFrom(), mSelectUtil.getMessage());
            }

            @Override
            public void onADError(AdError error) {
                // Errors are only logged, so a failed ad keeps whatever card was built.
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + error.getErrorMsg());
            }

            @Override
            public void onADExposed() {
                // Exposure sends display code 0 and the dispatcher's shown report. The manager's
                // onAdShow was already called at the end of the outer method.
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + unifiedADData.getTitle() + StringDecoder.decode("") + unifiedADData.getDesc());
                AdStatsReporter.reportAdSwitchClick(detailBean, 0);
                AdDispatcher.reportAdShown(aggAdParam);
            }

            @Override
            public void onADStatusChanged() {
                LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode(""));
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
            }
        });
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") +  unifiedADData.getAdPatternType());
        // Video mode needs all three views. The cover is set to INVISIBLE rather than GONE, so it
        // keeps its space in the layout while the media view is shown.
        if (unifiedADData.getAdPatternType() == AdPatternType.NATIVE_VIDEO && cover_img != null && ad_media_view != null && video_img != null) {
            LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode(""));
            ad_media_view.setVisibility(VISIBLE);
            video_img.setVisibility(VISIBLE);
            cover_img.setVisibility(INVISIBLE);
            // The auto-play policy depends on StringChecks.matchesThird() and is passed to
            // bindMediaView.
            VideoOption.Builder builderVideo = new VideoOption.Builder();
            if (StringChecks.matchesThird()) {
                builderVideo.setAutoPlayPolicy(0);
            } else {
                builderVideo.setAutoPlayPolicy(1);
            }
            // The media callbacks switch between the player and the cover: loaded shows the media
            // view, while completed or failed brings the cover back.
            unifiedADData.bindMediaView(ad_media_view, builderVideo.build(), new NativeADMediaListener() {
                @Override
                public void onVideoClicked() {

                }

                @Override
                public void onVideoCompleted() {
                    LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode(""));
                    // When playback ends, the static cover returns in place of the player.
                    ad_media_view.setVisibility(GONE);
                    video_img.setVisibility(GONE);
                    cover_img.setVisibility(VISIBLE);
                }

                @Override
                public void onVideoError(AdError adError) {
                    // A video error falls back to the cover in the same way as completion.
                    LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode(""));
                    ad_media_view.setVisibility(GONE);
                    video_img.setVisibility(GONE);
                    cover_img.setVisibility(VISIBLE);
                }

                @Override
                public void onVideoInit() {
                    LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
                }

                @Override
                public void onVideoLoading() {
                    LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
                }

                @Override
                public void onVideoReady() {
                    LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
                }

                @Override
                public void onVideoLoaded(int i) {
                    LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
                    // Once the video is loaded the player replaces the cover and the marker.
                    ad_media_view.setVisibility(VISIBLE);
                    cover_img.setVisibility(GONE);
                    video_img.setVisibility(GONE);
                }

                @Override
                public void onVideoStart() {
                    LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode(""));
                }

                @Override
                public void onVideoPause() {
                    LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode(""));
                }

                @Override
                public void onVideoResume() {
                    LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode(""));
                }

                @Override
                public void onVideoStop() {
                }
            });
        }
        AdManager.getInstance().onAdShow(aggAdParam,false);
    }

    /**
     * Registers clickView with the TTNativeAd as both container and clickable view. Only
     * onAdCreativeClick reports clicks, and onAdShow reports display code 0, the manager's
     * onAdShow and dispatchAd. When clickView is null nothing is registered, so neither a display
     * nor a click is reported.
     */
    private void getTTSelfRenderClick(LinearLayout clickView, final TTNativeAd ttNativeAd,final AdControllerInfoList.DetailBean detailBean, final TextView titleTv, final TextView timeTv, final TextView descTv,final TextView markTv, final AggAd aggAdParam){
        if (clickView != null) {
            ttNativeAd.registerViewForInteraction(clickView, clickView, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    // A null ad in the callback skips all reporting for that click.
                    if (ad != null) {
                        if (!CleanDoneHelper.isStyleTwoChangeAllowed(mCleanDoneIntentDataInfo.getmContent())) {
                            doSetTextColor(titleTv, timeTv, descTv,markTv);
                        }
                        AdStatsReporter.reportAdSwitchClick(detailBean, 1);
                        AdManager.getInstance().onAdClick(aggAdParam);
                        AdDispatcher.reportAdClicked(aggAdParam);
                        AdStatsReporter.handleAdClick(detailBean, true,  mContext, mCleanDoneIntentDataInfo.getmContent(),  mCleanDoneIntentDataInfo.getComeFrom(), mSelectUtil.getMessage());
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
                    // A display is reported only when the SDK signals it, unlike the
                    // NativeResponse path, which reports at bind time.
                    AdStatsReporter.reportAdSwitchClick(detailBean, 0);
                    AdManager.getInstance().onAdShow(aggAdParam,false);
                    AdDispatcher.dispatchAd(aggAdParam);
                }
            });
        }
    }
    /**
     * Inflates the three-image card on first use, shows it with its native container, hides the
     * big container and the other roots, and sets the title and description. Images and the logo
     * are set afterwards by the callers, using the fields assigned here.
     */
    private void init_layout_root_three_recommend(String title,String desc) {
        clean_ad_three_viewstub = (ViewStub) findViewById(R.id.clean_ad_three_viewstub);
        if (clean_ad_three_viewstub != null) {
            clean_ad_three_viewstub.inflate();
        }
        layout_root_three_recommend = (LinearLayout) findViewById(R.id.layout_root_three_recommend);
        clean_ad_three_native_ad_container = (NativeAdContainer) findViewById(R.id.clean_ad_three_native_ad_container);
        clean_done_recommend_desc_three = (TextView) findViewById(R.id.clean_done_recommend_desc_three);
        clean_recommend_title_three = (TextView) findViewById(R.id.clean_recommend_title_three);
        clean_recommend_time_tv_three = (TextView) findViewById(R.id.clean_recommend_time_tv_three);
        clean_recommend_ad_label_three = (TextView) findViewById(R.id.clean_recommend_ad_label_three);
        clean_done_recommend_three_iv_left = (ImageView) findViewById(R.id.clean_done_recommend_three_iv_left);
        clean_done_recommend_three_iv_middle = (ImageView) findViewById(R.id.clean_done_recommend_three_iv_middle);
        clean_done_recommend_three_iv_right = (ImageView) findViewById(R.id.clean_done_recommend_three_iv_right);
        // The shared logo field now points at this card's logo.
        clean_done_recommend_three_adlogo_icon = (ImageView) findViewById(R.id.clean_done_recommend_three_adlogo_icon);
        if (layout_root_three_recommend != null) {
            layout_root_three_recommend.setVisibility(VISIBLE);
        }
        if (clean_ad_three_native_ad_container != null) {
            clean_ad_three_native_ad_container.setVisibility(VISIBLE);
        }
        // The big native container is hidden so that only this card's container stays visible.
        if (clean_ad_big_native_ad_container != null) {
            clean_ad_big_native_ad_container.setVisibility(GONE);
        }
        if (layout_root_small_recommend != null) {
            layout_root_small_recommend.setVisibility(GONE);
        }
        if (layout_root_big_recommend != null) {
            layout_root_big_recommend.setVisibility(GONE);
        }
        if (layout_root_big_new_recommend != null) {
            layout_root_big_new_recommend.setVisibility(GONE);
        }
        if (layout_root_tt_video_recommend != null) {
            layout_root_tt_video_recommend.setVisibility(GONE);
        }
        if (express_ad_container != null) {
            express_ad_container.setVisibility(GONE);
        }
        // The time text is hidden on the three-image card.
        clean_recommend_time_tv_three.setVisibility(GONE);
        // The same preference, defaulting to true, controls the ad label here.
        if (PrefsHelper.getInstance().getBoolean(StringDecoder.decode(""), true)) {
            clean_recommend_ad_label_three.setVisibility(VISIBLE);
        }else{
            clean_recommend_ad_label_three.setVisibility(GONE);
        }
        findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
        clean_done_recommend_desc_three.setTextColor(getResources().getColor(R.color.text_color_important_title_black));
        clean_recommend_title_three.setTextColor(getResources().getColor(R.color.item_news_source_color));
        clean_recommend_time_tv_three.setTextColor(getResources().getColor(R.color.item_news_source_color));
        clean_recommend_ad_label_three.setTextColor(getResources().getColor(R.color.item_news_source_color));
        clean_recommend_title_three.setText(title);
        clean_done_recommend_desc_three.setText(desc);
    }

    /**
     * Builds a big card. Type 1 inflates the older big layout with an ad label; type 2 inflates
     * the newer layout, hides its ad label and sets its button text from isInstall. Both types
     * fill the same big-card fields, so whichever type ran last owns them. Once the image size is
     * known, the image view is resized to the screen width minus 24dp, keeping the image's aspect
     * ratio.
     */
    private void initHeadBigView(String title, String desc ,String url, int type ,boolean isInstall) {
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + type);
        if (type == 1) {
            clean_ad_big_viewstub = (ViewStub) findViewById(R.id.clean_ad_big_viewstub);
            if (clean_ad_big_viewstub != null) {
                clean_ad_big_viewstub.inflate();
            }
            // The big container field is repointed at this layout's container, so
            // getGDTSelfRenderClick binds into the card being built.
            clean_ad_big_native_ad_container = (NativeAdContainer) findViewById(R.id.clean_ad_big_native_ad_container);
            layout_root_big_recommend = (LinearLayout) findViewById(R.id.layout_root_big_recommend);
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + layout_root_big_recommend);
            clean_done_recommend_three_adlogo_icon = (ImageView) findViewById(R.id.clean_recommend_big_adlogo_icon);
            // The media view and video marker are looked up by the same ids in both types;
            // findViewById returns the first match in the tree.
            gdt_media_view = (MediaView) findViewById(R.id.gdt_media_view);
            new_summary_video_iv = (ImageView) findViewById(R.id.new_summary_video_iv);
            clean_recommend_desc_tv_big = (TextView) findViewById(R.id.clean_recommend_desc_tv_big);
            clean_recommend_title_big = (TextView) findViewById(R.id.clean_recommend_title_big);
            clean_recommend_time_tv_big = (TextView) findViewById(R.id.clean_recommend_time_tv_big);
            clean_recommend_ad_label_big = (TextView) findViewById(R.id.clean_recommend_ad_label_big);
            clean_recommend_big_iv = (ImageView) findViewById(R.id.clean_recommend_big_iv);
            // Colours are reset on every build, undoing a previous click's dimming.
            clean_recommend_title_big.setTextColor(getResources().getColor(R.color.text_color_important_title_black));
            clean_recommend_time_tv_big.setTextColor(getResources().getColor(R.color.item_news_source_color));
            clean_recommend_desc_tv_big.setTextColor(getResources().getColor(R.color.item_news_source_color));
            clean_recommend_ad_label_big.setTextColor(getResources().getColor(R.color.item_news_source_color));
            if (PrefsHelper.getInstance().getBoolean(StringDecoder.decode(""), true)) {
                clean_recommend_ad_label_big.setVisibility(VISIBLE);
            }else{
                clean_recommend_ad_label_big.setVisibility(GONE);
            }
        } else if (type == 2) {
            clean_ad_big_recommend_viewstub = (ViewStub) findViewById(R.id.clean_ad_big_recommend_viewstub);
            if (clean_ad_big_recommend_viewstub != null) {
                clean_ad_big_recommend_viewstub.inflate();
            }
            // For type 2 the container field is repointed at the newer layout's container.
            clean_ad_big_native_ad_container = (NativeAdContainer) findViewById(R.id.clean_ad_big_native_new_ad_container);
            layout_root_big_new_recommend = (LinearLayout) findViewById(R.id.layout_root_big_new_recommend);
            gdt_media_view = (MediaView) findViewById(R.id.gdt_media_view);
            new_summary_video_iv = (ImageView) findViewById(R.id.new_summary_video_iv);
            clean_done_recommend_three_adlogo_icon = (ImageView) findViewById(R.id.news_summary_photo_iv_small_icon);
            clean_recommend_desc_tv_big = (TextView) findViewById(R.id.clean_recommend_desc_tv_big_new);
            clean_recommend_title_big = (TextView) findViewById(R.id.clean_recommend_title_big_new);
            clean_recommend_time_tv_big = (TextView) findViewById(R.id.clean_recommend_time_tv_big_new);
            clean_recommend_ad_label_big = (TextView) findViewById(R.id.clean_recommend_ad_label_big_new);
            clean_recommend_big_iv = (ImageView) findViewById(R.id.clean_recommend_big_iv_new);
            tv_ad_btn_for_big_new_recommend=(TextView) findViewById(R.id.tv_ad_btn_for_big_new_recommend);
            // The newer layout never shows the ad label, whatever the preference says.
            clean_recommend_ad_label_big.setVisibility(GONE);
            // isInstall selects one of two StringDecoder button labels.
            if (isInstall) {
                tv_ad_btn_for_big_new_recommend.setText(StringDecoder.decode(""));
            } else {
                tv_ad_btn_for_big_new_recommend.setText(StringDecoder.decode(""));
            }
        }
        // Only the chosen big root is made visible and the other big root is hidden; the small,
        // three-image and video roots and the express container are hidden below.
        if (type == 1) {
            if (layout_root_big_recommend != null) {
                LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode("") + layout_root_big_recommend.getVisibility());
                layout_root_big_recommend.setVisibility(VISIBLE);
                LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode("") + layout_root_big_recommend.getVisibility());
            }
            if (layout_root_big_new_recommend != null) {
                layout_root_big_new_recommend.setVisibility(GONE);
            }
        } else if (type == 2) {
            if (layout_root_big_recommend != null) {
                layout_root_big_recommend.setVisibility(GONE);
            }
            if (layout_root_big_new_recommend != null) {
                layout_root_big_new_recommend.setVisibility(VISIBLE);
            }
        }
        // The big native container is shown and the three-image one hidden, the reverse of
        // init_layout_root_three_recommend.
        if (clean_ad_three_native_ad_container != null) {
            clean_ad_three_native_ad_container.setVisibility(GONE);
        }
        if (clean_ad_big_native_ad_container != null) {
            clean_ad_big_native_ad_container.setVisibility(VISIBLE);
        }
        if (layout_root_small_recommend != null) {
            layout_root_small_recommend.setVisibility(GONE);
        }
        if (layout_root_three_recommend != null) {
            layout_root_three_recommend.setVisibility(GONE);
        }
        if (layout_root_tt_video_recommend != null) {
            layout_root_tt_video_recommend.setVisibility(GONE);
        }
        if (express_ad_container != null) {
            express_ad_container.setVisibility(GONE);
        }
        // The time view is made visible only when comeFrom equals one of two StringDecoder values;
        // otherwise it keeps the visibility set by the layout.
        if (StringDecoder.decode("").equals(mCleanDoneIntentDataInfo.getComeFrom()) || StringDecoder.decode("").equals(mCleanDoneIntentDataInfo.getComeFrom())) {
            clean_recommend_time_tv_big.setVisibility(VISIBLE);
        }
        // Tapping the time view hides this whole head view.
        clean_recommend_time_tv_big.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CleanHeadAdView.this.setVisibility(GONE);
            }
        });
        // Title and description come from the caller, which has already applied the SDK text or
        // the appendAdsInfo suffix.
        clean_recommend_title_big.setText(title);
        clean_recommend_desc_tv_big.setText(desc);
        LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode("") + title);
        LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode("") + desc);
        LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode("") + url);
        findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
        try {
            // The image loads with a placeholder, and the size callback then resizes the view.
            ImageLoader.loadImage(mContext, clean_recommend_big_iv, url, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle, new ImageLoader.SizeReadyCallback() {
                @Override
                public void onSizeReady(int intrinsicWidth, int intrinsicHeight) {
                    ImageView imageView = clean_recommend_big_iv;
                    // The cast requires the image view's parent in both big layouts to be a
                    // FrameLayout.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode("") + layoutParams);
                    // The width becomes the screen width minus 24dp, and the height keeps the
                    // image ratio. For example, on a 1080px screen at density 3, 24dp is 72px, so
                    // the width is 1008; a 640 by 320 image has ratio 2.0, which gives a height of
                    // 504.
                    layoutParams.width = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2pxWithAppContext(24.0F);
                    layoutParams.height = (int) (layoutParams.width / (intrinsicWidth * 1f / intrinsicHeight));
                    imageView.setLayoutParams(layoutParams);
                }
            });
        } catch (Exception e) {
            LogWriter.writeLog(LogWriter.logTag,LogWriter.logSeparator,StringDecoder.decode("") + e.getMessage());
            e.getStackTrace();
        }
    }

    /**
     * Shows the video card, which is built around the TTNativeAd's own view instead of a loaded
     * image. The visibility, close-on-tap and label rules match the older big card.
     */
    private void init_layout_root_tt_video_recommend(String title, String desc, TTNativeAd ttNativeAd) {
        clean_ad_tt_video_viewstub = (ViewStub) findViewById(R.id.clean_ad_tt_video_viewstub);
        if (clean_ad_tt_video_viewstub != null){
            clean_ad_tt_video_viewstub.inflate();
        }
        // The lookups run on every call and reuse the card inflated on the first call.
        layout_root_tt_video_recommend = (LinearLayout) findViewById(R.id.layout_root_tt_video_recommend);
        clean_recommend_tt_video_frly = (FrameLayout) findViewById(R.id.clean_recommend_tt_video_frly);
        clean_recommend_desc_tv_ttvideo = (TextView) findViewById(R.id.clean_recommend_desc_tv_ttvideo);
        clean_recommend_title_tv_ttvideo = (TextView) findViewById(R.id.clean_recommend_title_tv_ttvideo);
        clean_recommend_time_tv_ttvideo = (TextView) findViewById(R.id.clean_recommend_time_tv_ttvideo);
        clean_recommend_ad_label_tt_video = (TextView) findViewById(R.id.clean_recommend_ad_label_tt_video);
        if (layout_root_small_recommend != null) {
            layout_root_small_recommend.setVisibility(GONE);
        }
        if (layout_root_three_recommend != null) {
            layout_root_three_recommend.setVisibility(GONE);
        }
        if (layout_root_big_recommend != null) {
            layout_root_big_recommend.setVisibility(GONE);
        }
        if (layout_root_big_new_recommend != null) {
            layout_root_big_new_recommend.setVisibility(GONE);
        }
        if (layout_root_tt_video_recommend != null) {
            layout_root_tt_video_recommend.setVisibility(VISIBLE);
        }
        if (express_ad_container != null) {
            express_ad_container.setVisibility(GONE);
        }
        // As with the big card, the time view is shown only for two StringDecoder values of
        // comeFrom.
        if (StringDecoder.decode("").equals(mCleanDoneIntentDataInfo.getComeFrom()) || StringDecoder.decode("").equals(mCleanDoneIntentDataInfo.getComeFrom())) {
            clean_recommend_time_tv_ttvideo.setVisibility(VISIBLE);
        }
        // Tapping the time view hides the whole head view.
        clean_recommend_time_tv_ttvideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CleanHeadAdView.this.setVisibility(GONE);
            }
        });
        // The ad label follows the same stored preference, defaulting to true.
        if (PrefsHelper.getInstance().getBoolean(StringDecoder.decode(""), true)) {
            clean_recommend_ad_label_tt_video.setVisibility(VISIBLE);
        }else{
            clean_recommend_ad_label_tt_video.setVisibility(GONE);
        }
        findViewById(R.id.v_ad_hint).setVisibility(View.VISIBLE);
        clean_recommend_title_tv_ttvideo.setText(title);
        clean_recommend_desc_tv_ttvideo.setText(desc);
        // The frame is cleared and the SDK view added only when the view has no parent, since a
        // View can belong to only one parent. If it is already attached, including to this frame,
        // the frame is left as it is.
        if (clean_recommend_tt_video_frly != null) {
            View video = ttNativeAd.getAdView();
            if (video != null ) {
                if (video.getParent() == null) {
                    clean_recommend_tt_video_frly.removeAllViews();
                    clean_recommend_tt_video_frly.addView(video);
                }
            }
        }
    }

    /**
     * Dims the four texts to the alpha_20_black colour after a click. The card initializers
     * restore the normal colours on the next build.
     */
    private void doSetTextColor(TextView titleTV, TextView timeTV, TextView dectTV, TextView markTV) {
        titleTV.setTextColor(getResources().getColor(R.color.alpha_20_black));
        timeTV.setTextColor(getResources().getColor(R.color.alpha_20_black));
        dectTV.setTextColor(getResources().getColor(R.color.alpha_20_black));
        markTV.setTextColor(getResources().getColor(R.color.alpha_20_black));
    }


    /**
     * Routes the fetched ad by its SDK object class; a class not listed here shows nothing. A
     * NativeResponse whose adType is 5 goes to the factory-built express view, and any other
     * NativeResponse goes to the self-rendered cards.
     */
    private void showHeadAd(AggAd aggAd, AdControllerInfoList.DetailBean detailBean) {
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + detailBean.toString());
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + detailBean.getAdsCode());
        if (aggAd.getOriginAd() instanceof NativeResponse) {
            NativeResponse nativeResponse = (NativeResponse) aggAd.getOriginAd();
            if (nativeResponse != null) {
                // adType 5 is the config value that selects the express container for a
                // NativeResponse.
                if (detailBean.getAdType() == 5) {
                    showBaiduMediaRecommend(nativeResponse,detailBean,aggAd);
                }else {
                    showBaiduData(nativeResponse, detailBean, aggAd);
                }
            }
        } else if (aggAd.getOriginAd() instanceof NativeUnifiedADData) {
            // NativeUnifiedADData always goes to the self-rendered cards through showGDTData.
            showGDTData((NativeUnifiedADData) aggAd.getOriginAd(),detailBean,aggAd);
        } else if (aggAd.getOriginAd() instanceof NativeExpressADView) {
            showGDTMediaRecommendLoad((NativeExpressADView) aggAd.getOriginAd());
            // showGDTMediaRecommendLoad reports nothing itself, so click and show reporting for
            // this class comes from this AggAd listener.
            aggAd.setAdListener(new com.mivolin.adlibrary.ads.AdEventListener() {
                // A click is reported to the manager, the dispatcher, handleAdClick and the switch
                // statistics.
                @Override
                public void onClick() {
                    AdManager.getInstance().onAdClick(aggAd);
                    AdDispatcher.reportAdEventByCode(aggAd);
                    if (mCleanDoneIntentDataInfo != null) {
                        AdStatsReporter.handleAdClick(detailBean, true, mContext, mCleanDoneIntentDataInfo.getmContent(), mCleanDoneIntentDataInfo.getComeFrom(), mSelectUtil.getMessage());
                    }
                    AdStatsReporter.reportAdSwitchClick(detailBean, 1);
                }
                @Override
                public void onShow() {
                    AdManager.getInstance().onAdShow(aggAd,false);
                    AdDispatcher.reportAdShown(aggAd);
                    AdStatsReporter.reportAdSwitchClick(detailBean, 0);
                }
            });
        } else if (aggAd.getOriginAd() instanceof TTFeedAd) {
            // TTFeedAd is passed where showTouTiaoData takes a TTNativeAd, which the compiler
            // accepts only because TTFeedAd is a subtype of TTNativeAd.
            showTouTiaoData((TTFeedAd) aggAd.getOriginAd(),detailBean,aggAd);
        }
    }
    /**
     * Picks the layout from what the response offers. Three or more multi-picture URLs give type
     * 1, and one or two give type 0 with the first URL. Otherwise a main image gives type 2, an
     * icon gives type 0 with the icon, and with neither, type 0 is used with the empty main image
     * URL.
     */
    private void showBaiduData(final NativeResponse nativeResponse, AdControllerInfoList.DetailBean detailBean, AggAd aggAdParam){
        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + nativeResponse);
        if (nativeResponse!= null ) {
            // The display is counted through handleAdClick before any card is built.
            AdStatsReporter.handleAdClick(detailBean, false,  mContext, mCleanDoneIntentDataInfo.getmContent(),  mCleanDoneIntentDataInfo.getComeFrom(), mSelectUtil.getMessage());
            if (nativeResponse.getMultiPicUrls() != null && nativeResponse.getMultiPicUrls().size() > 0) {
                // For example, two picture URLs give the small card with picture 0, while three
                // give the three-image card.
                if (nativeResponse.getMultiPicUrls().size() >= 3) {
                    initHeadAdView(1,null,detailBean,aggAdParam);
                }else{
                    initHeadAdView(0,nativeResponse.getMultiPicUrls().get(0),detailBean,aggAdParam);
                }
            } else if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                initHeadAdView(2,nativeResponse.getImageUrl(),detailBean,aggAdParam);
            } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                initHeadAdView(0,nativeResponse.getIconUrl(),detailBean,aggAdParam);
            } else {
                initHeadAdView(0,nativeResponse.getImageUrl(),detailBean,aggAdParam);
            }
        }
    }
    /**
     * Applies the same choice as showBaiduData using getImgList, getImgUrl and getIconUrl; the
     * display is counted first. For type 1 the main image URL is passed but not read.
     */
    private void showGDTData(final NativeUnifiedADData nativeResponse, AdControllerInfoList.DetailBean detailBean, AggAd aggAdParam) {
        AdStatsReporter.handleAdClick(detailBean, false,  mContext, mCleanDoneIntentDataInfo.getmContent(),  mCleanDoneIntentDataInfo.getComeFrom(), mSelectUtil.getMessage());
        if (nativeResponse.getImgList() != null &&nativeResponse.getImgList().size() > 0) {
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
            // For example, an image list of size 2 gives the small card with entry 0, and size 3
            // gives the three-image card.
            if (nativeResponse.getImgList().size() >= 3) {
                initHeadAdView(1,nativeResponse.getImgUrl(),detailBean,aggAdParam);
            }else {
                initHeadAdView(0,nativeResponse.getImgList().get(0),detailBean,aggAdParam);
            }
        } else if (!TextUtils.isEmpty(nativeResponse.getImgUrl())) {
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + detailBean.getAdsCode());
            initHeadAdView(2,nativeResponse.getImgUrl(),detailBean,aggAdParam);
        } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
            initHeadAdView(0,nativeResponse.getIconUrl(),detailBean,aggAdParam);
        } else {
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
            initHeadAdView(0,nativeResponse.getImgUrl(),detailBean,aggAdParam);
        }
    }

    /**
     * Maps the image mode to a layout: small gives 0, large gives 2, group gives 1 with three or
     * more images and 2 otherwise, video gives 3, and any other mode gives 0, each with the first
     * image's URL. With a null or empty image list no card is built, although handleAdClick has
     * already counted a display.
     */
    private void showTouTiaoData(TTNativeAd ttNativeAd, AdControllerInfoList.DetailBean detailBean, AggAd aggAdParam) {
        if (ttNativeAd != null) {
            AdStatsReporter.handleAdClick(detailBean, false, mContext, mCleanDoneIntentDataInfo.getmContent(), mCleanDoneIntentDataInfo.getComeFrom(), mSelectUtil.getMessage());
            if (ttNativeAd.getImageList() != null && ttNativeAd.getImageList().size() > 0) {
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + ttNativeAd.getImageMode());
                if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
                    initHeadAdView(0,ttNativeAd.getImageList().get(0).getImageUrl(),detailBean,aggAdParam);
                } else if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                    initHeadAdView(2,ttNativeAd.getImageList().get(0).getImageUrl(),detailBean,aggAdParam);
                } else if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                    // A group with fewer than three images falls back to the big card, because
                    // type 1 reads entries 0 to 2.
                    if (ttNativeAd.getImageList().size() >= 3) {
                        initHeadAdView(1,ttNativeAd.getImageList().get(0).getImageUrl(),detailBean,aggAdParam);
                    }else{
                        initHeadAdView(2,ttNativeAd.getImageList().get(0).getImageUrl(),detailBean,aggAdParam);
                    }
                } else if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO){
                    // Video mode passes the first image URL, but the type-3 branch embeds the ad's
                    // own view instead.
                    initHeadAdView(3,ttNativeAd.getImageList().get(0).getImageUrl(),detailBean,aggAdParam);
                } else {
                    initHeadAdView(0,ttNativeAd.getImageList().get(0).getImageUrl(),detailBean,aggAdParam);
                }
            }
        }
    }
    /**
     * Runs a self-promotion icon's action by iconType. Type 1 opens the configured link through
     * the dispatcher, and type 3 starts a download when the basic permissions are granted;
     * otherwise the permission screen opens and an EventToPermissionEvent is posted. Other types
     * and a null icon do nothing.
     */
    private void doOnClick(String adPlaceCode, ADFloatInfo.IconListBean iconBean) {
        if (iconBean != null) {
            int value = iconBean.getIconType();
            int linkType = iconBean.getLinkType();
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + value + StringDecoder.decode("") + adPlaceCode);
            switch (value) {
                case 1:
                    // The link type, web URL and icon name are passed to the dispatcher, which
                    // decides how to open the link.
                    mSelectUtil.openTarget(linkType,iconBean.getWebUrl(),iconBean.getIconName());
                    break;
                case 3:
                    //判断是否有权限
                    if (PermissionChecker.areBasicPermissionsGranted()) {
                        SelfPushView selfPushView = new SelfPushView();
                        // The download receives the icon's URL, file, package, version, class
                        // code, source and id.
                        selfPushView.startDownloadHadPosition(iconBean.getDownUrl(), iconBean.getApkName(), iconBean.getPackName(), iconBean.getIcon(), iconBean.getVerName(), iconBean.getVerCode(), iconBean.getClassCode(), iconBean.getSource(), iconBean.getId());
                    } else {
                        // Without the permissions, the storage permission screen is started and an
                        // EventToPermissionEvent is posted on the default EventBus; the download
                        // is not retried here.
                        CleanPermissionSDK23Activity.start(mContext, PermissionChecker.storagePermissions);
                        EventBus.getDefault().post(new EventToPermissionEvent(StringDecoder.decode("")));
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
