package com.welnetec.clearpro.ad;

import com.mivolin.adlibrary.bean.AggAd;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;

public class AdDispatcher {

    // Reports an event for the ad, with the event group chosen by its ads code.
    public static void showAd2(AggAd aggAd) {
        String adsCode = aggAd.getAdParam().getAdsCode();
        if (adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.AD_EVENT_GROUP_A, StringDecoder.decode(""));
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
            AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.AD_EVENT_GROUP_B, StringDecoder.decode(""));
        } else if (adsCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.AD_EVENT_GROUP_C, StringDecoder.decode(""));
        } else if (adsCode.equals(StringDecoder.decode(""))) {
            AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.AD_EVENT_GROUP_D, StringDecoder.decode(""));
        }
    }
}
