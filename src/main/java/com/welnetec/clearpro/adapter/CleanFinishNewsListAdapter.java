/*
 * Binds a mixed news feed for the clean-finish screen, where a row is a plain article, a pair of
 * online videos, an in-house ad, or a third-party native or express ad. convert hands each row to
 * bindItem, which picks a binder by view type (bindNewsContent, bindExpressAd or bindOnlineVideo)
 * and then calls reportShowOnce. Flags on each MsgListBean (isShowReported, isAdReportShow,
 * isAddToAdList, isHasRead) are the shared state that keeps exposure reports and list registration
 * from repeating when recycled rows are bound again. NativeUnifiedADData items go into newsItems
 * for pauseVideos, resumeVideos and destroyAds, and express views go into expressAdViews for
 * onDestroy. setPageName and setChannel feed the stats calls, so the host should set them before
 * rows are bound or tapped.
 */
package com.welnetec.clearpro.adapter;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mobad.feeds.NativeResponse;
import com.mivolin.adlibrary.ads.AdEventListener;
import com.mivolin.adlibrary.AdManager;
import com.mivolin.adlibrary.bean.AggAd;
import com.mivolin.next.common.log.AdLogUtil;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.welnetec.clearpro.activity.CleanFinishAppListActivity;
import com.welnetec.clearpro.activity.CleanSpecialSubjectActivity;
import com.welnetec.clearpro.adhelper.BaiduNativeViewFactory;
import com.welnetec.clearpro.ad.AdDispatcher;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.cleandone.util.CleanDispatcher;
import com.welnetec.clearpro.cleandone.util.AdConfigHelper;
import com.welnetec.clearpro.cleandone.util.ActionDispatcher;
import com.welnetec.clearpro.cleandone.util.AdStatsReporter;
import com.welnetec.clearpro.cleandone.util.CommonHolder;
import com.welnetec.clearpro.entity.AdControllerInfoList;
import com.welnetec.clearpro.entity.CleanMsgNewsInfo;
import com.welnetec.clearpro.entity.EventToPermissionEvent;
import com.welnetec.clearpro.entity.SelfUrlReportInfo;
import com.welnetec.clearpro.entity.UrlAdInfo;
import com.welnetec.clearpro.helper.PrefsHelper;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.onlinevideo.CleanOnlineVideoActivity;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.ImageLoader;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringChecks;
import com.welnetec.clearpro.util.StringUtils;
import com.welnetec.clearpro.view.SelfPushView;
import com.welnetec.clearpro.webview.UrlDispatcher;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Layouts are chosen per row from the bean's item type, which is why the bean type is the generic
 * argument. Implementing LifecycleObserver lets onDestroy run automatically, but only once the
 * host adds this adapter as an observer of a Lifecycle.
 */
public class CleanFinishNewsListAdapter extends BaseMultiItemQuickAdapter<CleanMsgNewsInfo.MsgListBean, BaseViewHolder> implements LifecycleObserver {

    /**
     * Holds only beans whose AggAd wraps a NativeUnifiedADData; bindAdView adds each one once,
     * guarded by isAddToAdList. It is separate from the adapter data list given to super, and it
     * exists so those SDK objects can be paused, resumed and destroyed together.
     */
    private List<CleanMsgNewsInfo.MsgListBean> newsItems = new ArrayList<>();
    /**
     * Stays null until the first express ad's onShow callback creates it, so onDestroy checks for
     * null. Each NativeExpressADView is added at most once per bean through the isAddToAdList
     * flag.
     */
    private List<NativeExpressADView> expressAdViews;

    /**
     * Read when intents are built in click handlers and inside updateAdConfig, so a value set
     * after binding still applies to later taps. It is null until setPageName is called.
     */
    private String pageName;
    /**
     * Used only as an input to AdConfigHelper.resolveAdSource in updateAdConfig.
     */
    private String channel;

    /**
     * item的类型
     */
    private static final int ITEM_TYPE_NORMAL = 0;
    /**
     * Each bean's item type must be one of these values. Several types share a layout, so the
     * binding code tells them apart by view type and not by layout.
     */
    private static final int ITEM_TYPE_PHOTO = 1;
    private static final int ITEM_TYPE_THREE = 2;
    private static final int ITEM_TYPE_SMALL_IMG = 3;
    private static final int ITEM_TYPE_BAIDU = 4;
    private static final int ITEM_TYPE_AD = 5;
    private static final int ITEM_TYPE_VIDEO = 6;
    private static final int ITEM_TYPE_AD_EXPRESS = 7;
    private static final int ITEM_TYPE_AD_BAIDU_EXPRESS = 8;
    private static final int ITEM_TYPE_SPECIAL_SUB_BIG_IMG = 9;
    private static final int ITEM_TYPE_TT_VIDEO = 10;
    private static final int ITEM_TYPE_AD_ONLINE_VIDEO2 = 11;
    private static final int ITEM_TYPE_GDT = 12;
    private static final int ITEM_TYPE_GDT_LARGE = 13;

    /**
     * Passes the data list to the base adapter and registers a layout for each of the 14 item
     * types. AD and SMALL_IMG share clean_item_news, PHOTO and VIDEO share clean_item_news_video,
     * and AD_EXPRESS and BAIDU share item_clean_finish_newslist_baidu, so their binders must look
     * up the same view ids.
     */
    public CleanFinishNewsListAdapter(Context context, List<CleanMsgNewsInfo.MsgListBean> list, int type) {
        super(list);
        addItemType(ITEM_TYPE_THREE, R.layout.clean_item_news_photo);
        addItemType(ITEM_TYPE_SPECIAL_SUB_BIG_IMG, R.layout.clean_finish_item_special_sub_big_img);
        addItemType(ITEM_TYPE_AD, R.layout.clean_item_news);
        addItemType(ITEM_TYPE_SMALL_IMG, R.layout.clean_item_news);
        addItemType(ITEM_TYPE_PHOTO, R.layout.clean_item_news_video);
        addItemType(ITEM_TYPE_VIDEO, R.layout.clean_item_news_video);
        addItemType(ITEM_TYPE_AD_EXPRESS, R.layout.item_clean_finish_newslist_baidu);
        addItemType(ITEM_TYPE_BAIDU, R.layout.item_clean_finish_newslist_baidu);
        addItemType(ITEM_TYPE_AD_BAIDU_EXPRESS, R.layout.item_clean_finish_newslist_express_ad);
        addItemType(ITEM_TYPE_TT_VIDEO, R.layout.clean_item_tt_video);
        addItemType(ITEM_TYPE_GDT, R.layout.item_clean_finish_newslist_gdt);
        addItemType(ITEM_TYPE_GDT_LARGE, R.layout.clean_item_news_photo_gdt);
        addItemType(ITEM_TYPE_AD_ONLINE_VIDEO2, R.layout.item_cleandone_online_video);
        addItemType(ITEM_TYPE_NORMAL, R.layout.clean_item_news_article);
    }

