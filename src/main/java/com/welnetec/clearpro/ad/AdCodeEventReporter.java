/*
 * Turns an ad's code into analytics events through AdEventTracker. Each method first sends one
 * event for every ad and then a second event picked by the code, so a code found in no list gives
 * only the first event. The two-argument reportAdEvent compares the code directly against lists of
 * decoded codes and attaches the given id. The one-argument reportAdEvent and showFloatAd map the
 * code to a number from 0 to 25 and report by range; showFloatAd also counts each report through
 * AdDispatcher.reportAdCount with the float constants and the caller's position.
 */
package com.welnetec.clearpro.ad;

import com.mivolin.adlibrary.bean.AggAdInner;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * All methods are static and keep no state between calls.
 */
public class AdCodeEventReporter {

    // Reports a common event for every ad, then a second event chosen by the ad's code.
    public static void reportAdEvent(AggAdInner aggAdInner, String id) {
        // One map is reused for both events and cleared after each report, so the second event
        // carries only its own entry.
        Map<String, String> param = new HashMap<>();
        param.put(StringDecoder.decode(""), id);
        AdEventTracker.trackEvent(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_COMMON, param);
        param.clear();
        // A null code throws NullPointerException at the first equals, after the common event has
        // already been sent.
        String adsCode = aggAdInner.getAdsCode();
        // The first list of six codes reports EVENT_AD_SHOW; the lists are tried in order and the
        // chain stops at the first one holding the code, so a code listed twice is reported only
        // once.
        if (adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))) {
            param.put(StringDecoder.decode(""), id);
            AdEventTracker.trackEvent(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_SHOW, param);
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
            // Reached when the code is in the second list of eighteen codes; the event is
            // EVENT_AD_LOAD with the id attached.
            param.put(StringDecoder.decode(""), id);
            AdEventTracker.trackEvent(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_LOAD, param);
            param.clear();
        } else if (adsCode.equals(StringDecoder.decode(""))) {
            // A single code maps to EVENT_AD_OTHER.
            param.put(StringDecoder.decode(""), id);
            AdEventTracker.trackEvent(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_OTHER, param);
            param.clear();
        } else if (adsCode.equals(StringDecoder.decode(""))) {
            // Another single code maps to EVENT_AD_CLOSE; a code that gets past this test sends
            // nothing more.
            param.put(StringDecoder.decode(""), id);
            AdEventTracker.trackEvent(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_CLOSE, param);
            param.clear();
        }
    }


    /**
     * Reports EVENT_ID_MAIN for every ad, then one of four range events for its code; unlike the
     * two-argument form, it attaches no ad id.
     */
    public static void reportAdEvent(AggAdInner aggAdInner) {
        // The main event is sent before the code is read, so it is counted even when the code is
        // null and the method then throws at hashCode.
        AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_ID_MAIN, StringDecoder.decode(""));
        String adsCode = aggAdInner.getAdsCode();
        // Map the ad code to its index first, then report the event for that index's group.
        int index = -1;
        // Switching on hashCode narrows the code to one case, and the equals check confirms it,
        // because different strings can share a hash; a hash match whose equals fails leaves index
        // at -1.
        switch (adsCode.hashCode()) {
            // Index 12 lies in 6..23, so this code reports EVENT_ID_MID.
            case -1890452359:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 12;
                }
                break;
            // Index 6 opens the middle range, so this code reports EVENT_ID_MID.
            case -1875556745:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 6;
                }
                break;
            case -1854936601:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 22;
                }
                break;
            case -1747853912:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 16;
                }
                break;
            case -1672822000:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 11;
                }
                break;
            case -1556810256:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 18;
                }
                break;
            case -1556810063:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 10;
                }
                break;
            case -1476039429:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 2;
                }
                break;
            // Index 0 opens the range 0..5, which reports EVENT_ID_LOW.
            case -1461143815:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 0;
                }
                break;
            case -1437971247:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 13;
                }
                break;
            case -1423075633:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 8;
                }
                break;
            case -1309290047:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 17;
                }
                break;
            case -1016478790:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 21;
                }
                break;
            case -815905640:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 20;
                }
                break;
            case -815905447:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 9;
                }
                break;
            case -749130680:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 14;
                }
                break;
            case -464762742:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 7;
                }
                break;
            // Index 5 closes the low range, so this code still reports EVENT_ID_LOW.
            case 333671612:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 5;
                }
                break;
            // Index 23 closes the middle range, so this code reports EVENT_ID_MID and not
            // EVENT_ID_ALT.
            case 476727826:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 23;
                }
                break;
            // Index 24 is the only value that reports EVENT_ID_ALT.
            case 971194477:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 24;
                }
                break;
            case 1267199729:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 19;
                }
                break;
            // Index 25 is the only value that reports EVENT_ID_LAST.
            case 1598028192:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 25;
                }
                break;
            case 1805563607:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 3;
                }
                break;
            case 1843664665:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 15;
                }
                break;
            case 1950426286:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 4;
                }
                break;
            // Index 1 falls in 0..5, so this code reports EVENT_ID_LOW.
            case 1950426479:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 1;
                }
                break;
            // A code whose hash matches no case keeps index -1.
            default:
                break;
        }
        // 0 to 5 send EVENT_ID_LOW, 6 to 23 send EVENT_ID_MID, 24 sends EVENT_ID_ALT and 25 sends
        // EVENT_ID_LAST.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_ID_LOW, StringDecoder.decode(""));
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
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_ID_MID, StringDecoder.decode(""));
                break;
            case 24:
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_ID_ALT, StringDecoder.decode(""));
                break;
            case 25:
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_ID_LAST, StringDecoder.decode(""));
                break;
            // -1, or any value outside 0..25, lands here and adds nothing to the main event.
            default:
                break;
        }
    }


    /*悬浮窗广告*/
    public static void showFloatAd(AggAdInner aggAdInner, final int position) {
        /*上报统计*/
        AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_REQUEST, StringDecoder.decode(""));
        // The request is counted with the caller's position before the code is read, so every call
        // counts once as a request, even when no group matches.
        AdDispatcher.reportAdCount(AdEventTracker.FLOAT_REQUEST, position);
        String adsCode = aggAdInner.getAdsCode();
        /*按广告编码归组：0-5 为 A 组，6-23 为 B 组，24 为 C 组，25 为 D 组*/
        int group = -1;
        // The same hash-and-equals lookup with the same hash-to-number pairs as the one-argument
        // reportAdEvent; a code added to one table must also be added to the other for both to
        // group it alike.
        switch (adsCode.hashCode()) {
            case -1890452359:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 12;
                }
                break;
            // Group 6 is the first B code, reported with EVENT_LOAD_B and counted under
            // FLOAT_LOAD_B.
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
            // Group 0 is an A code, reported with EVENT_LOAD_A and counted under FLOAT_LOAD_A.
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
            // Group 5 is the last A code.
            case 333671612:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 5;
                }
                break;
            // Group 23 is the last B code, so it is counted under FLOAT_LOAD_B and not
            // FLOAT_LOAD_C.
            case 476727826:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    group = 23;
                }
                break;
            // Group 24 is the only C code.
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
            // Group 25 is the only D code.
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
        // Each branch reports the group's load event and counts it with the same position as the
        // request, so for any position the A, B, C and D counts add up to at most the request
        // count.
        switch (group) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                /*上报统计*/
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_LOAD_A, StringDecoder.decode(""));
                // The count takes the position passed in, matching the request count made above.
                AdDispatcher.reportAdCount(AdEventTracker.FLOAT_LOAD_A, position);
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
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_LOAD_B, StringDecoder.decode(""));
                // A B code counts under FLOAT_LOAD_B for the same position.
                AdDispatcher.reportAdCount(AdEventTracker.FLOAT_LOAD_B, position);
                break;
            case 24:
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_LOAD_C, StringDecoder.decode(""));
                // The C count moves only for group 24.
                AdDispatcher.reportAdCount(AdEventTracker.FLOAT_LOAD_C, position);
                break;
            case 25:
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_LOAD_D, StringDecoder.decode(""));
                // The D count moves only for group 25.
                AdDispatcher.reportAdCount(AdEventTracker.FLOAT_LOAD_D, position);
                break;
            // An unmatched code, group -1, is counted as a request only.
            default:
                break;
        }
    }
}
