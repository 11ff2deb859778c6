/*
 * Turns an ad's code into analytics reports. Most methods read the code from an AggAd (through
 * getAdParam()) or from an AggAdInner, map it to one of 26 indices, and send the tracker event for
 * whichever of four index ranges it falls in: 0–5, 6–23, 24 or 25. Eleven methods do this mapping
 * with a switch on the code's hashCode() followed by an equals check against a decoded string, and
 * they share one hash-to-index table; reportAdShown reaches groups of the same sizes with a chain
 * of equals tests instead. Several methods first send an event that does not depend on the code,
 * and some attach a number through reportAdCount, which wraps it in a one-entry string map. The
 * class keeps no state and each call builds its own maps, so calls need no particular order, and a
 * code that matches no entry produces no group event.
 */
package com.welnetec.clearpro.ad;

import com.mivolin.adlibrary.bean.AggAd;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.analytics.AdEventTracker;

import java.util.HashMap;
import com.mivolin.adlibrary.bean.AggAdInner;

/**
 * Holds only static methods and no fields, so nothing carries over between calls. The methods
 * differ in three ways: whether the code comes from an AggAd or an AggAdInner, which tracker event
 * names they send, and which extra events or numeric values they send around the code lookup.
 */
public class AdDispatcher {

    /**
     * 上报事件，附带一个数值参数
     */
    public static void reportAdCount(String eventName, int count) {
        // A new local map is built on each call, so parameters from one report cannot leak into
        // another; it holds a single entry.
        HashMap<String, String> reportMap = new HashMap<>();
        // count + "" turns the int into its decimal text, so 3 becomes "3", 0 becomes "0" and -1
        // becomes "-1". No range check is made, so any int, including a negative one, is sent as
        // it is.
        reportMap.put(StringDecoder.decode(""), count + "");
        // The event name is whatever the caller passes; inside this class it is one of the
        // tracker's name constants, such as EVENT_AD_END, STEP_FIRST_CODE_GROUP or
        // EVENT_LIST_POSITION.
        AdEventTracker.trackEvent(CleanAppApplication.getAppInstance(), eventName, reportMap);
        // Empties the local map once the event has been handed to the tracker; no other code in
        // this class keeps a reference to this map.
        reportMap.clear();
    }

