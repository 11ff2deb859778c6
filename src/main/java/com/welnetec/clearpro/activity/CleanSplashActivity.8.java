package com.welnetec.clearpro.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.welnetec.clearpro.adhelper.AdCallback;
import com.welnetec.clearpro.analytics.AdEventTracker;
import com.welnetec.clearpro.download.ApkDownloader;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.http.AdApiClient;
import com.welnetec.clearpro.sdk23permission.CleanPermissionSDK23Activity;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.AppStorageDirs;
import com.welnetec.clearpro.util.StringChecks;
import com.welnetec.clearpro.view.DialogWithTitle;
import com.welnetec.clearpro.view.SelfPushView;
import com.welnetec.clearpro.webview.UrlDispatcher;

import io.supercharge.shimmerlayout.ShimmerLayout;
import java.lang.ref.WeakReference;

public class CleanSplashActivity extends Activity implements AdCallback {

    private static final int MSG_REQUEST_AD_FAILED = 3;

    // 开屏图片
    ImageView adImage;

    // 开屏文本
    TextView descText;

    RelativeLayout contentLayout;
    RelativeLayout adContainer2;

    private RelativeLayout adLayout;

    NativeAdContainer nativeAdContainer;

    private TextView skipView;

    private ShimmerLayout shimmerLayout;

    TextView countdownText;

    // Handler避免内存泄露
    ActivityHandler handler;
    // 下载确认对话框
    private DialogWithTitle dialog;

    // 防止内存泄露
    static class ActivityHandler extends Handler {

        WeakReference<CleanSplashActivity> activityRef;

        ActivityHandler(CleanSplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleSplashMessage(msg);
            }
        }
    }

    // 将应用名转换为单级文件名
    private static String toFileName(String appName) {
        String name = String.valueOf(appName).replace('/', '_').replace('\\', '_');
        if (".".equals(name) || "..".equals(name)) {
            name = name.replace('.', '_');
        }
        return name;
    }

    // 展示自营开屏广告并绑定点击
    private void showSelfAd(AdControllerInfo.DetailBean bean) {
        AdApiClient.reportAdCallback(bean.getAdsDetail().getCallbackExtra(), com.longbo.wsclean.StringDecoder.decode(""));

        if (StringChecks.matchesThird()) {
            startPulseAnimation(shimmerLayout);
        }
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
        AdApiClient.reportAdClick(bean.getAdsDetail().getPackName(),
                bean.getAdsDetail().getTitle(), bean.getAdsDetail().getDescription(), bean);

        handler.removeCallbacksAndMessages(null);
        startSkipCountdown();

        try {
            Glide.with(this).load(bean.getAdsDetail().getImageUrl())
                    .placeholder(R.drawable.clean_ad_bg_eeeeee)
                    .error(R.drawable.clean_ad_bg_eeeeee)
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

        countdownText.setText(bean.getAdsDetail().getTitle());
        descText.setText(bean.getAdsDetail().getDescription());
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (bean.getAdsDetail() == null) {
                    handler.sendEmptyMessage(MSG_REQUEST_AD_FAILED);
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                            StringDecoder.decode(""));
                    return;
                }

                if (bean.getAdsDetail().getAction() == 2 ||
                        bean.getAdsDetail().getAction() == 3) {
                    if (!PermissionChecker.areBasicPermissionsGranted()) {
                        // 打开申请权限页
                        CleanPermissionSDK23Activity.start(CleanSplashActivity.this, PermissionChecker.storagePermissions);
                        return;
                    }
                }
                AdApiClient.reportAdShow(bean.getAdsDetail().getPackName(), bean.getAdsDetail().getTitle(), bean.getAdsDetail().getDescription(), bean);
                switch (bean.getAdsDetail().getAction()) {

                    case 0:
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
                                    bean.getAdsDetail().getType(), bean.getAdsDetail().getSource());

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
                                        new SelfPushView().startDownload(bean.getAdsDetail().getDetailUrl(),
                                                bean.getAdsDetail().getAppName(), bean.getAdsDetail().getPackName(),
                                                bean.getAdsDetail().getAppIcon(), com.longbo.wsclean.StringDecoder.decode(""),
                                                com.longbo.wsclean.StringDecoder.decode(""),
                                                bean.getAdsDetail().getType(), bean.getAdsDetail().getSource());

                                        handler.sendEmptyMessage(MSG_REQUEST_AD_FAILED);
                                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator,
                                                StringDecoder.decode(""));
                                    }
                                });
                            }

                            dialog.setDialogTitle(getString(R.string.clean_download_prompt));
                            dialog.setDialogContent(String.format(getString(R.string.clean_download_content), bean.getAdsDetail().getAppName()));
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                        break;
                    case 3:
                        if (NetworkUtils.isWifiConnected()) {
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
}
