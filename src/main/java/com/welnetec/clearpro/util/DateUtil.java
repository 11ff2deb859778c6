/*
 * Day-based and hour-based gates for repeating actions, with their last-fired marks kept in
 * PreferenceHelper under keys made from the caller's tag plus a decoded suffix. toEpochDays and
 * today shift time by eight hours before dividing into whole days, while isNotToday and markToday
 * use the local calendar's day of year. Each tryAcquire method returns true and records the new
 * mark only when its condition holds, so a false result leaves the stored mark unchanged.
 */
package com.welnetec.clearpro.util;

import android.annotation.SuppressLint;

import com.longbo.wsclean.StringDecoder;

import java.util.Calendar;

public class DateUtil {

    /**
     * Example: time 0 plus 28,800,000 ms divides to day 0, and day 1 begins at 57,600,000 ms,
     * where the shifted value reaches 86,400,000.
     */
    public static int toEpochDays(long time) {
        return (int) ((time + 8 * 60 * 60 * 1000) / 1000 / 60 / 60 / 24);
    }

    /**
     * @param perfTag 标签
     * @param days     天数
     */
    public static boolean tryAcquireAfterDays(String perfTag, int days) {
        final long now = System.currentTimeMillis();
        // A missing key reads as 0, so the elapsed time equals the current time and the first call
        // passes. The 24L literal makes the product a long, so large day counts do not overflow
        // int.
        if (now - PreferenceHelper.getInstance().getLong(perfTag + StringDecoder.decode(""), 0L) >= (days * 24L * 60 * 60 * 1000)) {
            PreferenceHelper.getInstance().putLong(perfTag + StringDecoder.decode(""), now);
            return true;
        }
        return false;
    }

    public static String getToday() {
        return String.valueOf(today());
    }

    /**
     * Passes once per shifted epoch day. It stores the full timestamp and turns it back into a day
     * with toEpochDays; a missing mark is day 0, so the first call passes.
     */
    public static boolean tryAcquireNewDay(String perfTag, int days) {
        final long now = System.currentTimeMillis();
        long prevTime = PreferenceHelper.getInstance().getLong(perfTag + StringDecoder.decode(""), 0L);
        int currentDays = today();
        int prevDays = DateUtil.toEpochDays(prevTime);
        if (currentDays > prevDays) {
            PreferenceHelper.getInstance().putLong(perfTag + StringDecoder.decode(""), now);
            return true;
        }
        return false;
    }

    public static boolean tryAcquireAtHour(String perfTag, int hours) {
        boolean tryAcquire = false;
        final int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The hour is stored under the bare tag, and the day under the tag plus suffix, so two
        // separate keys are kept.
        int lastHour = PreferenceHelper.getInstance().getInt(perfTag, 0);
        int diff = nowHour - lastHour;
        //first time, current time - 0
        if (!isNotToday(perfTag + StringDecoder.decode(""))) {
            if (diff >= hours) {
                tryAcquire = true;
            }
        } else { //new day
            tryAcquire = true;
        }
        if (tryAcquire) {
            markToday(perfTag + StringDecoder.decode(""));
            PreferenceHelper.getInstance().putInt(perfTag, nowHour);
        }
        return tryAcquire;
    }

    public static int today() {
        return (int) ((System.currentTimeMillis() + 8 * 60 * 60 * 1000) / 1000 / 60 / 60 / 24);
    }


    @SuppressLint("WrongConstant")
    public static boolean isNotToday(String perfTag) {
        // A missing key reads 0, which no day of year equals, so an unmarked tag never counts as
        // today.
        return PreferenceHelper.getInstance().getInt(perfTag, 0) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    @SuppressLint("WrongConstant")
    public static void markToday(String perfTag) {
        PreferenceHelper.getInstance().putInt(perfTag, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }


    /**
     * 计算两天之间的差
     *
     * @return 这两天之间差距的天数，负数时候now 在pre的前面
     */
    @SuppressLint("WrongConstant")
    public static int dayDifference(long now, long pre) {
        final Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(now);
        final Calendar preCal = Calendar.getInstance();
        preCal.setTimeInMillis(pre);
        int nowYear = nowCal.get(Calendar.YEAR);
        int preYear = preCal.get(Calendar.YEAR);
        final int nowDoy = nowCal.get(Calendar.DAY_OF_YEAR);
        final int preDoy = preCal.get(Calendar.DAY_OF_YEAR);
        int yearDif = nowYear - preYear;
        // Across a year boundary it adds the length of pre's year. Example: pre on day 365 of a
        // 365-day year and now on day 2 gives 2 - 365 + 365 = 2.
        if (yearDif > 0) { //now在后面
            return nowDoy - preDoy + preCal.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else if (yearDif < 0) {
            // With now in the earlier year, it subtracts the length of now's year, which gives a
            // negative count.
            return nowDoy - preDoy - nowCal.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else {
            return nowDoy - preDoy;
        }
    }
}
