package com.welnetec.clearpro.ad;

import com.mivolin.adlibrary.bean.AggAdInner;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;

// Reports analytics events for an ad, grouped by its ad code.
public class AdDispatcher {

    public static void dispatchAd(AggAdInner aggAd, int advSource) {
        AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(),
                AdEventTracker.EVENT_AD_START,
                StringDecoder.decode(""));
        trackStep(AdEventTracker.EVENT_AD_END, advSource);
        String adsCode = aggAd.getAdsCode();
        // Index of the matched ad code, -1 when none matches
        int group = -1;
        switch (adsCode.hashCode()) {
            case -1890452359:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 12;
                }
                break;
            case -1875556745:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 6;
                }
                break;
            case -1854936601:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 22;
                }
                break;
            case -1747853912:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 16;
                }
                break;
            case -1672822000:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 11;
                }
                break;
            case -1556810256:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 18;
                }
                break;
            case -1556810063:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 10;
                }
                break;
            case -1476039429:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 2;
                }
                break;
            case -1461143815:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 0;
                }
                break;
            case -1437971247:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 13;
                }
                break;
            case -1423075633:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 8;
                }
                break;
            case -1309290047:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 17;
                }
                break;
            case -1016478790:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 21;
                }
                break;
            case -815905640:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 20;
                }
                break;
            case -815905447:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 9;
                }
                break;
            case -749130680:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 14;
                }
                break;
            case -464762742:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 7;
                }
                break;
            case 333671612:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 5;
                }
                break;
            case 476727826:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 23;
                }
                break;
            case 971194477:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 24;
                }
                break;
            case 1267199729:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 19;
                }
                break;
            case 1598028192:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 25;
                }
                break;
            case 1805563607:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 3;
                }
                break;
            case 1843664665:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 15;
                }
                break;
            case 1950426286:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 4;
                }
                break;
            case 1950426479:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 1;
                }
                break;
            default:
                break;
        }
        switch (group) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(),
                        AdEventTracker.EVENT_FIRST_CODE_GROUP,
                        StringDecoder.decode(""));
                trackStep(AdEventTracker.STEP_FIRST_CODE_GROUP,
                        advSource);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(),
                        AdEventTracker.EVENT_SECOND_CODE_GROUP,
                        StringDecoder.decode(""));
                trackStep(AdEventTracker.STEP_SECOND_CODE_GROUP,
                        advSource);
                break;
            case 24:
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(),
                        AdEventTracker.EVENT_THIRD_CODE,
                        StringDecoder.decode(""));
                trackStep(AdEventTracker.STEP_THIRD_CODE,
                        advSource);
                break;
            case 25:
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(),
                        AdEventTracker.EVENT_FOURTH_CODE,
                        StringDecoder.decode(""));
                trackStep(AdEventTracker.STEP_FOURTH_CODE,
                        advSource);
                break;
            default:
                break;
        }
    }
}
