package com.welnetec.clearpro.ad;

import com.mivolin.adlibrary.bean.AggAdInner;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;

import java.util.HashMap;
import java.util.Map;

public class FloatAdApi {

    // Reports a common event for every ad, then a second event chosen by the ad's code.
    public static void reportAdEvent(AggAdInner aggAdInner, String id) {
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""), id);
        AdEventTracker.reportEventWithParams(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_COMMON, param);
        param.clear();
        String adsCode = aggAdInner.getAdsCode();
        if (adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))) {
            param.put(StringDecoder.decode(""), id);
            AdEventTracker.reportEventWithParams(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_SHOW, param);
            param.clear();
        } else if (adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))) {
            param.put(StringDecoder.decode(""), id);
            AdEventTracker.reportEventWithParams(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_LOAD, param);
            param.clear();
        } else if (adsCode.equals(StringDecoder.decode(""))) {
            param.put(StringDecoder.decode(""), id);
            AdEventTracker.reportEventWithParams(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_OTHER, param);
            param.clear();
        } else if (adsCode.equals(StringDecoder.decode(""))) {
            param.put(StringDecoder.decode(""), id);
            AdEventTracker.reportEventWithParams(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_CLOSE, param);
            param.clear();
        }
    }
}
