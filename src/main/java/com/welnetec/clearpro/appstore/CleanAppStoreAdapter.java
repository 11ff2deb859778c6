/*
 * Binds a mixed list of app-store entries and native ad entries, and picks one of two row layouts
 * by item type. For app rows it fills the name, size, description, icon and source label. It then
 * maps the state returned by AppUtils.downloadStateOf for the DownloadManager task to the download
 * button's text, background and text colour. The first time an uninstalled app row whose source
 * matches a decoded constant is bound, it builds a DownloadInfo and passes it to
 * AdApiClient.reportDownload. For ad rows it compares adSource with decoded constants to choose
 * one of three ad SDK types, fills text, logo and images, and wires click handling through that
 * SDK. Flags stored on the entities (hasShow, isClickReported, isExposeReported) make each report
 * go out at most once per entity object, even though rows are rebound while scrolling.
 */
package com.welnetec.clearpro.appstore;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.welnetec.clearpro.download.DownloadInfo;
import com.welnetec.clearpro.download.DownloadManager;
import com.welnetec.clearpro.entity.CleanAppStoreAdItemInfo;
import com.welnetec.clearpro.entity.CleanAppStoreItemInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.DisplayUtil;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.GlideImageLoader;
import com.welnetec.clearpro.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 清理管家应用商店列表的适配器
 */

