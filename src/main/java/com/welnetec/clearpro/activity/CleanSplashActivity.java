package com.welnetec.clearpro.activity;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.welnetec.clearpro.adhelper.AdCallback;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.view.DialogWithTitle;

import io.supercharge.shimmerlayout.ShimmerLayout;
import java.lang.ref.WeakReference;
import java.util.List;

public class CleanSplashActivity extends Activity implements AdCallback {
    private FrameLayout adContainer;

    private Object nativeAd;
    private DialogWithTitle dialog;
    private AdControllerInfo.DetailBean adDetail;
    private TextView skipView;
    private RelativeLayout adLayout;
    private ShimmerLayout shimmerLayout;
    private boolean adConfigEnabled;
    ImageView logoImage;
    TextView descText;
    TextView actionText;
    ImageView adImage;
    TextView countdownText;
    RelativeLayout adContainer2;
    RelativeLayout contentLayout;
    NativeAdContainer nativeAdContainer;
    ActivityHandler handler;
    private int retryLimit = 3;
    private int countdownSeconds = 5;
    private boolean adRequested = false;
    boolean autoSkip = false;

    private int adState = 0; // 0 init, 1 success, 2 failed
    private boolean isFullScreen = false;
    long startTime = 0;
    boolean backKeyEnabled = false;

    // Forwards messages to the activity while it is still alive
    static class ActivityHandler extends Handler {
        WeakReference<CleanSplashActivity> activityRef;

        ActivityHandler(CleanSplashActivity activity) {
            activityRef = new WeakReference<CleanSplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleSplashMessage(msg);
            }
        }
    }

    @Override
    public void onAdDismissed(int from) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + autoSkip);
        adRequested = true;
        if (from == 5 && autoSkip) {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onAdError(int type) {
        adState = 2;
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + type);
    }

    @Override
    public void onAdReady(int type) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        backKeyEnabled = type == 10;
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        adState = 1;
    }

    @Override
    public void onNativeAdsLoaded2(boolean successful, List<NativeResponse> res, AdControllerInfo adInfo) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        if (successful && res != null && res.size() > 0) {
            if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())
                    || StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adInfo.getDetail().getAdsCode());
                adState = 1;
                showAd(res.get(0), adInfo.getDetail());
            } else if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adInfo.getDetail().getAdsCode());
                nativeAd = res.get(0);
                adDetail = adInfo.getDetail();
            } else if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                if (nativeAd == null && adDetail == null) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adInfo.getDetail().getAdsCode());
                    nativeAd = res.get(0);
                    adDetail = adInfo.getDetail();
                } else {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adInfo.getDetail().getAdsCode());
                }
            }
        } else {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
            if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())
                    || StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adInfo.getDetail().getAdsCode());
                adState = 2;
                if (StringDecoder.decode("").equals(adInfo.getDetail().getAdsCode())) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(3);
                }
            }
        }
    }

}
