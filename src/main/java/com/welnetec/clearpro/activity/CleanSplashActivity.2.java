package com.welnetec.clearpro.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.longbo.wsclean.StringDecoder;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.welnetec.clearpro.adhelper.AdCallback;
import com.welnetec.clearpro.adhelper.PacketRain;
import com.welnetec.clearpro.entity.AdControllerInfo;
import com.welnetec.clearpro.util.LogWriter;
import java.util.List;

public class CleanSplashActivity extends Activity implements AdCallback {
    private int adState = 0;
    RelativeLayout adContainer2, contentLayout;
    NativeAdContainer nativeAdContainer;
    SplashHandler handler;
    private Object nativeAd;
    private AdControllerInfo.DetailBean adDetail;
    private TextView skipView;
    private RelativeLayout adLayout;
    private boolean adConfigEnabled = false;


    /**
     * 信息流 广点通回调
     *
     * @param adsEnable 总开关
     * @param nativeADS 广点通广告
     * @param info      广点通下发的信息
     */
    @Override
    public void onNativeAdsLoaded(boolean adsEnable, List<NativeUnifiedADData> nativeADS, final AdControllerInfo info) {
        if (adsEnable && nativeADS != null && nativeADS.size() > 0) {
            if (StringDecoder.decode("").equals(info.getDetail().getAdsCode()) || StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + info.getDetail().getAdsCode());
                adState = 1;
                showAd(nativeADS.get(0), info.getDetail());
            } else if (StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + info.getDetail().getAdsCode());
                nativeAd = nativeADS.get(0);
                adDetail = info.getDetail();
            } else if (StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                if (null == nativeAd && null == adDetail) {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + info.getDetail().getAdsCode());
                    nativeAd = nativeADS.get(0);
                    adDetail = info.getDetail();
                } else {
                    LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + info.getDetail().getAdsCode());
                }
            }
        } else {
            if (StringDecoder.decode("").equals(info.getDetail().getAdsCode()) || StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                adState = 2;
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + info.getDetail().getAdsCode());
                if (StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(3);
                }
            }
        }
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
    }

    /**
     * 信息流 广点通回调
     *
     * @param adsEnable  总开关
     * @param expressADS 广点通广告
     * @param info       广点通下发的信息
     */
    @Override
    public void onExpressAdsLoaded(boolean adsEnable, List<NativeExpressADView> expressADS, final AdControllerInfo info) {

    }

    @Override
    public void onContentAdsLoaded(boolean adsEnable, List<ContentAdData> contentAdDatas, ContentAdData nativeMultiAdData, AdControllerInfo adInfo) {

    }


    /**
     * 拿到广告 信息
     *
     * @param adsEnable 总开关
     * @param info      下发的广告信息
     */
    @Override
    public void onAdResult(boolean adsEnable, AdControllerInfo info) {
        if (info != null && info.getDetail() != null) {
            if (!adsEnable) {
                if (StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                    adState = 2;
                }
                if (StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessage(3);
                }
            } else {
                adContainer2.setVisibility(View.VISIBLE);
                LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode("") + info.getDetail().toString());
                // 按广告来源分发
                switch (info.getDetail().getResource()) {
                    case 1:
                        if (StringDecoder.decode("").equals(info.getDetail().getAdsCode()) || StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                            if (!TextUtils.isEmpty(info.getDetail().getAdsImg())) {
                                bindDetailAd(info.getDetail());
                                adState = 1;
                            }
                        } else if (StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                            adDetail = info.getDetail();
                            nativeAd = null;
                        } else if (StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                            if (null == nativeAd)
                                adDetail = info.getDetail();
                        }
                        break;
                    case 4:
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        PacketRain.getInstance().showAd(info, this, adLayout, this);
                        break;
                    case 6:
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        if (info.getDetail().getAdsDetail() != null && !TextUtils.isEmpty(info.getDetail().getAdsDetail().getImageUrl())) {
                            if (StringDecoder.decode("").equals(info.getDetail().getAdsCode()) || StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                                if (!TextUtils.isEmpty(info.getDetail().getAdsImg())) {
                                    showAd(info.getDetail());
                                    adState = 1;
                                }
                            } else if (StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                                nativeAd = null;
                                adDetail = info.getDetail();
                            } else if (StringDecoder.decode("").equals(info.getDetail().getAdsCode())) {
                                if (null == nativeAd)
                                    adDetail = info.getDetail();

                            }
                        }
                        break;
                    case 10:
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        PacketRain.getInstance().showAd(info, this, adLayout, this);
                        break;
                    case 2:
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        PacketRain.getInstance().showAd(info, this, adLayout, skipView, this);
                        break;
                    case 17:
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        PacketRain.getInstance().showAd(info, this, adLayout, this);
                        break;
                    default:
                        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, StringDecoder.decode(""));
                        break;
                }
            }
        } else {
            if (!adConfigEnabled) {
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessage(3);
            }
        }
    }


}