public class CleanAppStoreAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Keys used both to register the layouts in the constructor and to dispatch in bindItem. An
     * entity's getItemType() must return one of them, or the base adapter finds no layout and
     * bindItem fills nothing.
     */
    public static int appItemType = 0;
    public static int adItemType = 1;

    /**
     * Runs for every row bind. The cast assumes every list element implements MultiItemEntity; any
     * other element throws ClassCastException here.
     */
    @SuppressLint("")
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {

        bindItem(baseViewHolder, (MultiItemEntity) o);
    }

    /**
     * Maps appItemType to item_clean_app_store and adItemType to item_app_ad. Both mappings must
     * be registered before the list is first laid out.
     */
    public CleanAppStoreAdapter(List data) {
        super(data);
        addItemType(appItemType, R.layout.item_clean_app_store);
        addItemType(adItemType, R.layout.item_app_ad);
    }

    /**
     * Dispatches on both the type key and the entity class. An entity that matches neither pair is
     * left untouched, so its recycled row keeps whatever the previous item set.
     */
    @SuppressLint("")
    protected void bindItem(final BaseViewHolder baseViewHolder, MultiItemEntity itemEntity) {

        if (itemEntity.getItemType() == appItemType && (itemEntity instanceof CleanAppStoreItemInfo)) {

            final CleanAppStoreItemInfo itemInfo = (CleanAppStoreItemInfo) itemEntity;

            // Logs the two values that decide the report check below, before that check runs.
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + itemInfo.hasShow);
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + itemInfo.source);
            // Reports only when this entity has not been reported yet, its source equals a decoded
            // constant, and the package is not installed. hasShow lives on the entity, so
            // rebinding the same object while scrolling does not report again. A freshly loaded
            // entity for the same app starts at false and reports again.
            if (!itemInfo.hasShow && StringDecoder.decode("").equals(itemInfo.source) && !AppUtils.isAppInstalled(itemInfo.packName)) {
                // A one-element array holds the parsed version code. A non-numeric or null verCode
                // raises NumberFormatException, which is swallowed, so the value stays 0. For
                // example, "12" gives 12, while "1.2" gives 0.
                int[] num = {0};
                try {
                    num[0] = Integer.valueOf(itemInfo.verCode);
                } catch (NumberFormatException e) {
                }
                // Several fields are written twice through paired setters with the same value
                // (url/downUrl, packageName/packName, iconUrl/icon, verName/versionName). The app
                // name is written three times. Readers of either field name therefore see the same
                // data.
                DownloadInfo downInfo = new DownloadInfo();
                downInfo.setUrl(itemInfo.downUrl);
                downInfo.setDownUrl(itemInfo.downUrl);

                downInfo.setPackageName(itemInfo.packName);
                downInfo.setPackName(itemInfo.packName);

                downInfo.setFileName(itemInfo.appName);
                downInfo.setApkName(itemInfo.appName);
                downInfo.setAppName(itemInfo.appName);

                downInfo.setIconUrl(itemInfo.icon);
                downInfo.setIcon(itemInfo.icon);

                downInfo.setVerName(itemInfo.verName);
                downInfo.setVersionName(itemInfo.verName);

                // Both the string and int version codes come from the same parsed value, so a
                // verCode of "abc" is stored as "0" and 0.
                downInfo.setVerCode(num[0] + "");
                downInfo.setVersionCode(num[0]);

                downInfo.setClassCode(itemInfo.classCode);
                downInfo.setSource(itemInfo.source);
                downInfo.setFileLength((long) itemInfo.size);
                downInfo.setType(0);
                downInfo.setId(itemInfo.id);

                downInfo.setAutoRename(false);
                downInfo.setAutoResume(true);

                downInfo.setMd5(itemInfo.apkMd5);

                // hasShow is set only after this call returns. If reportDownload throws, the flag
                // stays false and the next bind of this entity tries again.
                AdApiClient.reportDownload(downInfo, StringDecoder.decode(""));

                itemInfo.hasShow = true;
            }

            // 应用名称
            baseViewHolder.setText(R.id.tv_app_name, itemInfo.appName);
            // 应用大小
            baseViewHolder.setText(R.id.tv_app_size, itemInfo.size + StringDecoder.decode(""));
            // 应用描述
            baseViewHolder.setText(R.id.tv_desc, itemInfo.content);
            // The same rounded grey shape is passed as both the loading placeholder and the error
            // image, so a missing or failing icon URL still shows a neutral tile.
            ImageView imageView = baseViewHolder.getView(R.id.iv_app_icon);
            // 加载应用图标
            ImageLoader.loadImageWithDefault(mContext, imageView, itemInfo.icon, R.drawable.shape_eeeeee_circle_corner4, R.drawable.shape_eeeeee_circle_corner4);
            // Registers btn_down with the base adapter's child-click mechanism. The click is
            // handled by whatever child-click listener the owner sets on the adapter, not here.
            baseViewHolder.addOnClickListener(R.id.btn_down);
            Button downloadButton = (Button) baseViewHolder.getView(R.id.btn_down);

            TextView sourceTv = baseViewHolder.getView(R.id.tv_app_sourcename);

            String sourcename = itemInfo.sourceName;

            // An empty or null sourceName hides the label. Otherwise the label is made VISIBLE
            // explicitly, because a recycled row may still be GONE from an earlier item. Its text
            // is the name prefixed by a decoded string.
            if (TextUtils.isEmpty(sourcename)) {

                sourceTv.setVisibility(View.GONE);

            } else {

                sourceTv.setVisibility(View.VISIBLE);
                sourceTv.setText(StringDecoder.decode("") + sourcename);
            }


            // Looks up any existing task for this package. The result, possibly absent, goes to
            // downloadStateOf together with the expected version code, and the LOADING case reads
            // progress from it.
            DownloadInfo downInfoFrom = DownloadManager.getInstance().getTaskByPackageName(itemInfo.packName);

            // An empty or null verCode is treated as version 0. Otherwise the parsed value is
            // passed on for comparison with what is installed.
            switch (AppUtils.downloadStateOf(mContext, downInfoFrom, itemInfo.packName, TextUtils.isEmpty(itemInfo.verCode) ? 0 : Integer.valueOf(itemInfo.verCode))) {

                // Each case sets text, background and text colour together, because recycled
                // buttons carry the previous row's styling. Update, resume and download use the
                // theme green. Open and install use blue, loading, waiting and invalid use grey,
                // and retry uses pink.
                case NEEDUPDATE: {

                    downloadButton.setText(R.string.clean_update);
                    downloadButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                    downloadButton.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                    break;
                }

                case INSTALLED: {

                    downloadButton.setText(R.string.done_open);
                    downloadButton.setBackgroundResource(R.drawable.down_button_blue_line_white_content_bg);
                    downloadButton.setTextColor(mContext.getResources().getColor(R.color.blue_text_download__color));
                    break;
                }

                case LOADING: {

                    // Shows whole percent with integer division: progress 3,500,000 of 10,000,000
                    // gives 35, followed by a decoded suffix. The 100L literal keeps the
                    // multiplication in long arithmetic. The length check avoids dividing by zero;
                    // an unknown length shows a fixed decoded text instead.
                    if (downInfoFrom.getFileLength() > 0) {

                        downloadButton.setText((downInfoFrom.getProgress() * 100L / (downInfoFrom.getFileLength())) + StringDecoder.decode(""));
                    } else {

                        downloadButton.setText(StringDecoder.decode(""));
                    }
                    downloadButton.setBackgroundResource(R.drawable.down_button_gray_line_white_content_bg);
                    downloadButton.setTextColor(mContext.getResources().getColor(R.color.gray_text_download__color));
                    break;
                }

                case CANCEL: {

                    downloadButton.setText(R.string.clean_resume);
                    downloadButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                    downloadButton.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                    break;
                }

                case FAILURE: {

                    downloadButton.setText(R.string.clean_retry);
                    downloadButton.setBackgroundResource(R.drawable.down_button_pink_line_white_content_bg);
                    downloadButton.setTextColor(mContext.getResources().getColor(R.color.pink_text_download__color));
                    break;
                }

                case SUCCESS: {

                    downloadButton.setText(R.string.done_install);
                    downloadButton.setBackgroundResource(R.drawable.down_button_blue_line_white_content_bg);
                    downloadButton.setTextColor(mContext.getResources().getColor(R.color.blue_text_download__color));
                    break;
                }

                case NOEXIST: {

                    downloadButton.setText(R.string.download);
                    downloadButton.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
                    downloadButton.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
                    break;
                }

                case WAITING: {

                    downloadButton.setText(R.string.clean_waiting);
                    downloadButton.setBackgroundResource(R.drawable.down_button_gray_line_white_content_bg);
                    downloadButton.setTextColor(mContext.getResources().getColor(R.color.gray_text_download__color));
                    break;
                }

                case INVALID: {

                    downloadButton.setText(R.string.clean_invalid);
                    downloadButton.setBackgroundResource(R.drawable.down_button_gray_line_white_content_bg);
                    downloadButton.setTextColor(mContext.getResources().getColor(R.color.gray_text_download__color));
                    break;
                }

                // Any other state leaves the button exactly as the recycled row had it.
                default:

                    break;
            }
        } else if (itemEntity.getItemType() == adItemType && (itemEntity instanceof CleanAppStoreAdItemInfo)) {

            // Margins are reapplied on every bind: 12dp top and bottom, 16dp left and right,
            // converted to pixels by DisplayUtil. The cast holds because RecyclerView item layout
            // params extend MarginLayoutParams.
            final CleanAppStoreAdItemInfo itemInfo = (CleanAppStoreAdItemInfo) itemEntity;

            // 设置 margin
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) baseViewHolder.itemView.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtil.dip2px(mContext, 12);
            layoutParams.leftMargin = DisplayUtil.dip2px(mContext, 16);
            layoutParams.rightMargin = DisplayUtil.dip2px(mContext, 16);
            layoutParams.topMargin = DisplayUtil.dip2px(mContext, 12);

            // 判断广告来源
            if (StringDecoder.decode("").equals(itemInfo.adSource)) {

                // NativeResponse branch. The other two branches below follow the same order: null
                // check, text, button label, vendor logo, images, interaction wiring, one-time
                // report.
                final NativeResponse nativeResponse = itemInfo.nativeResponse;

                // With no ad object the whole ad container is hidden and binding stops. No text,
                // image, listener or report is touched for this row.
                if (nativeResponse == null) {

                    View adView = baseViewHolder.getView(R.id.rl_ad_all);

                    adView.setVisibility(View.GONE);
                    return;
                }

                // An empty SDK description is replaced by AppUtils.fallbackText, so a row with a
                // title still tends to show a second line.
                String desc = nativeResponse.getDesc();

                if (TextUtils.isEmpty(desc)) {

                    desc = AppUtils.fallbackText(desc);
                }

                // Title takes priority. If a title exists, it fills the title view and the
                // description fills, or hides, the second view. If only a description exists, it
                // fills both views. If both are empty, neither view is written.
                if (!TextUtils.isEmpty(nativeResponse.getTitle())) {

                    baseViewHolder.setText(R.id.tv_ad_title, nativeResponse.getTitle());
                    if (TextUtils.isEmpty(desc)) {

                        baseViewHolder.getView(R.id.tv_ad_desc).setVisibility(View.GONE);
                    } else {

                        baseViewHolder.setText(R.id.tv_ad_desc, desc);
                    }
                } else if (!TextUtils.isEmpty(desc)) {

                    baseViewHolder.setText(R.id.tv_ad_title, desc);
                    baseViewHolder.setText(R.id.tv_ad_desc, desc);
                }

                //文字
                if (itemInfo.isInstalled) {
                    // The button label is one of two decoded strings, chosen by the entity's
                    // isInstalled flag.
                    baseViewHolder.setText(R.id.tv_ad_btn, StringDecoder.decode(""));
                } else {
                    baseViewHolder.setText(R.id.tv_ad_btn, StringDecoder.decode(""));
                }

                //logo
                baseViewHolder.setImageResource(R.id.iv_ad_vendor_icon, R.drawable.clean_baidu_logo);

                // If the ad has a main image URL, it fills the large picture and the icon URL
                // fills the small head image. Without one, the icon URL fills both. If neither URL
                // exists, nothing is loaded and the views keep their previous images.
                ImageView adImgView = baseViewHolder.getView(R.id.iv_ad_pic);
                ImageView adHeadImgView = baseViewHolder.getView(R.id.iv_ad_icon);

                if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {

                    GlideImageLoader.loadCachedImageResized(adImgView, nativeResponse.getImageUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                    GlideImageLoader.loadCachedImageResized(adHeadImgView, nativeResponse.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);

                } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {

                    GlideImageLoader.loadCachedImageResized(adImgView, nativeResponse.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                    GlideImageLoader.loadCachedImageResized(adHeadImgView, nativeResponse.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                }

                // recordImpression is called on every bind of this row, not once per entity. How
                // repeated calls are counted is up to the SDK.
                View adView = baseViewHolder.getView(R.id.rl_ad_all);
                //展示以及点击打点
                nativeResponse.recordImpression(adView);
                if (adView != null) {
                    // A click first goes to the SDK through handleClick. Then, only if controller
                    // info is attached, the app's own report is sent once per entity, guarded by
                    // isClickReported.
                    adView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            nativeResponse.handleClick(v);
                            if (itemInfo.adControllerInfo != null) {

                                if (!itemInfo.isClickReported) {
                                    AdApiClient.reportAdShow(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), itemInfo.adControllerInfo.getDetail());
                                    itemInfo.isClickReported = true;
                                }
                            }
                        }
                    });
                }

                // This report fires at bind time rather than from an SDK callback.
                // isExposeReported limits it to the first bind of the entity, and entities without
                // controller info never report.
                if (itemInfo.adControllerInfo != null && !itemInfo.isExposeReported) {

                    AdApiClient.reportAdClick(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), itemInfo.adControllerInfo.getDetail());
                    itemInfo.isExposeReported = true;
                }
            } else if (StringDecoder.decode("").equals(itemInfo.adSource)) {

                // NativeUnifiedADData branch. The null check hides the row and returns, just as in
                // the branch above.
                final NativeUnifiedADData nativeUnifiedADData = itemInfo.nativeUnifiedADData;
                if (nativeUnifiedADData == null) {

                    View adView = baseViewHolder.getView(R.id.rl_ad_all);
                    adView.setVisibility(View.GONE);
                    return;
                }

                String desc = nativeUnifiedADData.getDesc();

                if (TextUtils.isEmpty(desc)) {

                    desc = AppUtils.fallbackText(desc);
                }

                if (!TextUtils.isEmpty(nativeUnifiedADData.getTitle())) {

                    baseViewHolder.setText(R.id.tv_ad_title, nativeUnifiedADData.getTitle());
                    if (TextUtils.isEmpty(desc)) {

                        baseViewHolder.getView(R.id.tv_ad_desc).setVisibility(View.GONE);
                    } else {

                        baseViewHolder.setText(R.id.tv_ad_desc, desc);
                    }
                } else if (!TextUtils.isEmpty(desc)) {

                    baseViewHolder.setText(R.id.tv_ad_title, desc);
                    baseViewHolder.setText(R.id.tv_ad_desc, desc);
                }

                //按钮文字
                if (itemInfo.isInstalled) {
                    baseViewHolder.setText(R.id.tv_ad_btn, StringDecoder.decode(""));
                } else {
                    baseViewHolder.setText(R.id.tv_ad_btn, StringDecoder.decode(""));
                }

                //广告logo
                baseViewHolder.setImageResource(R.id.iv_ad_vendor_icon, R.drawable.clean_gdt_logo);

                ImageView adImgView = baseViewHolder.getView(R.id.iv_ad_pic);
                ImageView adHeadImgView = baseViewHolder.getView(R.id.iv_ad_icon);

                // Uses the same image rule as the first branch, with getImgUrl as the main image
                // and getIconUrl as the fallback for both views.
                if (!TextUtils.isEmpty(nativeUnifiedADData.getImgUrl())) {

                    GlideImageLoader.loadCachedImageResized(adImgView, nativeUnifiedADData.getImgUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                    GlideImageLoader.loadCachedImageResized(adHeadImgView, nativeUnifiedADData.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);

                } else if (!TextUtils.isEmpty(nativeUnifiedADData.getIconUrl())) {

                    GlideImageLoader.loadCachedImageResized(adImgView, nativeUnifiedADData.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                    GlideImageLoader.loadCachedImageResized(adHeadImgView, nativeUnifiedADData.getIconUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                }

                // Only ad_banner_llyt is registered as clickable. The NativeAdContainer is the
                // view the SDK binds into, so both must exist in item_app_ad for the ad to be
                // wired at all.
                View adTouchView = baseViewHolder.getView(R.id.ad_banner_llyt);
                NativeAdContainer ineractionLayout = baseViewHolder.getView(R.id.native_ad_container);

                if (adTouchView != null && ineractionLayout != null && nativeUnifiedADData != null) {

                    final List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adTouchView);
                    // A zero-size FrameLayout param with bottom-right gravity is what bindAdToView
                    // receives as its layout params argument.
                    FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(0, 0);
                    layoutParam.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    // The event listener is set before bindAdToView, so events raised during or
                    // after binding reach it. Exposure, status changes and errors are only logged.
                    // An error's message is appended to the log text.
                    nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
                        @Override
                        public void onADExposed() {

                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                        }

                        @Override
                        public void onADStatusChanged() {

                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
                        }

                        @Override
                        public void onADError(AdError adError) {

                            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode("") + adError.getErrorMsg());
                        }

                        // The click report goes out once per entity and only when controller info
                        // exists. The package argument is null here, unlike the NativeResponse
                        // branch.
                        @Override
                        public void onADClicked() {

                            if (itemInfo.adControllerInfo != null) {

                                if (!itemInfo.isClickReported) {
                                    AdApiClient.reportAdShow(null, nativeUnifiedADData.getTitle(), nativeUnifiedADData.getDesc(), itemInfo.adControllerInfo.getDetail());
                                    itemInfo.isClickReported = true;
                                }
                            }
                        }
                    });
                    nativeUnifiedADData.bindAdToView(mContext, ineractionLayout, layoutParam, clickableViews);
                    // Sent once per entity on the first successful bind, guarded by
                    // isExposeReported. It sits inside the view check, so it is skipped when
                    // either container view is missing.
                    if (itemInfo.adControllerInfo != null) {

                        if (!itemInfo.isExposeReported) {

                            AdApiClient.reportAdClick(null, nativeUnifiedADData.getTitle(), nativeUnifiedADData.getDesc(), itemInfo.adControllerInfo.getDetail());
                            itemInfo.isExposeReported = true;
                        }
                    }
                }
            } else if (StringDecoder.decode("").equals(itemInfo.adSource)) {

                // TTNativeAd branch. It has the same null handling and title/description rules as
                // the other two branches. Its button label is a single decoded string, with no
                // installed check.
                final TTNativeAd ttNativeAd = itemInfo.ttNativeAd;

                if (ttNativeAd == null) {

                    View adView = baseViewHolder.getView(R.id.rl_ad_all);
                    adView.setVisibility(View.GONE);
                    return;
                }

                String desc = ttNativeAd.getDescription();

                if (TextUtils.isEmpty(desc)) {

                    desc = AppUtils.fallbackText(desc);
                }

                if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {

                    baseViewHolder.setText(R.id.tv_ad_title, ttNativeAd.getTitle());
                    if (TextUtils.isEmpty(desc)) {

                        baseViewHolder.getView(R.id.tv_ad_desc).setVisibility(View.GONE);
                    } else {

                        baseViewHolder.setText(R.id.tv_ad_desc, desc);
                    }
                } else if (!TextUtils.isEmpty(desc)) {

                    baseViewHolder.setText(R.id.tv_ad_title, desc);
                    baseViewHolder.setText(R.id.tv_ad_desc, desc);
                }

                //按钮文字
                baseViewHolder.setText(R.id.tv_ad_btn, StringDecoder.decode(""));
                //广告logo
                baseViewHolder.setImageResource(R.id.iv_ad_vendor_icon, R.drawable.clean_toutiao_logo);

                ImageView adImgView = baseViewHolder.getView(R.id.iv_ad_pic);
                ImageView adHeadImgView = baseViewHolder.getView(R.id.iv_ad_icon);

                // Only the first entry of the image list is considered as the main image. The
                // icon's URL fills the head image, or fills both views when that first image has
                // no URL.
                if (!TextUtils.isEmpty(ttNativeAd.getImageList().get(0).getImageUrl())) {
                    GlideImageLoader.loadCachedImageResized(adImgView, ttNativeAd.getImageList().get(0).getImageUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                    GlideImageLoader.loadCachedImageResized(adHeadImgView, ttNativeAd.getIcon().getImageUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                } else if (!TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                    GlideImageLoader.loadCachedImageResized(adImgView, ttNativeAd.getIcon().getImageUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                    GlideImageLoader.loadCachedImageResized(adHeadImgView, ttNativeAd.getIcon().getImageUrl(), R.drawable.clean_ad_bg_eeeeee, mContext);
                }

                RelativeLayout adView = baseViewHolder.getView(R.id.rl_ad_all);

                // The same RelativeLayout is passed as both the container and the clickable view.
                // onAdClicked and onAdShow do nothing, so only onAdCreativeClick triggers the
                // one-time report guarded by isClickReported.
                ttNativeAd.registerViewForInteraction(adView, adView, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {

                        if (itemInfo.adControllerInfo != null) {

                            if (!itemInfo.isClickReported) {
                                AdApiClient.reportAdShow(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(), itemInfo.adControllerInfo.getDetail());
                                itemInfo.isClickReported = true;
                            }
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                    }
                });

                // Reported at bind time once per entity, guarded by isExposeReported and skipped
                // when no controller info is attached, matching the other two branches.
                if (itemInfo.adControllerInfo != null) {

                    if (!itemInfo.isExposeReported) {

                        AdApiClient.reportAdClick(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(), itemInfo.adControllerInfo.getDetail());
                        itemInfo.isExposeReported = true;
                    }
                }
            }
        }
    }

}
