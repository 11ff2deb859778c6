package com.welnetec.clearpro.activity;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.welnetec.clearpro.adcache.AdCacheManager;
import com.welnetec.clearpro.activity.AdLoadListener;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.http.AdReportApi;
import com.welnetec.clearpro.util.AppUtil;
import com.welnetec.clearpro.util.ConfigUtil;
import com.welnetec.clearpro.util.EventReporter;
import com.welnetec.clearpro.util.ImageLoadUtil;

import io.supercharge.shimmerlayout.ShimmerLayout;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CleanSplashActivity extends Activity implements AdLoadListener {
    ActivityHandler handler;
    //穿山甲的全屏广告布局
    private FrameLayout adContainer;
    //跳过
    private TextView skipView;
    private RelativeLayout adLayout;
    private ShimmerLayout shimmerLayout;
    ImageView logoImage;
    TextView descText;
    TextView actionText;
    ImageView adImage;
    TextView countdownText;
    RelativeLayout adContainer2;
    RelativeLayout contentLayout;
    NativeAdContainer nativeAdContainer;
    private int retryLimit = 3;
    private boolean adRequested = false;


    static class ActivityHandler extends Handler {
        WeakReference<CleanSplashActivity> activityRef;

        ActivityHandler(CleanSplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            activityRef.get().handleSplashMessage(msg);
        }
    }

    private void showAd(Object ad, final AdControllerInfo.DetailBean bean) {
        retryLimit = 3;
        if (ConfigUtil.matchesThird()) {
            startPulseAnimation(shimmerLayout);
        }

        if (StringDecoder.decode("").equals(bean.getAdsCode())) {
            AdCacheManager.loadAdCache(CleanAppApplication.getAppInstance(), AdCacheManager.SPLASH_CACHE_KEY);
        }

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.report(EventReporter.EVENT_GROUP, EventReporter.EVENT_SCENE, StringDecoder.decode(""));
                AdCacheManager.loadAdCache(CleanAppApplication.getAppInstance(), StringDecoder.decode(""));
                handler.sendEmptyMessage(3);
            }
        });

        EventReporter.report(EventReporter.EVENT_GROUP, EventReporter.EVENT_SCENE, StringDecoder.decode(""));
        nativeAdContainer.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.GONE);
        shimmerLayout.startShimmerAnimation();

        handler.removeCallbacksAndMessages(null);
        String desc = "";
        String title = "";
        String img = "";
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
            if (!nativeResponse.isDownloadApp()) {
                actionText.setText(StringDecoder.decode(""));
            } else if (!AppUtil.isAppInstalled(CleanAppApplication.getAppInstance(), nativeResponse.getAppPackage())) {
                actionText.setText(StringDecoder.decode(""));
            } else {
                actionText.setText(StringDecoder.decode(""));
            }

            if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                img = nativeResponse.getImageUrl();
            } else if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
                img = nativeResponse.getIconUrl();
            }

            nativeResponse.recordImpression(contentLayout);
            if (null != contentLayout) {
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nativeResponse.handleClick(view);
                        AdReportApi.reportClick(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(), bean);
                        if (nativeResponse.isDownloadApp()) {
                            handler.sendEmptyMessage(3);
                            EventReporter.report(EventReporter.EVENT_GROUP, EventReporter.EVENT_SCENE, StringDecoder.decode(""));
                        } else {
                            adRequested = true;
                        }
                    }
                });
            }
            AdReportApi.reportShow(nativeResponse.getAppPackage(), nativeResponse.getTitle(), nativeResponse.getDesc(),bean);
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
                        AdReportApi.reportClick(null, unifiedAd.getTitle(), unifiedAd.getDesc(), bean);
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
            AdReportApi.reportShow(null, unifiedAd.getTitle(), unifiedAd.getDesc(), bean);
        } else if (ad instanceof TTNativeAd) {
            EventReporter.report(EventReporter.EVENT_GROUP, EventReporter.EVENT_SCENE, StringDecoder.decode(""));
            final TTNativeAd ttNativeAd = (TTNativeAd) ad;
            logoImage.setImageResource(R.drawable.clean_toutiao_logo);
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

            if (!TextUtils.isEmpty(ttNativeAd.getImageList().get(0).getImageUrl())) {
                img = ((TTImage) ttNativeAd.getImageList().get(0)).getImageUrl();
            } else if (!TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                img = ttNativeAd.getIcon().getImageUrl();
            }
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
                ImageLoadUtil.load(adImage, img, R.drawable.clean_ad_bg_eeeeee, this);
                adContainer.setVisibility(View.GONE);
                adImage.setVisibility(View.VISIBLE);
            }
            ttNativeAd.registerViewForInteraction(contentLayout, contentLayout, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {

                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    AdReportApi.reportClick(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(), bean);
                    adRequested = true;
                    if (ttNativeAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        handler.sendEmptyMessage(3);
                    }
                }

                @Override
                public void onAdShow(TTNativeAd ad) {

                }
            });
            AdReportApi.reportShow(null, ttNativeAd.getTitle(), ttNativeAd.getDescription(), bean);
        }
        startSkipCountdown();
        countdownText.setText(title);
        descText.setText(desc);
        try {
            Glide.with(this)
                    .load(img)
                    .喽堗秷喽堗秷喽堗秷喽堗秷(R.drawable.clean_ad_bg_eeeeee).喽堗秷喽堗秷喽堗秷喽堗畣(R.drawable.clean_ad_bg_eeeeee)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            adContainer2.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            adContainer2.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(adImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
