/*
 * Debug-only helpers that read and update per-ad statistics kept in AggAdRepository, and report
 * how many ads are cached for a placement and how long that cache has left. Each stat method looks
 * up the AdStat for the ad's id. When none exists, it creates one seeded with the ad's id, source
 * and type. It then bumps one counter, saves the stat and emits an event through SubjectRegistry.
 * Three of the four stat methods do this work on AdStatUtil's executor, while statAdRequestNum
 * runs on the caller's thread, and none of them does anything unless AdDebug.enabled is set.
 */
package com.mivolin.adlibrary.test;

import android.text.TextUtils;

import com.mivolin.adlibrary.bean.AdStat;
import com.mivolin.adlibrary.bean.AggAdInner;
import com.mivolin.adlibrary.db.AggAdRepository;
import com.mivolin.adlibrary.AdDebug;
import com.mivolin.adlibrary.AdManager;
import com.mivolin.adlibrary.ads.AdSortedList;
import com.mivolin.next.common.util.AdStatUtil;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.listener.SubjectRegistry;
import com.welnetec.clearpro.helper.DateUtils;
import com.welnetec.clearpro.helper.PrefsHelper;

public class TestAD {

    /**
     * Returns the repository's stored stat for this id, which may be null when none has been saved
     * yet.
     */
    public static AdStat getAdStat(String id){
        return AggAdRepository.getInstance().getStat(id);
    }

    /**
     * Counts the ads held in the placement's AdSortedList, giving 0 when the id is empty or no
     * list is registered.
     */
    public static int getRemainCount(String placeId){
        int count = 0;
        if(!TextUtils.isEmpty(placeId)){
            AdSortedList list = AdManager.getInstance().getListener(placeId);
            if(list!=null)
                count = list.getSize();
        }
        return count;
    }

    public static String getRemainTime(String placeId){
        // Reads the time stored under a decoded prefix plus placeId; a missing entry defaults to
        // 0, which makes the elapsed time huge and sends the method to the expired branch.
        long time = PrefsHelper.getInstance().getLong(StringDecoder.decode("")+placeId,0L);
        //默认缓存时间 20分钟
        long remain = 20*60*1000L -(System.currentTimeMillis()-time);
        // Once the window has passed, a fixed decoded string is returned instead of a negative
        // duration.
        if(remain<0)
            return StringDecoder.decode("");
        return DateUtils.formatTime(remain,StringDecoder.decode(""));
    }

    /**
     * Counts one failed request for the ad; the read, increment and save all run inside the
     * executor task, so the new count is not stored when this method returns.
     */
    public static void statAdRequestFailNum(final AggAdInner ad){
        if(AdDebug.enabled) {
            AdStatUtil.execute(new Runnable() {
                @Override
                public void run() {
                    AdStat as = AggAdRepository.getInstance().getStat(ad.getAdsId());
                    // A null stat means nothing was recorded for this id yet, so the counter
                    // starts at 1 rather than being incremented.
                    if (as == null) {
                        as = new AdStat();
                        as.setRequestFailNum(1);
                        as.setAdsId(ad.getAdsId());
                        as.setSource(ad.getSource());
                        as.setType(ad.getType());
                        AggAdRepository.getInstance().saveStat(as);
                    } else {
                        as.setRequestFailNum(as.getRequestFailNum() + 1);
                        AggAdRepository.getInstance().saveStat(as);
                    }
                    // The flag is read again when the task runs, so the event is skipped if
                    // debugging was turned off after scheduling.
                    if (AdDebug.enabled)
                        SubjectRegistry.getInstance().emit(StringDecoder.decode(""), true);
                }
            });
        }
    }

    //广告请求数增加 n
    public static void statAdRequestNum(AggAdInner ad, int n){
        // Unlike the other counters, this runs synchronously and adds n at once; for example, n =
        // 3 on a fresh id stores requestNum 3, and a later call with n = 2 makes it 5.
        if(AdDebug.enabled) {
                AdStat as = AggAdRepository.getInstance().getStat(ad.getAdsId());
                if (as == null) {
                    as = new AdStat();
                    as.setRequestNum(n);
                    as.setAdsId(ad.getAdsId());
                    as.setSource(ad.getSource());
                    as.setType(ad.getType());
                    AggAdRepository.getInstance().saveStat(as);
                } else {
                    as.setRequestNum(as.getRequestNum() + n);
                    AggAdRepository.getInstance().saveStat(as);
                }
                if (AdDebug.enabled)
                    SubjectRegistry.getInstance().emit(StringDecoder.decode(""), true);
        }
    }


    /**
     * Counts one request attempt, using the same create-or-increment pattern on the executor as
     * the failure counter.
     */
    public static void statAdRequestTimes(final AggAdInner ad){
        if(AdDebug.enabled) {
            AdStatUtil.execute(new Runnable() {
                @Override
                public void run() {
                    AdStat as = AggAdRepository.getInstance().getStat(ad.getAdsId());
                    if (as == null) {
                        as = new AdStat();
                        as.setRequestTimes(1);
                        as.setAdsId(ad.getAdsId());
                        as.setSource(ad.getSource());
                        as.setType(ad.getType());
                        AggAdRepository.getInstance().saveStat(as);
                    } else {
                        as.setRequestTimes(as.getRequestTimes() + 1);
                        AggAdRepository.getInstance().saveStat(as);
                    }
                    if (AdDebug.enabled)
                        SubjectRegistry.getInstance().emit(StringDecoder.decode(""), true);
                }
            });
        }
    }

    /**
     * Counts one impression: the first show stores showNum 1, and each later one adds 1 to the
     * saved value.
     */
    public static void statAdShow(final AggAdInner ad){
        if(AdDebug.enabled) {
            AdStatUtil.execute(new Runnable() {
                @Override
                public void run() {
                    AdStat as = AggAdRepository.getInstance().getStat(ad.getAdsId());
                    if (as == null) {
                        as = new AdStat();
                        as.setShowNum(1);
                        as.setAdsId(ad.getAdsId());
                        as.setSource(ad.getSource());
                        as.setType(ad.getType());
                        AggAdRepository.getInstance().saveStat(as);
                    } else {
                        as.setShowNum(as.getShowNum() + 1);
                        AggAdRepository.getInstance().saveStat(as);
                    }
                    if (AdDebug.enabled)
                        SubjectRegistry.getInstance().emit(StringDecoder.decode(""), true);
                }
            });
        }
    }
}