    /**
     * Every holder passed to convert is created here, which lets convert and the binders treat it
     * as a CommonHolder and use its helper setters.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new CommonHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanMsgNewsInfo.MsgListBean item) {
        // The cast depends on createBaseViewHolder above returning a CommonHolder for every row.
        CommonHolder holder = (CommonHolder) helper;
        bindItem(holder, item);
    }

    /**
     * Calls destroy on each NativeUnifiedADData collected in newsItems, then empties the list. Any
     * exception is caught and printed. If a destroy call throws, the rest of the loop and the
     * clear are skipped.
     */
    @SuppressWarnings("unchecked")
    public void destroyAds() {
        try {

            for (CleanMsgNewsInfo.MsgListBean item : newsItems) {
                // Guards against null beans and beans without an AggAd. The instanceof test is
                // also false for a null origin ad.
                if (item != null && item.getAggAd() != null && item.getAggAd().getOriginAd() instanceof NativeUnifiedADData) {
                    NativeUnifiedADData ad1 = (NativeUnifiedADData) item.getAggAd().getOriginAd();
                    ad1.destroy();
                }
            }
            // Clearing keeps later pause or resume calls away from released ads. The beans keep
            // isAddToAdList set to true, so binding the same bean again does not put it back into
            // newsItems.
            newsItems.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses only the NativeUnifiedADData ads whose pattern type is 2, the same value bindAdView
     * uses to attach a MediaView. Other collected ads are not touched. resumeVideos is its
     * counterpart.
     */
    public void pauseVideos() {
        try {

            for (CleanMsgNewsInfo.MsgListBean item : newsItems) {
                if (item != null && item.getAggAd() != null && item.getAggAd().getOriginAd() instanceof NativeUnifiedADData) {
                    NativeUnifiedADData ad = (NativeUnifiedADData) item.getAggAd().getOriginAd();

                    // Pattern type 2 is also the value updateAdButtons uses to choose the look
                    // button over the download button.
                    if (ad.getAdPatternType() == 2)
                        ad.pauseVideo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike pauseVideos, this calls resume() on every collected ad and adds resumeVideo() only
     * for pattern type 2. Exceptions are printed, and a throw stops the loop at that item.
     */
    public void resumeVideos() {
        try {

            for (CleanMsgNewsInfo.MsgListBean item : newsItems) {
                if (item != null && item.getAggAd() != null && item.getAggAd().getOriginAd() instanceof NativeUnifiedADData) {
                    NativeUnifiedADData ad = (NativeUnifiedADData) item.getAggAd().getOriginAd();
                    // bindAdView also calls resume() on an ad during binding when its AggAd
                    // reports isIntoTransit.
                    ad.resume();
                    if (ad.getAdPatternType() == 2)
                        ad.resumeVideo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys every express ad view registered by the onShow callbacks and empties the list.
     * NativeUnifiedADData items are not released here; the host has to call destroyAds for those.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (expressAdViews != null) {
            for (NativeExpressADView expressADView : expressAdViews) {
                expressADView.destroy();
            }
            expressAdViews.clear();
        }
    }


    /**
     * Stored as given, including null. Click handlers read the field at tap time.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Takes effect for the next updateAdConfig call, which runs on ad shows and clicks.
     */
    public void setChannel(String channelName) {
        this.channel = channelName;
    }

    /**
     * Routes by view type. AD_BAIDU_EXPRESS runs bindNewsContent and then bindExpressAd.
     * AD_ONLINE_VIDEO2 runs only bindOnlineVideo. Every other listed type runs bindNewsContent
     * only. An unknown type binds nothing but still reaches reportShowOnce.
     */
    protected void bindItem(final CommonHolder holder, final CleanMsgNewsInfo.MsgListBean bean) {
        switch (holder.getItemViewType()) {
            case ITEM_TYPE_NORMAL:
                bindNewsContent(holder, bean);
                break;
            case ITEM_TYPE_PHOTO:
                bindNewsContent(holder, bean);
                break;
            case ITEM_TYPE_THREE:
                bindNewsContent(holder, bean);
                break;
            case ITEM_TYPE_SMALL_IMG:
                bindNewsContent(holder, bean);
                break;
            case ITEM_TYPE_BAIDU:
                bindNewsContent(holder, bean);
                break;
            case ITEM_TYPE_AD:
                bindNewsContent(holder, bean);
                break;
            case ITEM_TYPE_VIDEO:
                bindNewsContent(holder, bean);
                break;
            case ITEM_TYPE_AD_EXPRESS:
                bindNewsContent(holder, bean);
                break;
            case ITEM_TYPE_AD_BAIDU_EXPRESS:
                // bindNewsContent has no case for this type, so it only applies the shared steps:
                // it hides the small logo icon, sets news_summary_ad visibility and hides the
                // ptime view. The express container is then filled by bindExpressAd.
                bindNewsContent(holder, bean);
                bindExpressAd(holder, bean);
                break;
            case ITEM_TYPE_SPECIAL_SUB_BIG_IMG:
                bindNewsContent(holder, bean);
                break;
            case ITEM_TYPE_TT_VIDEO:
                bindNewsContent(holder, bean);
                break;
            case ITEM_TYPE_AD_ONLINE_VIDEO2:
                bindOnlineVideo(holder, bean);
                break;
            case ITEM_TYPE_GDT:
                bindNewsContent(holder, bean);
                break;
            case ITEM_TYPE_GDT_LARGE:
                bindNewsContent(holder, bean);
                break;
            default:
                break;
        }
        // Runs after the type binding, so a flag already set there makes it a no-op. For example,
        // bindOnlineVideo sets isShowReported whenever it gets past its empty-list check, so a
        // video row is never reported again here.
        reportShowOnce(bean);

    }

    /**
     * Fills up to two video slots from the bean's video list. Slot one always uses element 0, and
     * slot two uses element 1 or is hidden. A null or empty list returns before any view is
     * touched. In that case isShowReported stays false, and reportShowOnce may report the row
     * instead.
     */
    private void bindOnlineVideo(final CommonHolder holder, final CleanMsgNewsInfo.MsgListBean bean) {
        // Reduces to "list is null or has no elements"; the inner null check repeats the first
        // one.
        if (bean.getVideoList() == null || (bean.getVideoList() != null && bean.getVideoList().size() == 0)) {
            return;
        }
        // The "more" button starts CleanOnlineVideoActivity with pageName and an integer extra of
        // 1, where the item taps below pass 0. It also fires a tracker event on each tap.
        holder.getView(R.id.tv_more_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdEventTracker.reportEvent(mContext, StringDecoder.decode(""));
                Intent intent = new Intent(mContext, CleanOnlineVideoActivity.class);
                intent.putExtra(StringDecoder.decode(""), pageName);
                intent.putExtra(StringDecoder.decode(""), 1);
                mContext.startActivity(intent);
            }
        });
        GlideImageLoader.loadCachedImageResized((ImageView) holder.getView(R.id.iv_bigpic), bean.getVideoList().get(0).getCover(), R.color.bg_dddddd, mContext);
        GlideImageLoader.loadImageWithTransform((ImageView) holder.getView(R.id.head_icon), bean.getVideoList().get(0).getUserAvatar(), R.drawable.shape_eeeeee_circle_corner4, mContext);
        // Counts of 10000 or more are shown as count / 10000 using integer division, followed by a
        // decoded suffix. For example, 25600 gives "2" and 19999 gives "1", while 9999 stays
        // "9999". A second decoded suffix is then appended in both cases.
        holder.setTextContent(R.id.tv_play_num, (bean.getVideoList().get(0).getVideoWatchCount() >= 10000 ? bean.getVideoList().get(0).getVideoWatchCount() / 10000 + StringDecoder.decode("") : bean.getVideoList().get(0).getVideoWatchCount() + "") + StringDecoder.decode(""));
        holder.setTextContent(R.id.tv_love_num, (bean.getVideoList().get(0).getDiggCount() >= 10000 ? bean.getVideoList().get(0).getDiggCount() / 10000 + StringDecoder.decode("") : bean.getVideoList().get(0).getDiggCount() + "") + StringDecoder.decode(""));
        holder.setTextContent(R.id.tv_head_name, bean.getVideoList().get(0).getUsername());
        // formatTitle runs only on a non-empty title. If the formatted result is empty, or the
        // title itself was empty, the raw title is shown, and that may be null or empty.
        String filterParam = null;
        if (!StringUtils.isEmpty(bean.getVideoList().get(0).getTitle())) {
            filterParam = AppUtils.formatTitle(bean.getVideoList().get(0).getTitle());
        }
        if (StringUtils.isEmpty(filterParam)) {
            holder.setTextContent(R.id.tv_desc, bean.getVideoList().get(0).getTitle());
        } else {
            holder.setTextContent(R.id.tv_desc, filterParam);
        }
        // The exposure upload for video 0 depends on isShowReported, but the flag is set further
        // down. Both the one-video branch and the two-video branch set it on this same first bind,
        // so this upload runs once per bean.
        if (!bean.isShowReported()) {
            //上报
            AdApiClient.uploadStats(StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    bean.getFromType(),
                    pageName,
                    bean.getVideoList().get(0).getTitle(),
                    bean.getVideoList().get(0).getTitle(),
                    bean.getVideoList().get(0).getDiggCount() + "",
                    bean.getVideoList().get(0).getShareCount() + "",
                    bean.getVideoList().get(0).getVideoDuration(),
                    bean.getVideoList().get(0).getCallbackExtra()
            );

        }

        // A tap on slot one opens the player with a one-element list holding only video 0, stored
        // as a Serializable in the bundle. It also uploads click stats, and that upload is not
        // deduplicated, so every tap sends one.
        holder.getView(R.id.item_content_rlyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CleanOnlineVideoActivity.class);
                intent.putExtra(StringDecoder.decode(""), pageName);
                Bundle bundle = new Bundle();
                intent.putExtra(StringDecoder.decode(""), 0);
                AdEventTracker.reportEvent(mContext, StringDecoder.decode(""));
                // A failure while building the bundle is caught and printed. The activity still
                // starts without the video list in that case.
                try {
                    if (bean.getVideoList() != null) {
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(bean.getVideoList().get(0));
                        bundle.putSerializable(StringDecoder.decode(""), arrayList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                //上报
                AdApiClient.uploadStats(StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        bean.getFromType(),
                        pageName,
                        bean.getVideoList().get(0).getTitle(),
                        bean.getVideoList().get(0).getTitle(),
                        bean.getVideoList().get(0).getDiggCount() + "",
                        bean.getVideoList().get(0).getShareCount() + "",
                        bean.getVideoList().get(0).getVideoDuration(),
                        bean.getVideoList().get(0).getCallbackExtra()
                );
            }
        });

        // With a single video, only video 0 needed an exposure upload, so the bean is marked
        // reported here and the second slot is hidden.
        if (bean.getVideoList().size() <= 1) {
            bean.setShowReported(true);
            holder.setViewVisible(R.id.item_two_rlyt, false);
        } else {
            // The check still sees false on the first bind, because the flag for video 0 has not
            // been set yet. Both videos are therefore uploaded once, in the same first bind.
            if (!bean.isShowReported()) {
                bean.setShowReported(true);
                //上报
                AdApiClient.uploadStats(StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        bean.getFromType(),
                        pageName,
                        bean.getVideoList().get(1).getTitle(),
                        bean.getVideoList().get(1).getTitle(),
                        bean.getVideoList().get(1).getDiggCount() + "",
                        bean.getVideoList().get(1).getShareCount() + "",
                        bean.getVideoList().get(1).getVideoDuration(),
                        bean.getVideoList().get(1).getCallbackExtra()
                );
            }
            // The second slot repeats the first-slot binding against the view ids ending in 2,
            // with the same 10000 scaling for counts.
            GlideImageLoader.loadCachedImageResized((ImageView) holder.getView(R.id.iv_bigpic2), bean.getVideoList().get(1).getCover(), R.color.bg_dddddd, mContext);
            GlideImageLoader.loadImageWithTransform((ImageView) holder.getView(R.id.head_icon2), bean.getVideoList().get(1).getUserAvatar(), R.drawable.shape_eeeeee_circle_corner4, mContext);
            holder.setTextContent(R.id.tv_play_num2, (bean.getVideoList().get(1).getVideoWatchCount() >= 10000 ? bean.getVideoList().get(1).getVideoWatchCount() / 10000 + StringDecoder.decode("") : bean.getVideoList().get(1).getVideoWatchCount() + "") + StringDecoder.decode(""));
            holder.setTextContent(R.id.tv_love_num2, (bean.getVideoList().get(1).getDiggCount() >= 10000 ? bean.getVideoList().get(1).getDiggCount() / 10000 + StringDecoder.decode("") : bean.getVideoList().get(1).getDiggCount() + "") + StringDecoder.decode(""));
            holder.setTextContent(R.id.tv_head_name2, bean.getVideoList().get(1).getUsername());
            // Resetting filterParam to null when the second title is empty keeps video 0's
            // formatted title from being reused for video 1.
            if (!StringUtils.isEmpty(bean.getVideoList().get(1).getTitle())) {
                filterParam = AppUtils.formatTitle(bean.getVideoList().get(1).getTitle());
            } else {
                filterParam = null;
            }
            if (StringUtils.isEmpty(filterParam)) {
                holder.setTextContent(R.id.tv_desc2, bean.getVideoList().get(1).getTitle());
            } else {
                holder.setTextContent(R.id.tv_desc2, filterParam);
            }
            // The listener checks the list size again at tap time because it reads the bean's live
            // list, not a value captured at bind time. Without a second element, the player starts
            // without a video list.
            holder.getView(R.id.item_content_rlyt2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CleanOnlineVideoActivity.class);
                    intent.putExtra(StringDecoder.decode(""), pageName);
                    Bundle bundle = new Bundle();
                    AdEventTracker.reportEvent(mContext, StringDecoder.decode(""));
                    try {
                        if (bean.getVideoList() != null && bean.getVideoList().size() > 1) {
                            ArrayList arrayList = new ArrayList();
                            arrayList.add(bean.getVideoList().get(1));
                            bundle.putSerializable(StringDecoder.decode(""), arrayList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    //上报
                    AdApiClient.uploadStats(StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            bean.getFromType(),
                            pageName,
                            bean.getVideoList().get(1).getTitle(),
                            bean.getVideoList().get(1).getTitle(),
                            bean.getVideoList().get(1).getDiggCount() + "",
                            bean.getVideoList().get(1).getShareCount() + "",
                            bean.getVideoList().get(1).getVideoDuration(),
                            bean.getVideoList().get(1).getCallbackExtra()
                    );
                }
            });
        }
    }


    /**
     * Handles an AggAd whose origin is either a NativeExpressADView or a NativeResponse, and does
     * nothing when the bean has no AggAd. The express view is rendered and moved into
     * express_ad_container. For a NativeResponse, a view is built by BaiduNativeViewFactory and
     * the click and impression calls are wired by hand. The AdEventListener set at the end acts
     * only for express-view origins.
     */
    private void bindExpressAd(final CommonHolder holder, final CleanMsgNewsInfo.MsgListBean bean) {
        final AggAd ad = bean.getAggAd();
        if (ad != null) {
            if (ad.getOriginAd() instanceof NativeExpressADView) {
                final NativeExpressADView view = (NativeExpressADView) ad.getOriginAd();
                if (view == null) {
                    ad.setAdListener(new AdEventListener() {
                        @Override
                        public void onClick() {
                            if (ad.getOriginAd() instanceof NativeExpressADView) {
                                AdManager.getInstance().onAdClick(ad);
                                AdDispatcher.reportAggAdClicked(ad.getAdParam());
                                updateAdConfig(bean, 1);
                            }
                        }

                        @Override
                        public void onShow() {
                            if (ad.getOriginAd() instanceof NativeExpressADView) {
                                if (!bean.isShowReported() || !bean.isAdReportShow()) {
                                    AdManager.getInstance().onAdShow(ad);

                                    AdDispatcher.reportAdShown(ad);
                                    updateAdConfig(bean, 0);
                                    bean.setShowReported(true);
                                    bean.setAdReportShow(true);
                                }
                                if (expressAdViews == null) {
                                    expressAdViews = new ArrayList<>();
                                }
                                if (!bean.isAddToAdList()) {
                                    expressAdViews.add((NativeExpressADView) ad.getOriginAd());
                                    bean.setAddToAdList(true);
                                }
                            }
                        }
                    });
                }
                // render is called on each bind before the view is attached.
                view.render();
                FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.express_ad_container);
                // If the container already shows this exact view, the method returns here. That
                // return also skips setting the AdEventListener below, so the listener from the
                // earlier bind stays in place.
                if (frameLayout.getChildCount() > 0 && frameLayout.getChildAt(0) == view)
                    return;
                else if (frameLayout.getChildCount() > 0)
                    frameLayout.removeAllViews();
                // An Android View can have only one parent, and addView throws if it already has
                // one. The view is therefore detached from any earlier container, such as another
                // recycled row, before it is added.
                if (view.getParent() != null)
                    ((ViewGroup) view.getParent()).removeView(view);
                frameLayout.addView(view);
            } else if (ad.getOriginAd() instanceof NativeResponse) {
                // The show report runs unless both isShowReported and isAdReportShow are already
                // true, then it sets both. A bean that had only one flag set still gets its ad
                // show reported once.
                if (!bean.isShowReported() || !bean.isAdReportShow()) {
                    updateAdConfig(bean, 0);
                    AdManager.getInstance().onAdShow(ad);
                    AdDispatcher.reportAdByCode(ad);
                    bean.setShowReported(true);
                    bean.setAdReportShow(true);
                }
                final NativeResponse nr = (NativeResponse) ad.getOriginAd();
                // recordImpression is called on every bind, unlike the flag-gated reports above
                // it.
                nr.recordImpression(holder.getView(R.id.express_ad_container));
                // A new ad view is built from the response each time this branch binds.
                final BaiduNativeViewFactory factory = new BaiduNativeViewFactory();
                final View adView = factory.createAdView(mContext, nr);

                ((ViewGroup) holder.getView(R.id.express_ad_container)).addView(adView);
                // Each tap passes the click to the response first, then to the manager, the stats
                // call and updateAdConfig with event 1. Clicks are not deduplicated.
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nr.handleClick(adView);
                        AdManager.getInstance().onAdClick(ad);
                        AdDispatcher.reportAdEventByCode(ad);
                        updateAdConfig(bean, 1);

                    }
                });
            }

            // onClick and onShow both check that the origin is a NativeExpressADView, so for a
            // NativeResponse origin this listener does nothing. onShow reports exposure once
            // through the two flags and registers the view once in expressAdViews, which is the
            // list onDestroy later destroys.
            ad.setAdListener(new AdEventListener() {
                @Override
                public void onClick() {
                    if (ad.getOriginAd() instanceof NativeExpressADView) {
                        AdManager.getInstance().onAdClick(ad);
                        AdDispatcher.reportAggAdClicked(ad.getAdParam());
                        updateAdConfig(bean, 1);
                    }
                }

                @Override
                public void onShow() {

                    if (ad.getOriginAd() instanceof NativeExpressADView) {
                        if (!bean.isShowReported() || !bean.isAdReportShow()) {
                            AdManager.getInstance().onAdShow(ad);

                            AdDispatcher.reportAdShown(ad);
                            updateAdConfig(bean, 0);
                            bean.setShowReported(true);
                            bean.setAdReportShow(true);

                        }
                        // The list is created lazily on the first express show, which is why
                        // onDestroy checks for null.
                        if (expressAdViews == null) {
                            expressAdViews = new ArrayList<>();
                        }
                        if (!bean.isAddToAdList()) {
                            expressAdViews.add((NativeExpressADView) ad.getOriginAd());
                            bean.setAddToAdList(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads the URL into news_ad_photo_iv with gray placeholders. When the image size is known,
     * the view is resized to the screen width minus dip2pxWithAppContext(24), with the height
     * following the image's aspect ratio. For example, a 1080 px screen with a 72 px margin gives
     * a width of 1008, and a 640x360 image then gives a height of 567. The view's layout params
     * must be FrameLayout.LayoutParams.
     */
    private void loadAdImage(final CommonHolder holder, String url) {

        holder.loadImageWithCallback(mContext, R.id.news_ad_photo_iv, url, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle,
                new ImageLoader.SizeReadyCallback() {
                    @Override
                    public void onSizeReady(int width, int height) {
                        View v = holder.getView(R.id.news_ad_photo_iv);
                        FrameLayout.LayoutParams vp = (FrameLayout.LayoutParams) v.getLayoutParams();
                        vp.width = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2pxWithAppContext(24);
                        // The ratio uses float math. A height of 0 gives an infinite ratio, and a
                        // 0x0 image gives NaN; both end up as a view height of 0 instead of
                        // throwing.
                        vp.height = (int) (vp.width / ((width * 1.0f) / height));
                        v.setLayoutParams(vp);
                    }
                });
    }

    /**
     * Fills an AdControllerInfoList.DetailBean from the row's title, description, resolved source
     * code, resource and ads id, and sends it to AdStatsReporter.reportAdSwitchClick with the
     * event. Callers in this adapter pass 0 for a show and 1 for a click. When AdConfigHelper has
     * no detail for the bean's ads code, a bean is built and logged, but the report call runs only
     * in the branch where a detail was found.
     */
    private void updateAdConfig(CleanMsgNewsInfo.MsgListBean bean, int event) {
        AdControllerInfoList.DetailBean detailBean = AdConfigHelper.getCurrentDetail(bean.getAdsCode());
        // The ads code written into the detail comes from resolveAdSource, which receives the
        // adapter's channel and pageName and not just the bean's own ads code.
        String newsSource = AdConfigHelper.resolveAdSource(bean, channel, pageName);
        if (detailBean == null) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + newsSource + StringDecoder.decode("") + bean.getAdsCode());
            detailBean = new AdControllerInfoList.DetailBean();
            detailBean.setTitle(bean.getTitle());
            detailBean.setDesc(bean.getDescription());
            detailBean.setAdsCode(newsSource);
            detailBean.setId(bean.getId());
            detailBean.setResource(bean.getResource());

            if (bean.getAdContent() != null) {
                detailBean.setAppPackage(bean.getAdContent().getPackName());
                List<AdControllerInfoList.DetailBean.CommonSwitchBean> entries = new ArrayList<>();
                AdControllerInfoList.DetailBean.CommonSwitchBean commonSwitchBean = new AdControllerInfoList.DetailBean.CommonSwitchBean();
                commonSwitchBean.setAdsId(bean.getAdsId());
                entries.add(commonSwitchBean);
                detailBean.setCommonSwitch(entries);
            }
        } else {

            // The fields are written directly onto the object returned by getCurrentDetail.
            detailBean.setTitle(bean.getTitle());
            detailBean.setDesc(bean.getDescription());
            detailBean.setAdsCode(newsSource);
            detailBean.setResource(bean.getResource());

            if (bean.getAdContent() != null) {
                detailBean.setAppPackage(bean.getAdContent().getPackName());
                // Only the first commonSwitch entry gets the ads id. When the list is null, empty
                // or starts with null, it is replaced by a new one-entry list.
                if (detailBean.getCommonSwitch() != null && detailBean.getCommonSwitch().size() > 0 && detailBean.getCommonSwitch().get(0) != null) {
                    detailBean.getCommonSwitch().get(0).setAdsId(bean.getAdsId());
                } else {
                    List<AdControllerInfoList.DetailBean.CommonSwitchBean> entries = new ArrayList<>();
                    AdControllerInfoList.DetailBean.CommonSwitchBean commonSwitchBean = new AdControllerInfoList.DetailBean.CommonSwitchBean();
                    commonSwitchBean.setAdsId(bean.getAdsId());
                    entries.add(commonSwitchBean);
                    detailBean.setCommonSwitch(entries);
                }
            }

            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + detailBean.getAdsCode() + StringDecoder.decode("") + bean.getResource());
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + detailBean.getDesc() + StringDecoder.decode("") + bean.getIndex());
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + detailBean.getDesc() + StringDecoder.decode("") + bean.getIndex()
                    + StringDecoder.decode("") + detailBean.getAdsCode() + StringDecoder.decode("") + bean.getAdsCode()
                    + StringDecoder.decode("") + bean.getResource() + StringDecoder.decode("") + detailBean.getCommonSwitch());
            AdStatsReporter.reportAdSwitchClick(detailBean, event);
        }

    }

    /**
     * Wires the click handler for in-house ads described by getAdContent, which must be non-null.
     * For ad type 1 without the basic permissions, the tap only opens the permission screen and
     * posts an EventBus event: there is no read mark and no report. Otherwise the row is marked
     * read and recolored, two tracker events fire, and the action depends on ad type (0 link, 1
     * download, 2 app list, 4 wake the target app or open its backup URL). reportApkAd is then
     * sent with handle code 5 for every type.
     */
    private void onClickSelfAdItemData(final CommonHolder helper, final int viewId, final CleanMsgNewsInfo.MsgListBean listBean) {
        helper.bindClickListener(viewId, new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Only download ads, type 1, need the basic permissions before anything else
                // happens.
                if (listBean.getAdContent().getAdType() == 1 && !PermissionChecker.areBasicPermissionsGranted()) {
                    CleanPermissionSDK23Activity.start(mContext, PermissionChecker.getRequiredPermissions());
                    EventBus.getDefault().post(new EventToPermissionEvent(StringDecoder.decode("")));
                } else {
                    listBean.setHasRead(true);
                    applyTitleColors(helper, listBean);

                    AdEventTracker.reportEvent(mContext, StringDecoder.decode(""));
                    AdEventTracker.reportEvent(mContext, StringDecoder.decode(""));

                    if (listBean.getAdContent().getAdType() == 0) {
                        String pathString = listBean.getAdContent().getPathurl();
                        // The two conditions together reduce to linkOpenType == 1. In that case
                        // the path is started as an external intent with FLAG_ACTIVITY_NEW_TASK.
                        // Any other value routes the path, with the company name and phone extras,
                        // through UrlDispatcher.
                        if (listBean.getAdContent().getLinkOpenType() != 0 && listBean.getAdContent().getLinkOpenType() == 1) {
                            Intent hintent = new Intent(StringDecoder.decode(""));
                            hintent.addCategory(StringDecoder.decode(""));
                            hintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            hintent.setData(Uri.parse(pathString));
                            mContext.startActivity(hintent);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra(StringDecoder.decode(""), pathString);
                            intent.putExtra(StringDecoder.decode(""), listBean.getAdContent().getCompanyFullName());
                            intent.putExtra(StringDecoder.decode(""), listBean.getAdContent().getCompanyShortName());
                            intent.putExtra(StringDecoder.decode(""), listBean.getAdContent().getCompanyTel());
                            UrlDispatcher.getInstance().handleIntent(mContext, intent);
                        }
                    } else if (listBean.getAdContent().getAdType() == 1) {
                        /********执行下载*********/
                        SelfPushView selfPushView = new SelfPushView();
                        selfPushView.startDownload(listBean.getAdContent().getDownUrl(), listBean.getAdContent().getAppName(), listBean.getAdContent().getPackName(), listBean.getAdContent().getIcon(), listBean.getAdContent().getVerName(),
                                listBean.getAdContent().getAppVerCode(), listBean.getAdContent().getClassCode(), listBean.getAdContent().getInfokey());
                    } else if (listBean.getAdContent().getAdType() == 2) {
                        Intent mini_apps = new Intent(mContext, CleanFinishAppListActivity.class);
                        mini_apps.putExtra(StringDecoder.decode(""), listBean.getAdContent().getClassCode());
                        mContext.startActivity(mini_apps);
                    } else if (listBean.getAdContent().getAdType() == 4) {
                        // The target app is woken only when the wake package name is present and
                        // installed. A failure to start it, such as no matching activity, is
                        // caught and printed. Otherwise the backup URL goes to UrlDispatcher.
                        if (!StringUtils.isEmpty(listBean.getAdContent().getWakePackname()) && AppUtils.isAppInstalled(listBean.getAdContent().getWakePackname())) {

                            try {
                                Intent hintent = new Intent(StringDecoder.decode(""));
                                hintent.addCategory(StringDecoder.decode(""));
                                hintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                hintent.setData(Uri.parse(listBean.getAdContent().getPathurl()));
                                mContext.startActivity(hintent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Intent intent = new Intent();
                            intent.putExtra(StringDecoder.decode(""), listBean.getAdContent().getBackupUrl());
                            UrlDispatcher.getInstance().handleIntent(mContext, intent);
                        }

                    }
                    // Handle code 5 is sent for clicks, while reportShowOnce sends 7 for in-house
                    // exposures.
                    reportApkAd(listBean.getAdContent(), 5);
                }

            }
        });
    }

    /**
     * Without an AggAd, a tap on the row at viewId marks it read and opens its content. A
     * special-subject item (content type 3, layout type 2, no detail URL) opens
     * CleanSpecialSubjectActivity by keyword, and every other case sends detailUrl to
     * UrlDispatcher with a boolean extra. Each such tap also calls reportEvent2 with the callback
     * extra. With an AggAd, the SDK binding is chosen by ad source (2, 4 or 10), and any other
     * source binds nothing before the dispatch at the end.
     */
    private void bindAdView(final CommonHolder holder, int viewId, final CleanMsgNewsInfo.MsgListBean bean, final NativeAdContainer container) {
        final AggAd aggAd = bean.getAggAd();
        if (aggAd == null) {
            holder.bindClickListener(viewId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    bean.setHasRead(true);
                    applyTitleColors(holder, bean);

                    if (bean.getContentType() == 3
                            && bean.getLayoutType() == 2
                            && StringUtils.isEmpty(bean.getDetailUrl())
                    ) {
                        Intent thread_id = new Intent(mContext, CleanSpecialSubjectActivity.class);
                        thread_id.putExtra(StringDecoder.decode(""), bean.getKeyword());
                        mContext.startActivity(thread_id);
                    } else if (bean.getContentType() == 3
                            && bean.getLayoutType() == 2
                            && !StringUtils.isEmpty(bean.getDetailUrl())) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString(StringDecoder.decode(""), bean.getDetailUrl());
                        bundle.putBoolean(StringDecoder.decode(""), true);
                        intent.putExtras(bundle);
                        UrlDispatcher.getInstance().handleIntent(mContext, intent);
                    } else {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString(StringDecoder.decode(""), bean.getDetailUrl());
                        bundle.putBoolean(StringDecoder.decode(""), true);
                        intent.putExtras(bundle);
                        UrlDispatcher.getInstance().handleIntent(mContext, intent);
                    }

                    AdApiClient.reportEvent2(bean.getCallbackExtra(), StringDecoder.decode(""));
                }
            });
        } else {
            switch (bean.getAdSource()) {
                case 2:
                    // Before binding, the media view is hidden and the still image is shown. A
                    // video-pattern ad switches them further down.
                    holder.setGone(R.id.gdt_media_view, false);
                    holder.setGone(R.id.news_ad_photo_iv, true);
                    // The cast assumes that ad source 2 always comes with a NativeUnifiedADData
                    // origin; any other origin throws ClassCastException here.
                    final NativeUnifiedADData ad = (NativeUnifiedADData) aggAd.getOriginAd();
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + ad.getTitle());
                    if (aggAd.isIntoTransit()) {
                        ad.resume();
                        AdLogUtil.report(StringDecoder.decode(""),
                                StringDecoder.decode("") + ad.getTitle() + StringDecoder.decode("") + holder.getLayoutPosition());
                    }
                    // Only the row view is made clickable for the SDK. The layout params passed to
                    // bindAdToView are zero-sized and anchored to the bottom-right of the
                    // container.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(holder.getView(viewId));
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0);
                    lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    ad.bindAdToView(mContext, container, lp, clickableViews);
                    // The bean is registered once so that pauseVideos, resumeVideos and destroyAds
                    // can reach this ad.
                    if (!bean.isAddToAdList()) {
                        newsItems.add(bean);
                        bean.setAddToAdList(true);
                        LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + ad.getTitle() + StringDecoder.decode("") + ad.getDesc() + StringDecoder.decode("") + aggAd.getUuid() + StringDecoder.decode("") + newsItems.size());
                    }
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + ad.getTitle() + StringDecoder.decode("") + ad.getDesc() + StringDecoder.decode("") + aggAd.getUuid());
                    // The listener is set again on each bind. Exposure is reported at most once
                    // through the two flags. Clicks are reported on every call, and each click
                    // also marks the row read and recolors it at once.
                    ad.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {


                            if (!bean.isShowReported() || !bean.isAdReportShow()) {
                                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + ad.getTitle() + StringDecoder.decode("") + ad.getDesc() + StringDecoder.decode("") + aggAd.getUuid());
                                AdDispatcher.reportAdShown(aggAd);
                                updateAdConfig(bean, 0);
                                bean.setShowReported(true);
                                bean.setAdReportShow(true);
                            }

                        }

                        @Override
                        public void onADClicked() {
                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + ad.getTitle() + StringDecoder.decode("") + ad.getDesc() + StringDecoder.decode("") + aggAd.getUuid());
                            bean.setHasRead(true);
                            applyTitleColors(holder, bean);
                            AdManager.getInstance().onAdClick(aggAd);
                            AdDispatcher.reportAggAdClicked(aggAd.getAdParam());
                            updateAdConfig(bean, 1);
                        }

