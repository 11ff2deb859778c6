package com.welnetec.clearpro.activity;
import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adhelper.AdCallback;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.StringChecks;
import com.welnetec.clearpro.util.PreferenceHelper;
import java.util.List;

public class CleanSplashActivity extends Activity implements AdCallback {

    RelativeLayout contentLayout;
    private int adState = 0; //0 没有返回结果，1 有广告，2 没有广告
    private Object nativeAd;
    private AdControllerInfo.DetailBean adDetail;
    TextView countdownText;
    ActivityHandler handler;
    private boolean adConfigEnabled;

    @Override
    public void onAdLoaded(boolean onlineRet, List<TTNativeAd> nativeAds, AdControllerInfo adControllerInfo) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
        if (onlineRet && nativeAds != null && nativeAds.size() > 0) {
            if (!StringDecoder.decode("")
                    .equals(adControllerInfo.getDetail().getAdsCode())
                    && !StringDecoder.decode("")
                    .equals(adControllerInfo.getDetail().getAdsCode())) {
                if (StringDecoder.decode("")
                        .equals(adControllerInfo.getDetail().getAdsCode())) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adControllerInfo.getDetail().getAdsCode());
                    nativeAd = nativeAds.get(0);
                    adDetail = adControllerInfo.getDetail();
                } else if (StringDecoder.decode("")
                        .equals(adControllerInfo.getDetail().getAdsCode())) {
                    if (nativeAd == null && adDetail == null) {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adControllerInfo.getDetail().getAdsCode());
                        nativeAd = nativeAds.get(0);
                        adDetail = adControllerInfo.getDetail();
                    } else {
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adControllerInfo.getDetail().getAdsCode());
                    }
                }
            } else {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adControllerInfo.getDetail().getAdsCode());
                adState = 1;
                showAd(nativeAds.get(0), adControllerInfo.getDetail());
            }
        } else {
            LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
            if (StringDecoder.decode("")
                    .equals(adControllerInfo.getDetail().getAdsCode())
                    || StringDecoder.decode("")
                    .equals(adControllerInfo.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + adControllerInfo.getDetail().getAdsCode());
                adState = 2;
                if (StringDecoder.decode("")
                        .equals(adControllerInfo.getDetail().getAdsCode())) {
                    this.handler.removeCallbacksAndMessages(null);
                    this.handler.sendEmptyMessage(3);
                }
            }
        }
    }

    @Override
    public void finish() {
        if (StringChecks.matchesFirst() && !this.adConfigEnabled) {
            PreferenceHelper.getInstance()
                    .putBoolean(StringDecoder.decode(""), true);
        }
        super.finish();
    }
}
