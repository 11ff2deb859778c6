/*
 * Decides when to load and show reward-video and full-screen video ads through TtAdManager,
 * keeping daily counters and last-show timestamps in PreferenceHelper. doShowInterstitial resets
 * and bumps the reward-video counters before every show. showAdForPlacement gates full-screen
 * videos by network state, a warm-up skip for two placements, a daily cap, random skips and a
 * minimum interval. Both paths depend on isIntervalElapsedAndRecord, which compares a stored
 * timestamp with the current time and can write a new one. The two static flags live only in
 * memory, so they reset when the process restarts, unlike the stored counters.
 */
package com.welnetec.clearpro.adhelper.adcontrol;

import android.app.Activity;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adhelper.AdCallbacks;
import com.welnetec.clearpro.adhelper.TtAdManager;
import com.welnetec.clearpro.helper.DateUtils;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.NetworkUtils;
import com.welnetec.clearpro.util.PercentChance;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.StringUtils;

public class AdManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile AdManager instance;

    public static AdManager getInstance(){
        if (instance == null){
            synchronized (AdManager.class){
                if (instance == null){
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Set once the first-show roll in showAdForPlacement has skipped a show, so that skip happens
     * at most once per process.
     */
    private static boolean isShowType = false;
    /**
     * Counts warm-up skips for the two special placements; after three skips those placements fall
     * through to the normal gating.
     */
    private static int ti_mnt = 0;

    /**
     * 加载广告
     */
    public void showInterstitial(Activity activity, AdCallbacks.RewardVideoListener callbacks) {
        // Only loads the reward video; doShowInterstitial is the call that actually shows it.
        if (activity != null) {
            TtAdManager.loadRewardVideo(activity,callbacks);
        }
    }



    /**
     * 展示广告，并更新显示次数和时间。
     */

    public void doShowInterstitial(Activity activity, AdCallbacks.RewardVideoListener callbacks) {
        if (activity != null) {
            int has_show_icr = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);
            // A stored count is cleared only when it is positive and DateUtils.isNewDay reports a
            // new day, so a zero count needs no write.
            if (has_show_icr > 0 && DateUtils.isNewDay(StringDecoder.decode(""))) {
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
                PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 0);
                has_show_icr = 0;
            }

            int has_show_ic = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);
            if (has_show_ic > 0 && DateUtils.isNewDay(StringDecoder.decode(""))) {
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
                PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 0);
                has_show_ic = 0;
            }

            // Below the daily limit, the daily count, the total count and the show time are all
            // written before the video is shown.
            if (has_show_icr < StringConstants.MAX_DAILY_INTERSTITIALS) {
                has_show_icr++;
                // 更新每日计数
                PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), has_show_icr);
                // 更新显示计数
                PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), has_show_ic + 1);
                // 更新上次显示时间
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),
                        StringDecoder.decode("") + has_show_icr);
                // 显示广告
                TtAdManager.showRewardVideo(activity, callbacks);
            } else {
                boolean isIntervalElapsed = isIntervalElapsedAndRecord(StringDecoder.decode(""), StringConstants.INTERVAL_MS, false);
                if (!isIntervalElapsed) {
                    LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + StringConstants.INTERVAL_MS + StringDecoder.decode(""));
                }

                if(!isIntervalElapsed || has_show_ic >= StringConstants.MAX_SHOW_COUNT){
                    // The 75 percent roll only chooses which message is logged; it does not block
                    // the show.
                    boolean maxValue = PercentChance.rollPercent(75);
                    if (maxValue){
                        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
                    }else {
                        LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
                    }
                }
                // Past the daily limit the branch still increments the total count, stores the
                // time and shows the video, whatever the interval and roll results were.
                has_show_ic++;
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + has_show_ic + StringDecoder.decode(""));
                PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), has_show_ic);
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                TtAdManager.showRewardVideo(activity, callbacks);
            }
        }
    }


    public void release(Activity mActivity) {
        if (mActivity != null) {
            LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode(""));
            // Only logs and loads a full-screen video for later display; nothing is shown here.
            TtAdManager.loadFullScreenVideo(mActivity);
        }
    }

    public void showAd(Activity mActivity, String pageName) {
        showAdForPlacement(mActivity, pageName, "");
    }

    public void showAdForPlacement(Activity mActivity, String pageName, String placement) {
        // 如果没有网络连接，不显示广告
        // Avoid showing ads without any network connection
        if(mActivity == null || !NetworkUtils.isNetworkConnected()){
            return;
        }

        // 前几次点击这两个位置时不显示广告
        if(!StringUtils.isEmpty(placement)
                && (TextUtils.equals(placement, StringDecoder.decode("")) ||
                    TextUtils.equals(placement, StringDecoder.decode("")))
                && ti_mnt < 3) {
            LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),StringDecoder.decode(""));
            ti_mnt += 1;
        }else {
            // The checks below run in order, and the first one that matches decides the outcome,
            // so only the final else shows an ad.
            int repeatCount = PreferenceHelper.getInstance().getInt(StringDecoder.decode(""), 0);

            if (repeatCount > 0 && DateUtils.isNewDay(StringDecoder.decode(""))) {
                PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), 0);
                repeatCount = 0;
            }

            if (repeatCount >= StringConstants.MAX_PLACEMENT_SHOWS) {
                LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (repeatCount == 0 && !isShowType && PercentChance.rollPercent(StringConstants.FIRST_SHOW_PERCENT)) {
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode("") ,StringDecoder.decode("") + StringConstants.FIRST_SHOW_PERCENT + StringDecoder.decode(""));
                isShowType = true;
            }else if(repeatCount > 0  && PercentChance.rollPercent(StringConstants.REPEAT_SHOW_PERCENT)){
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + StringConstants.REPEAT_SHOW_PERCENT + StringDecoder.decode(""));
            // 检查时间间隔
            }else if (!isIntervalElapsed(StringDecoder.decode(""), StringConstants.PLACEMENT_INTERVAL_MS)) {
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + StringConstants.PLACEMENT_INTERVAL_MS + StringDecoder.decode(""));
            }else {
                repeatCount++;
                LogWriter.writeLog(LogWriter.logTag,StringDecoder.decode(""),StringDecoder.decode("") + repeatCount+ StringDecoder.decode(""));
                // 更新每日计数
                PreferenceHelper.getInstance().putInt(StringDecoder.decode(""), repeatCount);
                // 更新上次显示时间
                PreferenceHelper.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
                TtAdManager.showFullScreenVideoAd(mActivity);
            }
        }
    }

    /**
     * Same check as isIntervalElapsedAndRecord, but a passing check always records the current
     * time.
     */
    public static boolean isIntervalElapsed(String timeRecordKey, long intervalMs) {
        return isIntervalElapsedAndRecord(timeRecordKey,intervalMs,true);
    }

    public static boolean isIntervalElapsedAndRecord(String timeRecordKey, long intervalMs, boolean isNeedRecord) {
        // An empty key returns false, so callers treat it as "interval not elapsed".
        if (!StringUtils.isEmpty(timeRecordKey)) {
            PreferenceHelper pre = PreferenceHelper.getInstance();
            long lastShowTime = pre.getLong(timeRecordKey, 0L);
            // With no stored time the check passes without writing one, even when isNeedRecord is
            // true.
            if (lastShowTime == 0) {
                return true;
            }

            // Intervals under 15 seconds always return false.
            if (intervalMs >= 15 * 1000) {
                long currentTime = System.currentTimeMillis();
                // Uses the absolute difference, so a stored time in the future is measured the
                // same way; for example, a last show at 100000 ms, a current time of 130000 ms and
                // an interval of 30000 ms give 30000, which is <= 30000, so the method returns
                // false.
                long timeSinceLastShow = Math.abs(currentTime - lastShowTime);
                if (timeSinceLastShow <= intervalMs) {
                    LogWriter.writeLog(LogWriter.logTag, StringDecoder.decode(""),
                            StringDecoder.decode("") + timeSinceLastShow + "     " + currentTime);
                    return false;
                }

                if (isNeedRecord) {
                    PreferenceHelper.getInstance().putLong(timeRecordKey, currentTime);
                }

                return true;
            }
        }
        return false;
    }




}
