package com.welnetec.clearpro.ad;

import com.mivolin.adlibrary.bean.AggAd;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;

public class AdDispatcher {

    // Maps the ad's code to an event group and reports that event.
    public static void reportAdByCode(AggAd ad) {
        String adsCode = ad.getAdParam().getAdsCode();
        int codeIndex = -1;
        switch (adsCode.hashCode()) {
            case -1890452359:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 12;
                }
                break;
            case -1875556745:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 6;
                }
                break;
            case -1854936601:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 22;
                }
                break;
            case -1747853912:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 16;
                }
                break;
            case -1672822000:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 11;
                }
                break;
            case -1556810256:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 18;
                }
                break;
            case -1556810063:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 10;
                }
                break;
            case -1476039429:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 2;
                }
                break;
            case -1461143815:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 0;
                }
                break;
            case -1437971247:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 13;
                }
                break;
            case -1423075633:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 8;
                }
                break;
            case -1309290047:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 17;
                }
                break;
            case -1016478790:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 21;
                }
                break;
            case -815905640:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 20;
                }
                break;
            case -815905447:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 9;
                }
                break;
            case -749130680:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 14;
                }
                break;
            case -464762742:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 7;
                }
                break;
            case 333671612:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 5;
                }
                break;
            case 476727826:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 23;
                }
                break;
            case 971194477:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 24;
                }
                break;
            case 1267199729:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 19;
                }
                break;
            case 1598028192:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 25;
                }
                break;
            case 1805563607:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 3;
                }
                break;
            case 1843664665:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 15;
                }
                break;
            case 1950426286:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 4;
                }
                break;
            case 1950426479:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    codeIndex = 1;
                }
                break;
            default:
                break;
        }
        switch (codeIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(),
                        AdEventTracker.eventTypeKey,
                        StringDecoder.decode(""));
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
                        AdEventTracker.eventSlotKey,
                        StringDecoder.decode(""));
                break;
            case 24:
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(),
                        AdEventTracker.eventSourceKey,
                        StringDecoder.decode(""));
                break;
            case 25:
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(),
                        AdEventTracker.eventPlacementKey,
                        StringDecoder.decode(""));
                break;
            default:
                break;
        }
    }
}