    /**
     * Reads the code through aggAd.getAdParam().getAdsCode(), so a null aggAd, a null ad param or
     * a null code throws a NullPointerException before anything is reported. After the lookup it
     * makes at most one reportEventWithValue call, using eventNameA, eventNameB, eventNameC or
     * eventNameD, and a code that matches nothing makes no call at all.
     */
    public static void routeAd(AggAd aggAd) {
        String adsCode = aggAd.getAdParam().getAdsCode();
        // 先把广告位编码映射成序号，再按序号分组上报
        int index = -1;
        // hashCode() only narrows the choice down to one case. The equals test inside that case
        // confirms the full text, so a different code that happens to share the hash leaves index
        // at -1. Matching is exact and case-sensitive, because String.equals compares every
        // character.
        switch (adsCode.hashCode()) {
            // Worked case: a code whose hash is -1890452359 and whose text equals the decoded
            // value gets index 12. The second switch places 12 in the 6–23 range and reports
            // eventNameB.
            case -1890452359:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 12;
                }
                break;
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
            // -1556810256 and -1556810063 sit next to each other in the table but give indices 18
            // and 10. Both fall in the 6–23 range, so either code ends in the same eventNameB
            // report.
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
            // Index 0 comes only from the hash -1461143815, and it is one of the six indices that
            // the second switch reports as eventNameA.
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
            case 333671612:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 5;
                }
                break;
            case 476727826:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 23;
                }
                break;
            // 971194477 is the only hash in the table that yields 24, so eventNameC below can come
            // from this one code alone.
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
            // 1598028192 is the only hash that yields 25, the one index reported as eventNameD.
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
            case 1950426479:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 1;
                }
                break;
            // A hash that matches no case, such as 12345, falls through to here, and index stays
            // -1.
            default:
                break;
        }
        // The 26 indices form four uneven ranges: six indices (0–5), eighteen (6–23), then 24 and
        // 25 on their own. Only the event for the range is sent; the index itself is never
        // reported.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Worked case: hash 1950426479 with a matching code gives index 1, which falls in
                // 0–5 and reports eventNameA against the application instance.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.eventNameA, StringDecoder.decode(""));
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
                // This is the widest range. Eighteen indices land here, for example 6 from hash
                // -1875556745 and 23 from hash 476727826, and each of them reports eventNameB.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.eventNameB, StringDecoder.decode(""));
                break;
            case 24:
                // Reached only with index 24, so this branch depends on the single code at hash
                // 971194477.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.eventNameC, StringDecoder.decode(""));
                break;
            case 25:
                // Reached only with index 25, that is, the code at hash 1598028192.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.eventNameD, StringDecoder.decode(""));
                break;
            // Index -1 from an unknown or colliding code arrives here, and the method returns
            // without any report.
            default:
                break;
        }

    }


    // Maps the ad's code to an event group and reports that event.
    public static void reportAdByCode(AggAd ad) {
        // getAdParam() is dereferenced without a check, so an ad with no ad param throws before
        // any report is made. A null code throws in the same way at the hashCode() call below.
        String adsCode = ad.getAdParam().getAdsCode();
        // Starting at -1 means a code that fails either the hash test or the equals test ends in
        // the default branch of the second switch.
        int codeIndex = -1;
        // The hash-to-index table here is the same as in routeAd, so a given code gets the same
        // index in both. Only the four event names differ: eventTypeKey, eventSlotKey,
        // eventSourceKey and eventPlacementKey.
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
            // 1950426286 gives 4 and the nearby 1950426479 further down gives 1. Both are in 0–5,
            // so both report eventTypeKey.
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
        // Second stage: the index selects one of four events, and -1 selects none.
        switch (codeIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Worked case: hash -1461143815 with a matching code gives 0, so eventTypeKey is
                // reported with the application instance and a decoded value.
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
                // For example, hash -464762742 gives 7, and hash -1016478790 gives 21; both report
                // eventSlotKey.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(),
                        AdEventTracker.eventSlotKey,
                        StringDecoder.decode(""));
                break;
            case 24:
                // Only index 24, from hash 971194477, reports eventSourceKey.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(),
                        AdEventTracker.eventSourceKey,
                        StringDecoder.decode(""));
                break;
            case 25:
                // Only index 25, from hash 1598028192, reports eventPlacementKey.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(),
                        AdEventTracker.eventPlacementKey,
                        StringDecoder.decode(""));
                break;
            // An unmatched code ends here with nothing sent.
            default:
                break;
        }
    }


    /**
     * Sends up to two events per call. First it sends EVENT_AD_POINT with point under a decoded
     * key. Then, for a known code, it sends one of EVENT_AD_SOURCE_FIRST, SECOND, THIRD or FOURTH,
     * again carrying point. The context comes from CleanAppApplication.getContext(), not from
     * getAppInstance(). Because the first event goes out before the code is read, it is reported
     * even when the code is unknown, and even when getAdsCode() returns null and hashCode() then
     * throws.
     */
    public static void trackAdEvent(AggAdInner aggregateAdInfo, String point) {
        // One map serves both events in this method. It is cleared after each use, so each event
        // carries only the entry put just before it.
        HashMap<String, String> map = new HashMap<>();
        // point is stored as it is given. HashMap accepts a null value, so a null point is passed
        // to the tracker as a null entry, not rejected here.
        map.put(StringDecoder.decode(""), point);
        AdEventTracker.trackEvent(CleanAppApplication.getContext(), AdEventTracker.EVENT_AD_POINT, map);
        // This clear makes the second event start from an empty map, so what it carries depends
        // only on the branch taken below.
        map.clear();
        // The code comes straight from the AggAdInner, with no getAdParam() step as in the methods
        // that take an AggAd.
        String adsCode = aggregateAdInfo.getAdsCode();
        // Maps the ad code to an index; each hash value belongs to the decoded code compared below it
        int index = -1;
        // Uses the same table as routeAd: a hash selects one case, and equals must then confirm
        // the text before index changes from -1.
        switch (adsCode.hashCode()) {
            case -1890452359:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 12;
                }
                break;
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
            case -1461143815:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 0;
                }
                break;
            // Worked case: hash -1437971247 with a matching code gives 13, which lands in 6–23 and
            // produces EVENT_AD_SOURCE_SECOND.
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
            case 333671612:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 5;
                }
                break;
            case 476727826:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 23;
                }
                break;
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
            case 1950426479:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 1;
                }
                break;
            default:
                break;
        }
        // Chooses the second event by range. With -1 only EVENT_AD_POINT has been sent and the
        // method ends.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // The same point value goes into the second event, so a single call reports the
                // identical text under two event names.
                map.put(StringDecoder.decode(""), point);
                // Worked case: index 3, from hash 1805563607, reaches this branch and sends
                // EVENT_AD_SOURCE_FIRST through getContext().
                AdEventTracker.trackEvent(CleanAppApplication.getContext(), AdEventTracker.EVENT_AD_SOURCE_FIRST, map);
                // Clearing after the send leaves the local map empty when the method returns.
                map.clear();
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
                map.put(StringDecoder.decode(""), point);
                // Eighteen of the 26 indices take this branch, so most known codes produce
                // EVENT_AD_SOURCE_SECOND.
                AdEventTracker.trackEvent(CleanAppApplication.getContext(), AdEventTracker.EVENT_AD_SOURCE_SECOND, map);
                map.clear();
                break;
            case 24:
                map.put(StringDecoder.decode(""), point);
                // Only index 24 reaches EVENT_AD_SOURCE_THIRD. reportAdEvent2 sends this same
                // event name for the same index.
                AdEventTracker.trackEvent(CleanAppApplication.getContext(), AdEventTracker.EVENT_AD_SOURCE_THIRD, map);
                map.clear();
                break;
            case 25:
                map.put(StringDecoder.decode(""), point);
                // Only index 25 reaches EVENT_AD_SOURCE_FOURTH, which reportAdEvent2 also uses for
                // index 25.
                AdEventTracker.trackEvent(CleanAppApplication.getContext(), AdEventTracker.EVENT_AD_SOURCE_FOURTH, map);
                map.clear();
                break;
            // An unknown code leaves only the EVENT_AD_POINT report from the start of the method.
            default:
                break;
        }
    }


    /**
     * Reports EVENT_AD_REQUEST on each call, then one of EVENT_AD_SHOW, EVENT_AD_CLICK,
     * EVENT_AD_CLOSE or EVENT_AD_FAIL chosen by the code's range. A known code therefore produces
     * two events and an unknown one produces only the first. The event chosen depends on the code
     * alone, not on anything that happened to the ad.
     */
    public static void trackAd(AggAdInner inner) {
        // Sent before getAdsCode() is called, so this event is recorded even if a null code makes
        // hashCode() throw a line later.
        AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_REQUEST, StringDecoder.decode(""));
        String adsCode = inner.getAdsCode();
        // Map the ad code to its index in the code table, -1 when it is unknown.
        int codeIndex = -1;
        // The same hash-then-equals table as the other methods, so a code's index here matches its
        // index in routeAd or trackAdEvent.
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
            // Worked case: hash 971194477 with a matching code gives 24, and the second switch
            // sends EVENT_AD_CLOSE.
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
        // Four outcomes plus the silent default. The index only selects the branch and is not
        // passed on.
        switch (codeIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Indices 0–5 send EVENT_AD_SHOW; for example hash 333671612 gives 5 and lands
                // here.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_SHOW, StringDecoder.decode(""));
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
                // Indices 6–23 send EVENT_AD_CLICK, so with the table above eighteen distinct
                // codes map to this one event.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_CLICK, StringDecoder.decode(""));
                break;
            case 24:
                // Only the code whose index is 24 sends EVENT_AD_CLOSE.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_CLOSE, StringDecoder.decode(""));
                break;
            case 25:
                // Only the code whose index is 25 sends EVENT_AD_FAIL.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_FAIL, StringDecoder.decode(""));
                break;
            // Nothing beyond EVENT_AD_REQUEST is sent for an unmatched code.
            default:
                break;
        }
    }


    /**
     * Makes up to four tracker calls per invocation. It sends EVENT_AD_START, then a count event
     * EVENT_AD_END carrying advSource, and then, for a known code, a group event plus a matching
     * STEP_* count event with advSource again. advSource is only passed along as text and never
     * steers a branch. The other dispatchAd overload takes an AggAd, sends different events and
     * takes no number; Java picks between them at compile time from the argument's static type.
     */
    public static void dispatchAd(AggAdInner aggAd, int advSource) {
        // The first report goes out before the code is read, so it appears for unknown codes too.
        AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(),
                AdEventTracker.EVENT_AD_START,
                StringDecoder.decode(""));
        // Worked case: advSource 2 sends EVENT_AD_END with the text "2" through reportAdCount's
        // one-entry map.
        reportAdCount(AdEventTracker.EVENT_AD_END, advSource);
        // A null code throws at hashCode() below, after the two events above have already been
        // sent.
        String adsCode = aggAd.getAdsCode();
        // Index of the matched ad code, -1 when none matches
        int group = -1;
        // Same table as the other methods: a hash match alone is not enough, and equals has to
        // agree before group changes.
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
            // Only this case can yield 24, which selects the EVENT_THIRD_CODE and STEP_THIRD_CODE
            // pair.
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
        // Each branch sends a pair: a plain group event and a count event that carries advSource
        // under a STEP_* name. The two halves always go together within a branch.
        switch (group) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Indices 0–5 report EVENT_FIRST_CODE_GROUP.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(),
                        AdEventTracker.EVENT_FIRST_CODE_GROUP,
                        StringDecoder.decode(""));
                // Worked case: advSource 5 with a code of index 3 sends "5" twice in total, once
                // under EVENT_AD_END above and once under STEP_FIRST_CODE_GROUP here.
                reportAdCount(AdEventTracker.STEP_FIRST_CODE_GROUP,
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
                // Indices 6–23, for instance 17 from hash -1309290047, report
                // EVENT_SECOND_CODE_GROUP.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(),
                        AdEventTracker.EVENT_SECOND_CODE_GROUP,
                        StringDecoder.decode(""));
                // The count for this range uses STEP_SECOND_CODE_GROUP with the same advSource
                // text.
                reportAdCount(AdEventTracker.STEP_SECOND_CODE_GROUP,
                        advSource);
                break;
            case 24:
                // Index 24 alone reports EVENT_THIRD_CODE.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(),
                        AdEventTracker.EVENT_THIRD_CODE,
                        StringDecoder.decode(""));
                // STEP_THIRD_CODE pairs with EVENT_THIRD_CODE and carries advSource.
                reportAdCount(AdEventTracker.STEP_THIRD_CODE,
                        advSource);
                break;
            case 25:
                // Index 25 alone reports EVENT_FOURTH_CODE.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(),
                        AdEventTracker.EVENT_FOURTH_CODE,
                        StringDecoder.decode(""));
                // STEP_FOURTH_CODE pairs with EVENT_FOURTH_CODE and carries advSource.
                reportAdCount(AdEventTracker.STEP_FOURTH_CODE,
                        advSource);
                break;
            // For an unknown code only EVENT_AD_START and EVENT_AD_END have been sent.
            default:
                break;
        }
    }


    // Reports the analytics event that belongs to the ad's code; codes are matched by hash, then by value.
    public static void reportAdEventByCode(AggAd aggAd) {
        // Reached through getAdParam() with no null check, like the other methods that take an
        // AggAd; this method sends nothing before the lookup.
        String adsCode = aggAd.getAdParam().getAdsCode();
        // -1 means no code matched. It stays -1 when the hash matches but the text differs.
        int i = -1;
        // Same 26-entry table; for example hash -749130680 gives 14 and hash 1843664665 gives 15.
        switch (adsCode.hashCode()) {
            case -1890452359:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 12;
                }
                break;
            case -1875556745:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 6;
                }
                break;
            case -1854936601:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 22;
                }
                break;
            case -1747853912:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 16;
                }
                break;
            case -1672822000:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 11;
                }
                break;
            case -1556810256:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 18;
                }
                break;
            case -1556810063:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 10;
                }
                break;
            case -1476039429:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 2;
                }
                break;
            case -1461143815:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 0;
                }
                break;
            case -1437971247:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 13;
                }
                break;
            case -1423075633:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 8;
                }
                break;
            case -1309290047:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 17;
                }
                break;
            case -1016478790:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 21;
                }
                break;
            case -815905640:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 20;
                }
                break;
            case -815905447:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 9;
                }
                break;
            case -749130680:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 14;
                }
                break;
            case -464762742:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 7;
                }
                break;
            case 333671612:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 5;
                }
                break;
            case 476727826:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 23;
                }
                break;
            case 971194477:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 24;
                }
                break;
            case 1267199729:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 19;
                }
                break;
            case 1598028192:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 25;
                }
                break;
            case 1805563607:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 3;
                }
                break;
            case 1843664665:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 15;
                }
                break;
            case 1950426286:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 4;
                }
                break;
            case 1950426479:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 1;
                }
                break;
            default:
                break;
        }
        // The index selects one of the EVENT_AD_CATEGORY_* names: PRIMARY for 0–5, SECONDARY for
        // 6–23, SPECIAL for 24 and EXTRA for 25.
        switch (i) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Worked case: hash -1476039429 with a matching code gives 2, so
                // EVENT_AD_CATEGORY_PRIMARY is sent.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_CATEGORY_PRIMARY, StringDecoder.decode(""));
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
                // Eighteen indices share EVENT_AD_CATEGORY_SECONDARY, so this report cannot tell
                // those codes apart.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_CATEGORY_SECONDARY, StringDecoder.decode(""));
                break;
            case 24:
                // EVENT_AD_CATEGORY_SPECIAL comes only from index 24.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_CATEGORY_SPECIAL, StringDecoder.decode(""));
                break;
            case 25:
                // EVENT_AD_CATEGORY_EXTRA comes only from index 25.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_AD_CATEGORY_EXTRA, StringDecoder.decode(""));
                break;
            // An unknown code returns without a report.
            default:
                break;
        }
    }


    // Reports an event for the ad, with the event group chosen by its ads code.
    public static void reportAdShown(AggAd aggAd) {
        // A null code throws a NullPointerException at the first equals call below, because equals
        // is called on adsCode itself.
        String adsCode = aggAd.getAdParam().getAdsCode();
        // This method uses an if-else chain of equals tests rather than a hash switch. It has six
        // comparisons for the first event, eighteen for the second, then one each, the same
        // 6/18/1/1 sizes as the index ranges elsewhere. The first matching branch wins and the
        // later tests are skipped. A code that matches none of them runs all 26 comparisons, with
        // a decode call for each, and reports nothing.
        if (adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))
                || adsCode.equals(StringDecoder.decode(""))) {
            // Any of the six strings in the first condition sends AD_EVENT_GROUP_A.
            // reportAggAdClicked sends this same event name for its 0–5 range.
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
            // Any of the eighteen strings in the second condition sends AD_EVENT_GROUP_B.
            AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.AD_EVENT_GROUP_B, StringDecoder.decode(""));
        } else if (adsCode.equals(StringDecoder.decode(""))) {
            // A single string selects AD_EVENT_GROUP_C. It is tested only after the first two
            // conditions have failed.
            AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.AD_EVENT_GROUP_C, StringDecoder.decode(""));
        } else if (adsCode.equals(StringDecoder.decode(""))) {
            // The last single-string test sends AD_EVENT_GROUP_D. If it fails as well, the method
            // ends without a report.
            AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.AD_EVENT_GROUP_D, StringDecoder.decode(""));
        }
    }


    /**
     * ad_code 到具体事件和位置的映射
     */
    public static void reportAdEvent(AggAdInner inner, int adtId) {
        // Sent on each call before the code is read, so it is recorded even for an unknown code.
        AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_TOP, StringDecoder.decode(""));
        // Worked case: adtId 4 sends EVENT_TOP_POSITION with the text "4"; a negative adtId such
        // as -1 goes out as "-1".
        reportAdCount(AdEventTracker.EVENT_TOP_POSITION, adtId);
        // The code comes straight from the AggAdInner, and a null value fails at hashCode() after
        // the two reports above.
        String adsCode = inner.getAdsCode();
        // Map the ad code to its category index; -1 when the code is not known
        int category = -1;
        // Same table as the other methods; for example hash -1747853912 gives 16 and hash
        // 1267199729 gives 19.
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
        // Each range sends a pair: an event (LIST, DETAIL, BANNER or FULL) and the matching
        // *_POSITION count carrying adtId.
        switch (category) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Indices 0–5 send EVENT_LIST.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_LIST, StringDecoder.decode(""));
                // Worked case: a code of index 0 with adtId 7 sends "7" here and also under
                // EVENT_TOP_POSITION above.
                reportAdCount(AdEventTracker.EVENT_LIST_POSITION, adtId);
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
                // Indices 6–23, such as 22 from hash -1854936601, send EVENT_DETAIL.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_DETAIL, StringDecoder.decode(""));
                // EVENT_DETAIL_POSITION carries the same adtId text as EVENT_TOP_POSITION.
                reportAdCount(AdEventTracker.EVENT_DETAIL_POSITION, adtId);
                break;
            case 24:
                // Index 24 alone sends EVENT_BANNER.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_BANNER, StringDecoder.decode(""));
                // EVENT_BANNER_POSITION pairs with EVENT_BANNER and carries adtId.
                reportAdCount(AdEventTracker.EVENT_BANNER_POSITION, adtId);
                break;
            case 25:
                // Index 25 alone sends EVENT_FULL.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_FULL, StringDecoder.decode(""));
                // EVENT_FULL_POSITION pairs with EVENT_FULL and carries adtId.
                reportAdCount(AdEventTracker.EVENT_FULL_POSITION, adtId);
                break;

            // 其他未知 code，不上报
            default:
                // Leaves only EVENT_TOP and EVENT_TOP_POSITION reported for this call.
                break;
        }
    }


    // Maps the ad's code to its event group and reports it.
    public static void reportAdClicked(AggAd ad) {
        // Like the other AggAd methods, this reads through getAdParam() without a check and sends
        // nothing before the lookup.
        String adsCode = ad.getAdParam().getAdsCode();
        int i = -1;
        // Same hash-then-equals table; a colliding hash whose text differs leaves i at -1.
        switch (adsCode.hashCode()) {
            case -1890452359:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 12;
                }
                break;
            case -1875556745:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 6;
                }
                break;
            case -1854936601:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 22;
                }
                break;
            case -1747853912:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 16;
                }
                break;
            case -1672822000:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 11;
                }
                break;
            case -1556810256:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 18;
                }
                break;
            case -1556810063:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 10;
                }
                break;
            case -1476039429:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 2;
                }
                break;
            case -1461143815:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 0;
                }
                break;
            case -1437971247:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 13;
                }
                break;
            case -1423075633:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 8;
                }
                break;
            case -1309290047:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 17;
                }
                break;
            case -1016478790:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 21;
                }
                break;
            case -815905640:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 20;
                }
                break;
            case -815905447:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 9;
                }
                break;
            case -749130680:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 14;
                }
                break;
            case -464762742:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 7;
                }
                break;
            case 333671612:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 5;
                }
                break;
            case 476727826:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 23;
                }
                break;
            case 971194477:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 24;
                }
                break;
            case 1267199729:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 19;
                }
                break;
            case 1598028192:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 25;
                }
                break;
            case 1805563607:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 3;
                }
                break;
            case 1843664665:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 15;
                }
                break;
            case 1950426286:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 4;
                }
                break;
            case 1950426479:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    i = 1;
                }
                break;
            default:
                break;
        }
        // The index selects EVENT_GROUP_1 to EVENT_GROUP_4 by range, and -1 selects nothing.
        switch (i) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Worked case: hash 1950426286 gives 4, which lands in 0–5 and sends
                // EVENT_GROUP_1.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_GROUP_1, StringDecoder.decode(""));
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
                // EVENT_GROUP_2 covers the eighteen indices from 6 to 23.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_GROUP_2, StringDecoder.decode(""));
                break;
            case 24:
                // EVENT_GROUP_3 is sent only for index 24.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_GROUP_3, StringDecoder.decode(""));
                break;
            case 25:
                // EVENT_GROUP_4 is sent only for index 25.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_GROUP_4, StringDecoder.decode(""));
                break;
            default:
                break;
        }
    }



    /**
     * This overload takes an AggAd and sends only a group event, one of EVENT_TYPE_FIRST to
     * EVENT_TYPE_FOURTH. It sends no start event and no count. Which dispatchAd runs is fixed by
     * the argument's static type: an AggAd comes here, and an AggAdInner with an int goes to the
     * overload above.
     */
    public static void dispatchAd(AggAd item) {
        // A null item, a null ad param or a null code throws here or at hashCode(), before any
        // report.
        String adsCode = item.getAdParam().getAdsCode();
        // Index of the matched ad code, -1 when none matches
        int matchIndex = -1;
        // Same table; for example hash -815905447 gives 9 and hash -815905640 gives 20, and both
        // fall in 6–23.
        switch (adsCode.hashCode()) {
            case -1890452359:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 12;
                }
                break;
            case -1875556745:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 6;
                }
                break;
            case -1854936601:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 22;
                }
                break;
            case -1747853912:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 16;
                }
                break;
            case -1672822000:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 11;
                }
                break;
            case -1556810256:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 18;
                }
                break;
            case -1556810063:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 10;
                }
                break;
            case -1476039429:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 2;
                }
                break;
            case -1461143815:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 0;
                }
                break;
            case -1437971247:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 13;
                }
                break;
            case -1423075633:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 8;
                }
                break;
            case -1309290047:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 17;
                }
                break;
            case -1016478790:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 21;
                }
                break;
            case -815905640:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 20;
                }
                break;
            case -815905447:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 9;
                }
                break;
            case -749130680:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 14;
                }
                break;
            case -464762742:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 7;
                }
                break;
            case 333671612:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 5;
                }
                break;
            case 476727826:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 23;
                }
                break;
            case 971194477:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 24;
                }
                break;
            case 1267199729:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 19;
                }
                break;
            case 1598028192:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 25;
                }
                break;
            case 1805563607:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 3;
                }
                break;
            case 1843664665:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 15;
                }
                break;
            case 1950426286:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 4;
                }
                break;
            case 1950426479:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    matchIndex = 1;
                }
                break;
            default:
                break;
        }
        // Picks EVENT_TYPE_FIRST to EVENT_TYPE_FOURTH by range.
        switch (matchIndex) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Worked case: hash -1672822000 gives 11, which is outside 0–5, so this branch is
                // skipped and EVENT_TYPE_SECOND is sent instead; codes with indices 0 to 5 send
                // EVENT_TYPE_FIRST here.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_TYPE_FIRST, StringDecoder.decode(""));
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
                // EVENT_TYPE_SECOND is sent for indices 6 to 23.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_TYPE_SECOND, StringDecoder.decode(""));
                break;
            case 24:
                // EVENT_TYPE_THIRD is sent only for index 24.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_TYPE_THIRD, StringDecoder.decode(""));
                break;
            case 25:
                // EVENT_TYPE_FOURTH is sent only for index 25.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.EVENT_TYPE_FOURTH, StringDecoder.decode(""));
                break;
            // An unmatched code sends nothing from this overload.
            default:
                break;
        }
    }


    /**
     * Follows the same two-event shape as trackAdEvent, but passes
     * CleanAppApplication.getInstance() and uses EVENT_AD_REQUEST_TOTAL and the *_GROUP source
     * events for the first two ranges. The last two ranges reuse EVENT_AD_SOURCE_THIRD and
     * EVENT_AD_SOURCE_FOURTH, which trackAdEvent also sends, so those two events can come from
     * either method with result or point as the value.
     */
    public static void reportAdEvent2(AggAdInner adInner,String result) {
        // One map is reused for both events and cleared after each, so each event carries only the
        // entry put just before it.
        HashMap<String, String> eventMap = new HashMap<>();

        // result is stored as given, and a null result becomes a null value in the map.
        eventMap.put(StringDecoder.decode(""), result);
        // Sent before the code is read, so it is counted even when the code is unknown or null.
        AdEventTracker.trackEvent(CleanAppApplication.getInstance(), AdEventTracker.EVENT_AD_REQUEST_TOTAL, eventMap);
        // Leaves the map empty before the branch below puts its own entry.
        eventMap.clear();

        // Resolve the ad source code to its report group by hash, then by exact match
        String adsCode = adInner.getAdsCode();
        // -1 marks a code with no confirmed match.
        int group = -1;
        // Same table; for example hash -1423075633 gives 8, and hash -1437971247 gives 13.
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

        // Chooses the second event by range, and -1 ends the method with only
        // EVENT_AD_REQUEST_TOTAL sent.
        switch (group){
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // The same result text goes into the second event as into the first.
                eventMap.put(StringDecoder.decode(""), result);
                // Indices 0–5, for instance 5 from hash 333671612, send
                // EVENT_AD_SOURCE_FIRST_GROUP.
                AdEventTracker.trackEvent(CleanAppApplication.getInstance(), AdEventTracker.EVENT_AD_SOURCE_FIRST_GROUP, eventMap);
                eventMap.clear();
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
                eventMap.put(StringDecoder.decode(""), result);
                // Indices 6–23 send EVENT_AD_SOURCE_SECOND_GROUP.
                AdEventTracker.trackEvent(CleanAppApplication.getInstance(), AdEventTracker.EVENT_AD_SOURCE_SECOND_GROUP, eventMap);
                eventMap.clear();
                break;
            case 24:
                eventMap.put(StringDecoder.decode(""), result);
                // Index 24 sends EVENT_AD_SOURCE_THIRD, the same name trackAdEvent sends for that
                // index.
                AdEventTracker.trackEvent(CleanAppApplication.getInstance(), AdEventTracker.EVENT_AD_SOURCE_THIRD, eventMap);
                eventMap.clear();
                break;
            case 25:
                eventMap.put(StringDecoder.decode(""), result);
                // Index 25 sends EVENT_AD_SOURCE_FOURTH, also shared with trackAdEvent.
                AdEventTracker.trackEvent(CleanAppApplication.getInstance(), AdEventTracker.EVENT_AD_SOURCE_FOURTH, eventMap);
                eventMap.clear();
                break;
            default:
                break;
        }


    }


    /**
     * Sends AD_EVENT_ENTRY first, then, for a known code, one of AD_EVENT_GROUP_A to
     * AD_EVENT_GROUP_D. These four names are the same constants reportAdShown uses, so a group
     * event from this method cannot be told apart from one sent by reportAdShown by its name
     * alone.
     */
    public static void reportAggAdClicked(AggAdInner aggAdInner) {
        // Sent before the code is read, so it appears even for an unknown code or one that throws
        // at hashCode().
        AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.AD_EVENT_ENTRY, 
                                StringDecoder.decode(""));
        
        // Map the ad code to an index, then report the event of the group it belongs to
        String adsCode = aggAdInner.getAdsCode();
        // Starts at -1 so that a code failing the hash or equals test ends in the default branch
        // below.
        int index = -1;
        // Same hash-then-equals table as the other ten switch-based methods.
        switch (adsCode.hashCode()) {
            case -1890452359:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 12;
                }
                break;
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
            case 333671612:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 5;
                }
                break;
            case 476727826:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 23;
                }
                break;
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
            case 1950426479:
                if (adsCode.equals(StringDecoder.decode(""))) {
                    index = 1;
                }
                break;
            default:
                break;
        }
        // Sends one of the four AD_EVENT_GROUP_* names by range.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // Worked case: hash -1461143815 with a matching code gives 0 and sends
                // AD_EVENT_GROUP_A.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.AD_EVENT_GROUP_A, 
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
                // Indices 6–23, for example 12 from hash -1890452359, send AD_EVENT_GROUP_B.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.AD_EVENT_GROUP_B, 
                                        StringDecoder.decode(""));
                break;
            case 24:
                // Only index 24 sends AD_EVENT_GROUP_C.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.AD_EVENT_GROUP_C, 
                                        StringDecoder.decode(""));
                break;
            case 25:
                // Only index 25 sends AD_EVENT_GROUP_D.
                AdEventTracker.reportEventWithValue(CleanAppApplication.getAppInstance(), AdEventTracker.AD_EVENT_GROUP_D, 
                                        StringDecoder.decode(""));
                break;
            // An unmatched code leaves only AD_EVENT_ENTRY reported.
            default:
                break;
        }
    }
}
