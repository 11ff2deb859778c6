package com.welnetec.clearpro.ad;

import com.mivolin.adlibrary.bean.AggAdInner;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;

public class AdDispatcher {

    /**
     * ad_code 到具体事件和位置的映射
     */
    public static void reportAdEvent(AggAdInner inner, int adtId) {
        AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_TOP, StringDecoder.decode(""));
        reportPlacement(AdEventTracker.EVENT_TOP_POSITION, adtId);
        String adsCode = inner.getAdsCode();
        // Map the ad code to its category index; -1 when the code is not known
        int category = -1;
        switch (adsCode.hashCode()) {
            case -1890452359:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 12;
                }
                break;
            case -1875556745:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 6;
                }
                break;
            case -1854936601:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 22;
                }
                break;
            case -1747853912:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 16;
                }
                break;
            case -1672822000:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 11;
                }
                break;
            case -1556810256:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 18;
                }
                break;
            case -1556810063:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 10;
                }
                break;
            case -1476039429:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 2;
                }
                break;
            case -1461143815:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 0;
                }
                break;
            case -1437971247:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 13;
                }
                break;
            case -1423075633:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 8;
                }
                break;
            case -1309290047:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 17;
                }
                break;
            case -1016478790:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 21;
                }
                break;
            case -815905640:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 20;
                }
                break;
            case -815905447:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 9;
                }
                break;
            case -749130680:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 14;
                }
                break;
            case -464762742:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 7;
                }
                break;
            case 333671612:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 5;
                }
                break;
            case 476727826:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 23;
                }
                break;
            case 971194477:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 24;
                }
                break;
            case 1267199729:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 19;
                }
                break;
            case 1598028192:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 25;
                }
                break;
            case 1805563607:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 3;
                }
                break;
            case 1843664665:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 15;
                }
                break;
            case 1950426286:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 4;
                }
                break;
            case 1950426479:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    category = 1;
                }
                break;
            default:
                break;
        }
        switch (category) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_LIST, StringDecoder.decode(""));
                reportPlacement(AdEventTracker.EVENT_LIST_POSITION, adtId);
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
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_DETAIL, StringDecoder.decode(""));
                reportPlacement(AdEventTracker.EVENT_DETAIL_POSITION, adtId);
                break;
            case 24:
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_BANNER, StringDecoder.decode(""));
                reportPlacement(AdEventTracker.EVENT_BANNER_POSITION, adtId);
                break;
            case 25:
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_FULL, StringDecoder.decode(""));
                reportPlacement(AdEventTracker.EVENT_FULL_POSITION, adtId);
                break;

            // 其他未知 code，不上报
            default:
                break;
        }
    }
}