                        @Override
                        public void onADStatusChanged() {

                        }

                        @Override
                        public void onADError(AdError adError) {

                        }
                    });

                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + String.valueOf(ad.getAdPatternType()));
                    // Pattern type 2 binds a MediaView. The image view becomes INVISIBLE rather
                    // than GONE, so it keeps its space in the layout until a video callback
                    // changes it.
                    if (ad.getAdPatternType() == 2) {
                        holder.setViewVisible(R.id.gdt_media_view, true);
                        holder.setViewVisible(R.id.new_photo_video_iv, true);
                        holder.getView(R.id.news_ad_photo_iv).setVisibility(View.INVISIBLE);

                        MediaView mediaView = (MediaView) holder.getView(R.id.gdt_media_view);
                        // The media view is emptied first so that content from an earlier bind of
                        // this recycled row does not stay inside it.
                        mediaView.removeAllViews();
                        VideoOption.Builder videoBuilder = new VideoOption.Builder();
                        // The autoplay policy passed to the SDK is 0 when
                        // StringChecks.matchesThird holds and 1 otherwise.
                        if (StringChecks.matchesThird()) {
                            videoBuilder.setAutoPlayPolicy(0);

                        } else
                            videoBuilder.setAutoPlayPolicy(1);
                        VideoOption videoOption = videoBuilder.build();
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode("") + ad.getTitle());
                        ad.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                            @Override
                            public void onVideoInit() {
                                LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                            }

                            @Override
                            public void onVideoLoading() {
                                LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));

                            }

                            @Override
                            public void onVideoReady() {
                                LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                            }

                            @Override
                            public void onVideoStart() {
                                LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));

                            }

                            @Override
                            public void onVideoPause() {
                                LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));

                            }

                            @Override
                            public void onVideoResume() {
                                LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));

                            }

                            // When the video completes, the player is hidden and the still image
                            // returns. onVideoError does the same swap using setGone.
                            @Override
                            public void onVideoCompleted() {

                                LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode(""));
                                holder.setViewVisible(R.id.gdt_media_view, false);
                                holder.setViewVisible(R.id.news_ad_photo_iv, true);
                            }

                            @Override
                            public void onVideoError(AdError adError) {
                                LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, adError.getErrorMsg());
                                holder.setGone(R.id.gdt_media_view, false);
                                holder.setGone(R.id.news_ad_photo_iv, true);
                            }

                            // Once the video has loaded, only the player stays visible: the still
                            // image, the video badge and the small ad logo are hidden.
                            @Override
                            public void onVideoLoaded(int i) {
                                LogWriter.writeLog(LogWriter.logTag, LogWriter.logTag, StringDecoder.decode("") + i);

                                holder.setViewVisible(R.id.gdt_media_view, true);
                                holder.setViewVisible(R.id.news_ad_photo_iv, false);
                                holder.setViewVisible(R.id.new_photo_video_iv, false);
                                holder.setViewVisible(R.id.news_summary_photo_iv_small_icon, false);
                            }

                            @Override
                            public void onVideoStop() {

                            }

                            @Override
                            public void onVideoClicked() {

                            }
                        });
                    }


                    // For this source, onAdShow is called on every bind and not gated by the show
                    // flags.
                    AdManager.getInstance().onAdShow(aggAd);

                    break;
                // Video-material responses get no impression, report or click handler here. Other
                // materials record an impression on every bind, report exposure once through the
                // flags, and get a row click that passes the tap to the response and reports it
                // each time.
                case 4: {
                    final NativeResponse nr = (NativeResponse) aggAd.getOriginAd();
                    if (!nr.getMaterialType().equals(NativeResponse.MaterialType.VIDEO)) {
                        nr.recordImpression(holder.getView(viewId));
                        if (!bean.isShowReported() || !bean.isAdReportShow()) {
                            AdManager.getInstance().onAdShow(aggAd);
                            AdDispatcher.reportAdByCode(aggAd);
                            updateAdConfig(bean, 0);

                            bean.setShowReported(true);
                            bean.setAdReportShow(true);
                        }
                        holder.bindClickListener(viewId, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bean.setHasRead(true);
                                nr.handleClick(view);
                                AdManager.getInstance().onAdClick(aggAd);
                                applyTitleColors(holder, bean);
                                AdDispatcher.reportAdEventByCode(aggAd);
                                updateAdConfig(bean, 1);

                            }
                        });
                    }
                }

                break;

                // The row is registered as both the click view and the creative view. Only
                // onAdCreativeClick reports a click, marks the row read and recolors it;
                // onAdClicked is left empty. Exposure is reported once through the flags.
                case 10:
                    if (aggAd.getOriginAd() instanceof TTFeedAd) {
                        TTFeedAd ttFeedAd = (TTFeedAd) aggAd.getOriginAd();
                        ttFeedAd.getImageMode();
                        List<View> clickView1 = new ArrayList<>();
                        clickView1.add(holder.getView(viewId));

                        List<View> creativeView1 = new ArrayList<>();
                        creativeView1.add(holder.getView(viewId));
                        ttFeedAd.registerViewForInteraction((ViewGroup) holder.getView(viewId), clickView1, creativeView1, new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {

                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {
                                bean.setHasRead(true);
                                applyTitleColors(holder, bean);
                                AdManager.getInstance().onAdClick(aggAd);
                                updateAdConfig(bean, 1);
                                AdDispatcher.reportAdClicked(aggAd);
                            }

                            @Override
                            public void onAdShow(TTNativeAd ad) {
                                if (!bean.isShowReported() || !bean.isAdReportShow()) {
                                    AdManager.getInstance().onAdShow(aggAd);
                                    AdDispatcher.dispatchAd(aggAd);
                                    updateAdConfig(bean, 0);
                                    bean.setShowReported(true);
                                    bean.setAdReportShow(true);
                                }
                            }
                        });


                    }
                    break;
                default:
                    break;
            }
            // Every ad row ends with a CleanDispatcher call. The choice between them compares the
            // ads code with a decoded constant. Because equals is called on the constant, a null
            // ads code goes to dispatchSecondary without throwing.
            if (StringDecoder.decode("").equals(bean.getAdsCode())) {
                CleanDispatcher.dispatchQuaternary(mContext, bean.getAdsCode());

            } else {
                CleanDispatcher.dispatchSecondary(mContext, bean.getAdsCode());
            }
        }
    }

    /**
     * Does nothing once isShowReported is set. A non-advert row reports its callback extra through
     * reportEvent2. An advert without an AggAd, which is an in-house ad, is sent to reportApkAd
     * with handle code 7. An advert with an AggAd is left unreported here, so its flags are set
     * only by the SDK callbacks.
     */
    private void reportShowOnce(CleanMsgNewsInfo.MsgListBean currentAd) {
        if (!currentAd.isShowReported()) {
            if (!currentAd.isAdvert()) {
                AdApiClient.reportEvent2(currentAd.getCallbackExtra(), StringDecoder.decode(""));
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + currentAd.getTitle());
                currentAd.setShowReported(true);
            } else if (currentAd.getAggAd() == null) {
                //自身的广告数据
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + currentAd.getTitle());
                reportApkAd(currentAd.getAdContent(), 7);
                currentAd.setShowReported(true);
            }
        }
    }

    /**
     * Builds the stats record from the in-house ad's place id, package and path URL. For ad type 1
     * the app name goes into the name field, and for other types the web name does. listBean must
     * be non-null.
     */
    private void reportApkAd(UrlAdInfo.ApkListBean listBean, int handleNum) {
        //统计上报。
        SelfUrlReportInfo selfUrlReportInfo = new SelfUrlReportInfo();
        selfUrlReportInfo.setClasscode(listBean.getPlaceId());
        selfUrlReportInfo.setPackname(listBean.getPackName());
        if (listBean.getAdType() == 1) {
            selfUrlReportInfo.setApkname(listBean.getAppName());
        } else {
            selfUrlReportInfo.setApkname(listBean.getWebName());
        }
        selfUrlReportInfo.setDownurl(listBean.getPathurl());

        AdApiClient.reportApkInfo(selfUrlReportInfo, handleNum);
    }

    /**
     * 绑定新闻内容
     *
     * @param holder
     * @param bean
     */
    private void bindNewsContent(final CommonHolder holder, final CleanMsgNewsInfo.MsgListBean bean) {
        // The small logo icon is hidden first. setAdLogo shows it again only for rows with an
        // AggAd, so a recycled ad row does not leave its logo on a plain article.
        holder.setViewVisible(R.id.news_summary_photo_iv_small_icon, false);
        applyTitleColors(holder, bean);
        String title = bean.getTitle();
        // ptime is the comment count with a decoded suffix. Its view is hidden below for every
        // type except SPECIAL_SUB_BIG_IMG, which never sets it.
        String ptime = (bean.getCommentCount() + StringDecoder.decode(""));
        // Most layouts show the bean's source as the digest line. BAIDU, GDT, TT_VIDEO and
        // GDT_LARGE use getDescription instead.
        String description = bean.getSource();
        String contentSource = bean.getContentSource();
        if (holder.getItemViewType() != ITEM_TYPE_SPECIAL_SUB_BIG_IMG) {

            // The ad label is shown only when adId is negative and the stored preference is true.
            // The preference defaults to true, so the label shows when the preference is missing.
            if (bean.getAdId() < 0 && PrefsHelper.getInstance().getBoolean(StringDecoder.decode(""), true)) {
                holder.setViewVisible(R.id.news_summary_ad, true);
            } else {
                holder.setViewVisible(R.id.news_summary_ad, false);
            }
            holder.setViewVisible(R.id.news_summary_ptime_tv, false);
        }
        switch (holder.getItemViewType()) {
            case ITEM_TYPE_THREE:
                //标题
                holder.setTextContent(R.id.news_summary_title_tv_three, title);

                holder.setTextContent(R.id.news_summary_ptime_tv, ptime);
                holder.setTextContent(R.id.news_summary_digest_tv_three, description);
                // Content type 3 turns on the important-news tag, the same content type that
                // bindAdView checks for special subjects.
                if (bean.getContentType() == 3) {
                    holder.setViewVisible(R.id.news_important_news_tv, true);
                } else {
                    holder.setViewVisible(R.id.news_important_news_tv, false);
                }
                // The source line uses the news_content_source string resource and is hidden when
                // the content source is empty, so recycled rows do not keep an old value.
                if (TextUtils.isEmpty(contentSource)) {
                    holder.setViewVisible(R.id.tv_content_source, false);
                } else {
                    holder.setTextContent(R.id.tv_content_source, mContext.getString(R.string.news_content_source, contentSource));

                    holder.setViewVisible(R.id.tv_content_source, true);
                }
                //---------------内容三图
                holder.loadImage(mContext, R.id.news_summary_photo_iv_left, bean.getImgRes().length > 0 ? bean.getImgRes()[0] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                holder.loadImage(mContext, R.id.news_summary_photo_iv_middle, bean.getImgRes().length > 1 ? bean.getImgRes()[1] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                holder.loadImage(mContext, R.id.news_summary_photo_iv_right, bean.getImgRes().length > 2 ? bean.getImgRes()[2] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                holder.loadImage(mContext, R.id.news_summary_photo_iv_right, bean.getImgRes().length > 2 ? bean.getImgRes()[2] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

                bindAdLogo(holder, bean, R.id.layout_root_three);
                bindAdView(holder, R.id.layout_root_three, bean, (NativeAdContainer) holder.getView(R.id.native_ad_container));

                break;
            case ITEM_TYPE_SPECIAL_SUB_BIG_IMG:
                //标题
                holder.loadImage(mContext, R.id.news_summary_photo_iv, bean.getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                holder.setTextContent(R.id.news_content_tv_big, title);

                // Counts above 10000 are divided by 10000 using integer division and followed by a
                // decoded suffix, so 25000 gives "2". Exactly 10000 is shown in full, because this
                // check uses > where bindOnlineVideo uses >=.
                holder.setTextContent(R.id.news_summary_digest_tv_big, bean.getClickCount() > 10000 ? bean.getClickCount() / 10000 + StringDecoder.decode("") : bean.getClickCount() + StringDecoder.decode(""));
                holder.setViewVisible(R.id.news_zhuanti_tv, true);
                // No NativeAdContainer is passed, so an ad of source 2 in this layout would reach
                // bindAdToView with a null container.
                bindAdView(holder, R.id.layout_root_sub, bean, null);
                break;
            case ITEM_TYPE_PHOTO:
            case ITEM_TYPE_VIDEO:

                //标题
                holder.setTextContent(R.id.news_summary_title_tv_big, title);

                //大图
                holder.loadImage(mContext, R.id.news_summary_photo_iv, bean.getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                holder.setTextContent(R.id.news_summary_ptime_tv, ptime);
                holder.setTextContent(R.id.news_summary_digest_tv_big, description);

                // The play badge follows isHasVideo, not the item type, so a VIDEO row without a
                // video shows no badge.
                if (bean.isHasVideo()) {
                    holder.setViewVisible(R.id.new_summary_video_iv, true);
                } else {
                    holder.setViewVisible(R.id.new_summary_video_iv, false);

                }
                if (TextUtils.isEmpty(contentSource)) {
                    holder.setViewVisible(R.id.tv_content_source, false);
                } else {
                    holder.setTextContent(R.id.tv_content_source, mContext.getString(R.string.news_content_source, contentSource));

                    holder.setViewVisible(R.id.tv_content_source, true);
                }

                bindAdLogo(holder, bean, R.id.layout_root_big);
                updateAdButtons(holder, bean);
                bindAdView(holder, R.id.layout_root_big, bean, (NativeAdContainer) holder.getView(R.id.native_ad_container));
                break;

            case ITEM_TYPE_SMALL_IMG:
            case ITEM_TYPE_AD:

                //标题
                holder.setTextContent(R.id.news_summary_title_tv_small, title);

                //大图
                holder.loadImage(mContext, R.id.news_summary_photo_iv, bean.getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

                holder.setTextContent(R.id.news_summary_ptime_tv, ptime);
                holder.setTextContent(R.id.news_summary_digest_tv_small, description);
                bindAdLogo(holder, bean, R.id.layout_root_small);
                if (TextUtils.isEmpty(contentSource)) {
                    holder.setViewVisible(R.id.tv_content_source, false);
                } else {
                    holder.setTextContent(R.id.tv_content_source, mContext.getString(R.string.news_content_source, contentSource));

                    holder.setViewVisible(R.id.tv_content_source, true);
                }

                bindAdView(holder, R.id.layout_root_small, bean, (NativeAdContainer) holder.getView(R.id.native_ad_container));

                break;

            case ITEM_TYPE_BAIDU:
                bindAdLogo(holder, bean, R.id.layout_ad_root);
                holder.loadImage(mContext, R.id.news_ad_photo_iv, bean.getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                // loadImage has already started loading the same URL. loadAdImage loads it again
                // so that the view is resized to the image's aspect ratio.
                loadAdImage(holder, bean.getImageUrl());
                holder.setTextContent(R.id.news_ad_title_tv, bean.getTitle());
                holder.setTextContent(R.id.news_ad_digest_tv, bean.getDescription());
                if (TextUtils.isEmpty(contentSource)) {
                    holder.setViewVisible(R.id.tv_content_source, false);
                } else {
                    holder.setTextContent(R.id.tv_content_source, mContext.getString(R.string.news_content_source, contentSource));

                    holder.setViewVisible(R.id.tv_content_source, true);
                }
                updateAdButtons(holder, bean);
                bindAdView(holder, R.id.layout_ad_root, bean, (NativeAdContainer) holder.getView(R.id.native_ad_container));
                break;

            case ITEM_TYPE_TT_VIDEO: {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                //标题
                holder.setTextContent(R.id.news_summary_title_tv_ttvideo, title);
                holder.setTextContent(R.id.news_summary_digest_tv_ttvideo, bean.getDescription());
                FrameLayout videoContainer = (FrameLayout) holder.getView(R.id.news_tt_video_frly);
                if (videoContainer != null) {
                    AggAd aggAd = bean.getAggAd();
                    if (aggAd != null && aggAd.getOriginAd() instanceof TTFeedAd) {
                        TTFeedAd ttFeedAd = (TTFeedAd) aggAd.getOriginAd();
                        if (ttFeedAd != null) {
                            View adView = ttFeedAd.getAdView();
                            // The SDK's own ad view is moved in only while it has no parent. If it
                            // is still attached to another row, it is left there and this
                            // container keeps whatever it showed before.
                            if (adView != null && adView.getParent() == null) {
                                videoContainer.removeAllViews();
                                videoContainer.addView(adView);
                            }
                        }
                    }
                }
                updateAdButtons(holder, bean);
                // bindAdView runs after the video view is placed, so the TTFeedAd interaction is
                // registered on the row that now holds it.
                bindAdView(holder, R.id.layout_root_tt_video, bean, null);
                break;
            }

            case ITEM_TYPE_NORMAL:
                //标题
                holder.setTextContent(R.id.news_summary_title_tv, title);
                holder.setTextContent(R.id.news_summary_ptime_tv, ptime);
                holder.setTextContent(R.id.news_summary_digest_tv, description);
                if (TextUtils.isEmpty(contentSource)) {
                    holder.setViewVisible(R.id.tv_content_source, false);
                } else {
                    holder.setTextContent(R.id.tv_content_source, mContext.getString(R.string.news_content_source, contentSource));

                    holder.setViewVisible(R.id.tv_content_source, true);
                }

                bindAdView(holder, R.id.layout_root, bean, null);
                break;
            case ITEM_TYPE_AD_EXPRESS:
                // When a type-4 ad's wake target is known but not installed, the backup title,
                // description and image are shown, since the tap would open the backup URL.
                // Otherwise the web name, description and big image are shown.
                if (bean.getAdContent() != null
                        && bean.getAdContent().getAdType() == 4
                        && !StringUtils.isEmpty(bean.getAdContent().getWakePackname())
                        && !AppUtils.isAppInstalled(bean.getAdContent().getWakePackname())
                ) {

                    holder.setTextContent(R.id.news_ad_title_tv, bean.getAdContent().getBackupTitle());
                    holder.setTextContent(R.id.news_ad_digest_tv, bean.getAdContent().getBackupDesc());
                } else {
                    if (bean.getAdContent() != null) {
                        //标题
                        holder.setTextContent(R.id.news_ad_title_tv, bean.getAdContent().getWebName());
                        holder.setTextContent(R.id.news_ad_digest_tv, bean.getAdContent().getDes());
                    }
                }
                if (bean.getAdContent() != null
                        && bean.getAdContent().getAdType() == 4
                        && !StringUtils.isEmpty(bean.getAdContent().getWakePackname())
                        && !AppUtils.isAppInstalled(bean.getAdContent().getWakePackname())
                ) {

                    loadAdImage(holder, bean.getAdContent().getBackupImg());

                } else {

                    //大图
                    loadAdImage(holder, bean.getAdContent().getBigImg());

                }
                holder.setViewVisible(R.id.new_photo_video_iv, false);


                // In-house ad rows take their click from onClickSelfAdItemData and do not go
                // through bindAdView.
                onClickSelfAdItemData(holder, R.id.layout_ad_root, bean);

                break;

            case ITEM_TYPE_GDT:
                // The media view is made INVISIBLE and the image shown before bindAdView runs,
                // which may switch them for a video-pattern ad.
                if (holder.getView(R.id.gdt_media_view) != null) {
                    holder.getView(R.id.gdt_media_view).setVisibility(View.INVISIBLE);
                }
                if (holder.getView(R.id.news_ad_photo_iv) != null) {
                    holder.setViewVisible(R.id.news_ad_photo_iv, true);
                }
                bindAdLogo(holder, bean, R.id.layout_ad_root);
                holder.loadImage(mContext, R.id.news_ad_photo_iv, bean.getImageUrl(), R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                loadAdImage(holder, bean.getImageUrl());
                holder.setTextContent(R.id.news_ad_title_tv, bean.getTitle());
                holder.setTextContent(R.id.news_ad_digest_tv, bean.getDescription());
                updateAdButtons(holder, bean);
                bindAdView(holder, R.id.layout_ad_root, bean, (NativeAdContainer) holder.getView(R.id.native_ad_container));
                ActionDispatcher.trackAction(bean.getFromType(), mContext);
                break;
            // Binds like ITEM_TYPE_THREE, but the digest comes from getDescription and there is no
            // content-source line.
            case ITEM_TYPE_GDT_LARGE:
                //标题
                holder.setTextContent(R.id.news_summary_title_tv_three, title);

                holder.setTextContent(R.id.news_summary_ptime_tv, ptime);
                holder.setTextContent(R.id.news_summary_digest_tv_three, bean.getDescription());
                if (bean.getContentType() == 3) {
                    holder.setViewVisible(R.id.news_important_news_tv, true);
                } else {
                    holder.setViewVisible(R.id.news_important_news_tv, false);
                }
                holder.loadImage(mContext, R.id.news_summary_photo_iv_left, bean.getImgRes().length > 0 ? bean.getImgRes()[0] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                holder.loadImage(mContext, R.id.news_summary_photo_iv_middle, bean.getImgRes().length > 1 ? bean.getImgRes()[1] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                holder.loadImage(mContext, R.id.news_summary_photo_iv_right, bean.getImgRes().length > 2 ? bean.getImgRes()[2] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
                holder.loadImage(mContext, R.id.news_summary_photo_iv_right, bean.getImgRes().length > 2 ? bean.getImgRes()[2] : "", R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);

                bindAdLogo(holder, bean, R.id.layout_root_three);
                bindAdView(holder, R.id.layout_root_three, bean, (NativeAdContainer) holder.getView(R.id.native_ad_container));
                break;
            default:
                break;
        }
    }

    /**
     * Read rows get alpha_20_black, and unread rows get the title color plus the source color for
     * secondary text. SPECIAL_SUB_BIG_IMG is white either way, and types without a case are left
     * unchanged. Click handlers call it right after setHasRead(true), so the row dims without a
     * full rebind.
     */
    private void applyTitleColors(CommonHolder holder, CleanMsgNewsInfo.MsgListBean bean) {
        switch (holder.getItemViewType()) {

            case ITEM_TYPE_NORMAL:
                if (bean.isHasRead()) {
                    holder.setTextColorFromRes(R.id.news_summary_title_tv, R.color.alpha_20_black);
                    holder.setTextColorFromRes(R.id.news_summary_ptime_tv, R.color.alpha_20_black);
                    holder.setTextColorFromRes(R.id.news_summary_digest_tv, R.color.alpha_20_black);
                } else {
                    holder.setTextColorFromRes(R.id.news_summary_title_tv, R.color.text_color_important_title_black);
                    holder.setTextColorFromRes(R.id.news_summary_ptime_tv, R.color.item_news_source_color);
                    holder.setTextColorFromRes(R.id.news_summary_digest_tv, R.color.item_news_source_color);
                }
                break;
            case ITEM_TYPE_PHOTO:
            case ITEM_TYPE_VIDEO:
                if (bean.isHasRead()) {
                    holder.setTextColorFromRes(R.id.news_summary_title_tv_big, R.color.alpha_20_black);
                    holder.setTextColorFromRes(R.id.news_summary_ptime_tv, R.color.alpha_20_black);
                    holder.setTextColorFromRes(R.id.news_summary_digest_tv_big, R.color.alpha_20_black);
                } else {
                    holder.setTextColorFromRes(R.id.news_summary_title_tv_big, R.color.text_color_important_title_black);
                    holder.setTextColorFromRes(R.id.news_summary_ptime_tv, R.color.item_news_source_color);
                    holder.setTextColorFromRes(R.id.news_summary_digest_tv_big, R.color.item_news_source_color);
                }
                break;
            case ITEM_TYPE_THREE:
                if (bean.isHasRead()) {
                    holder.setTextColorFromRes(R.id.news_summary_title_tv_three, R.color.alpha_20_black);
                    holder.setTextColorFromRes(R.id.news_summary_ptime_tv, R.color.alpha_20_black);
                    holder.setTextColorFromRes(R.id.news_summary_digest_tv_three, R.color.alpha_20_black);
                } else {
                    holder.setTextColorFromRes(R.id.news_summary_title_tv_three, R.color.text_color_important_title_black);
                    holder.setTextColorFromRes(R.id.news_summary_ptime_tv, R.color.item_news_source_color);
                    holder.setTextColorFromRes(R.id.news_summary_digest_tv_three, R.color.item_news_source_color);
                }
                break;
            case ITEM_TYPE_SMALL_IMG:
            case ITEM_TYPE_AD:
                if (bean.isHasRead()) {
                    holder.setTextColorFromRes(R.id.news_summary_title_tv_small, R.color.alpha_20_black);
                    holder.setTextColorFromRes(R.id.news_summary_ptime_tv, R.color.alpha_20_black);
                    holder.setTextColorFromRes(R.id.news_summary_digest_tv_small, R.color.alpha_20_black);
                } else {
                    holder.setTextColorFromRes(R.id.news_summary_title_tv_small, R.color.text_color_important_title_black);
                    holder.setTextColorFromRes(R.id.news_summary_ptime_tv, R.color.item_news_source_color);
                    holder.setTextColorFromRes(R.id.news_summary_digest_tv_small, R.color.item_news_source_color);
                }
                break;
            case ITEM_TYPE_BAIDU:
            case ITEM_TYPE_AD_EXPRESS:
                if (bean.isHasRead()) {
                    holder.setTextColorFromRes(R.id.news_ad_title_tv, R.color.alpha_20_black);
                    holder.setTextColorFromRes(R.id.news_ad_digest_tv, R.color.alpha_20_black);
                    holder.setTextColorFromRes(R.id.news_summary_ad, R.color.alpha_20_black);
                } else {
                    holder.setTextColorFromRes(R.id.news_ad_title_tv, R.color.text_color_important_title_black);
                    holder.setTextColorFromRes(R.id.news_ad_digest_tv, R.color.item_news_source_color);
                    holder.setTextColorFromRes(R.id.news_summary_ad, R.color.item_news_source_color);
                }
                break;
            case ITEM_TYPE_SPECIAL_SUB_BIG_IMG:
                if (bean.isHasRead()) {
                    holder.setTextColorFromRes(R.id.news_content_tv_big, R.color.white);
                    holder.setTextColorFromRes(R.id.news_summary_digest_tv_big, R.color.white);
                } else {
                    holder.setTextColorFromRes(R.id.news_content_tv_big, R.color.white);
                    holder.setTextColorFromRes(R.id.news_summary_digest_tv_big, R.color.white);
                }
                break;
            case ITEM_TYPE_TT_VIDEO:
                if (bean.isHasRead()) {
                    holder.setTextColorFromRes(R.id.news_summary_title_tv_ttvideo, R.color.alpha_20_black);
                    holder.setTextColorFromRes(R.id.news_summary_ptime_tv, R.color.alpha_20_black);
                    holder.setTextColorFromRes(R.id.news_summary_digest_tv_ttvideo, R.color.alpha_20_black);
                } else {
                    holder.setTextColorFromRes(R.id.news_summary_title_tv_ttvideo, R.color.text_color_important_title_black);
                    holder.setTextColorFromRes(R.id.news_summary_ptime_tv, R.color.item_news_source_color);
                    holder.setTextColorFromRes(R.id.news_summary_digest_tv_ttvideo, R.color.item_news_source_color);
                }
                break;
            case ITEM_TYPE_GDT:
                if (bean.isHasRead()) {
                    holder.setTextColorFromRes(R.id.news_ad_title_tv, R.color.alpha_20_black);
                    holder.setTextColorFromRes(R.id.news_ad_digest_tv, R.color.alpha_20_black);
                    holder.setTextColorFromRes(R.id.news_summary_ad, R.color.alpha_20_black);
                } else {
                    holder.setTextColorFromRes(R.id.news_ad_title_tv, R.color.text_color_important_title_black);
                    holder.setTextColorFromRes(R.id.news_ad_digest_tv, R.color.item_news_source_color);
                    holder.setTextColorFromRes(R.id.news_summary_ad, R.color.item_news_source_color);
                }
                break;
            case ITEM_TYPE_GDT_LARGE:
                if (bean.isHasRead()) {
                    holder.setTextColorFromRes(R.id.news_summary_title_tv_three, R.color.alpha_20_black);
                    holder.setTextColorFromRes(R.id.news_summary_ptime_tv, R.color.alpha_20_black);
                    holder.setTextColorFromRes(R.id.news_summary_digest_tv_three, R.color.alpha_20_black);
                } else {
                    holder.setTextColorFromRes(R.id.news_summary_title_tv_three, R.color.text_color_important_title_black);
                    holder.setTextColorFromRes(R.id.news_summary_ptime_tv, R.color.item_news_source_color);
                    holder.setTextColorFromRes(R.id.news_summary_digest_tv_three, R.color.item_news_source_color);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only rows with an AggAd get a logo and a trackAction call. Ad sources 2, 4, 10 and 17 map to
     * logo types 2, 1, 3 and 4. setAdLogo has no image for type 4, so for source 17 it only makes
     * the icon visible.
     */
    private void bindAdLogo(CommonHolder holder, CleanMsgNewsInfo.MsgListBean item, int viewId) {

        if (item.getAggAd() != null) {
            switch (item.getAdSource()) {
                case 2:
                    setAdLogo(holder, 2);
                    break;
                case 4:
                    setAdLogo(holder, 1);
                    break;
                case 10:
                    setAdLogo(holder, 3);
                    break;
                case 17:
                    setAdLogo(holder, 4);
                    break;
                default:
                    break;
            }
            ActionDispatcher.trackAction(item.getFromType(), mContext);

        }
    }

    // 1: Baidu logo, 2: GDT logo, 3: Toutiao logo
    private void setAdLogo(CommonHolder holder, int type) {
        // Some layouts have no small-icon view, so the null check skips the logo for them.
        if (holder.getView(R.id.news_summary_photo_iv_small_icon) != null) {
            holder.setViewVisible(R.id.news_summary_photo_iv_small_icon, true);
            if (type == 1) {
                ((ImageView) holder.getView(R.id.news_summary_photo_iv_small_icon)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.clean_baidu_logo));
            } else if (type == 2) {
                ((ImageView) holder.getView(R.id.news_summary_photo_iv_small_icon)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.clean_gdt_logo));
            } else if (type == 3) {
                ((ImageView) holder.getView(R.id.news_summary_photo_iv_small_icon)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.clean_toutiao_logo));
            }
        }
    }

    /**
     * Does anything only when StringChecks.matchesFirst holds and the row has an AggAd. It shows
     * either tv_desc_btn_down or tv_desc_btn_look. Source 2 shows look for video pattern 2, down
     * for app ads, and look otherwise. Source 4 shows down when the response is a download app.
     * Source 10 shows down for interaction type 4.
     */
    private void updateAdButtons(CommonHolder holder, CleanMsgNewsInfo.MsgListBean bean) {
        if (StringChecks.matchesFirst()) {
            if (bean.getAggAd() != null) {
                switch (bean.getAdSource()) {
                    case 2:
                        NativeUnifiedADData ad = (NativeUnifiedADData) bean.getAggAd().getOriginAd();
                        if (ad.getAdPatternType() == 2) {
                            holder.setGone(R.id.tv_desc_btn_down, false);
                            holder.setGone(R.id.tv_desc_btn_look, true);
                        } else if (ad.isAppAd()) {
                            // The download button's text changes only when the app status is 1.
                            // Otherwise it keeps the text it already had, including text left by
                            // an earlier bind of the recycled row.
                            if (ad.getAppStatus() == 1)
                                holder.setTextContent(R.id.tv_desc_btn_down, StringDecoder.decode(""));
                            holder.setGone(R.id.tv_desc_btn_down, true);
                            holder.setGone(R.id.tv_desc_btn_look, false);
                        } else {
                            holder.setGone(R.id.tv_desc_btn_down, false);
                            holder.setGone(R.id.tv_desc_btn_look, true);
                        }
                        break;

                    case 4:
                        if (((NativeResponse) bean.getAggAd().getOriginAd()).isDownloadApp()) {
                            holder.setGone(R.id.tv_desc_btn_down, true);
                            holder.setGone(R.id.tv_desc_btn_look, false);
                        } else {
                            holder.setGone(R.id.tv_desc_btn_down, false);
                            holder.setGone(R.id.tv_desc_btn_look, true);
                        }

                        break;
                    case 10:
                        TTFeedAd ad1 = (TTFeedAd) bean.getAggAd().getOriginAd();
                        switch (ad1.getInteractionType()) {
                            case 4:
                                holder.setGone(R.id.tv_desc_btn_down, true);
                                holder.setGone(R.id.tv_desc_btn_look, false);

                                break;
                            default:
                                holder.setGone(R.id.tv_desc_btn_down, false);
                                holder.setGone(R.id.tv_desc_btn_look, true);

                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
