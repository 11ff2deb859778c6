package com.welnetec.clearpro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.welnetec.clearpro.activity.AdLoadListener;
import com.welnetec.clearpro.analytics.EventReporter;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.http.AdReportApi;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionHelper;
import com.welnetec.clearpro.util.ConfigUtil;
import com.welnetec.clearpro.util.Constants;
import com.welnetec.clearpro.util.LogUtil;
import com.welnetec.clearpro.util.NetworkUtil;
import com.welnetec.clearpro.view.DialogWithTitle;
import com.welnetec.clearpro.view.SelfPushView;
import com.welnetec.clearpro.webview.WebViewLauncher;

import io.supercharge.shimmerlayout.ShimmerLayout;
import java.lang.ref.WeakReference;

/**
 * 启动页
 */
public class CleanSplashActivity extends Activity implements AdLoadListener {

    private RelativeLayout adLayout;
    private ShimmerLayout shimmerLayout;
    RelativeLayout contentLayout;
    //跳过按钮
    private TextView skipView;

    private DialogWithTitle dialog;
    RelativeLayout adContainer2;
    ImageView adImage;
    TextView descText;
    TextView actionText;
    TextView countdownText;
    NativeAdContainer nativeAdContainer;
    private boolean adRequested = false;

    private int retryLimit = 3;

    ActivityHandler handler;

    static class ActivityHandler extends Handler {
        WeakReference<CleanSplashActivity> activityRef;

        ActivityHandler(CleanSplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) return;
            activityRef.get().handleSplashMessage(msg);
        }
    }

    private void bindDetailAd(AdControllerInfo.DetailBean bean) {
        retryLimit = 3;
        if (ConfigUtil.matchesThird()) {
            startPulseAnimation(shimmerLayout);
        }
        CleanSplashActivity activity = this;
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.writeLog(LogUtil.logTag, LogUtil.logSeparator, StringDecoder.decode(""));
                EventReporter.reportEvent(activity, StringDecoder.decode(""));
                handler.sendEmptyMessage(3);
            }
        });
        nativeAdContainer.setVisibility(View.VISIBLE);
        adLayout.setVisibility(View.GONE);

        LogUtil.writeLog(LogUtil.logTag, LogUtil.logSeparator, StringDecoder.decode(""));
        AdReportApi.reportAdClick(bean.getAppPackage(), bean.getTitle(), bean.getDesc(), bean);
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
                            adContainer2.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                                       Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            adContainer2.setVisibility(View.VISIBLE);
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
                if (bean.getLinkType() == 3 && !PermissionHelper.areBasicPermissionsGranted()) {
                    CleanPermissionSDK23Activity.start(activity, PermissionHelper.storagePermissions);
                    return;
                }
                //埋点
                AdReportApi.reportAdShow(bean.getAppPackage(), bean.getTitle(), bean.getDesc(), bean);
                switch (bean.getLinkType()) {
                    case 0:
                        handler.sendEmptyMessage(3);
                        LogUtil.writeLog(LogUtil.logTag, LogUtil.logSeparator, StringDecoder.decode(""));
                        break;
                    case 1://打开链接
                        if (bean.getBrowserType() == 1) {//内置浏览器
                            Intent intent = new Intent();
                            intent.putExtra(StringDecoder.decode(""), bean.getWebUrl());
                            intent.putExtra(Constants.extraFromSplash, true);
                            WebViewLauncher.getInstance().handleIntent(activity, intent);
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
                                intent.putExtra(Constants.extraFromSplash, true);
                                WebViewLauncher.getInstance().handleIntent(activity, intent);
                            }
                        }
                        adRequested = true;
                        break;
                    case 2://打开活动详情
                        Intent intent = new Intent(activity, CleanDetailActivity.class);
                        intent.putExtra(StringDecoder.decode(""), bean.getDetailUrl());
                        intent.putExtra(Constants.extraFromSplash, true);
                        startActivity(intent);
                        adRequested = true;
                        break;
                    case 3://下载
                        if (NetworkUtil.isWifiConnected()) {
                            new SelfPushView().startDownload(bean.getDownloadDetail().getDownUrl(),
                                    bean.getDownloadDetail().getAppName(),
                                    bean.getDownloadDetail().getPackName(),
                                    bean.getDownloadDetail().getIcon(),
                                    bean.getDownloadDetail().getVerName(),
                                    bean.getDownloadDetail().getVerCode(),
                                    bean.getDownloadDetail().getClassCode(),
                                    bean.getDownloadDetail().getSource());
                            handler.sendEmptyMessage(3);
                            LogUtil.writeLog(LogUtil.logTag, LogUtil.logSeparator, StringDecoder.decode(""));
                        } else {
                            if (dialog == null)
                                dialog = new DialogWithTitle(activity, new DialogWithTitle.DialogListener() {
                                    @Override
                                    public void cancel() {
                                        dialog.dismiss();
                                        handler.sendEmptyMessage(3);
                                        LogUtil.writeLog(LogUtil.logTag, LogUtil.logSeparator, StringDecoder.decode(""));
                                    }

                                    @Override
                                    public void sure() {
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
                                        LogUtil.writeLog(LogUtil.logTag, LogUtil.logSeparator, StringDecoder.decode(""));
                                    }
                                });
                            dialog.setDialogTitle(getString(R.string.clean_download_prompt));
                            dialog.setDialogContent(String.format(getString(R.string.clean_download_content), bean.getDownloadDetail().getAppName()));
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                        break;
                    default://兜底
                        break;
                }
            }
        });

    }

}
