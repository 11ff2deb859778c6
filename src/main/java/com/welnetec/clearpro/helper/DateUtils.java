/*
 * Static date helpers built on two notions: a day index counted from the epoch in UTC+8, and
 * calendar days in the device's zone. isDailyReset compares that index with a time kept in
 * PreferenceHelper. isNewDay keeps its own time string in PrefsHelper, so the two checks use
 * separate stores.
 */
package com.welnetec.clearpro.helper;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {

    /**
     * Public, non-final statics, each set once at class load from StringDecoder.decode.
     */
    public static String decodedText01 = StringDecoder.decode("");
    public static String decodedText02 = StringDecoder.decode("");
    public static String decodedText03 = StringDecoder.decode("");
    public static String decodedText04 = StringDecoder.decode("");
    public static String decodedText05 = StringDecoder.decode("");
    public static String decodedText06 = StringDecoder.decode("");
    public static String decodedText07 = StringDecoder.decode("");
    public static String decodedText08 = StringDecoder.decode("");
    public static String decodedText09 = StringDecoder.decode("");
    public static String decodedText10 = StringDecoder.decode("");
    public static String decodedText11 = StringDecoder.decode("");
    public static String decodedText12 = StringDecoder.decode("");
    public static String decodedText13 = StringDecoder.decode("");
    public static String decodedText14 = StringDecoder.decode("");
    public static String decodedText15 = StringDecoder.decode("");
    public static String decodedText16 = StringDecoder.decode("");
    public static String decodedText17 = StringDecoder.decode("");
    public static String decodedText18 = StringDecoder.decode("");
    public static String decodedText19 = StringDecoder.decode("");
    public static String decodedText20 = StringDecoder.decode("");
    public static String decodedText21 = StringDecoder.decode("");
    public static String decodedText22 = StringDecoder.decode("");
    public static String decodedText23 = StringDecoder.decode("");

    /**
     * 获取当前天数
     * @return 当前天数
     */
    public static int getTodayIndex() {
        return getDayOfEpoch(System.currentTimeMillis());
    }

    /**
     * 获取从1970.1.1零时零分以来的天数索引（按东八区计算）
     */
    public static int getDayOfEpoch(long time) {
        // 1 day = 24 * 60 * 60 * 1000
        int EIGHT_HOUR_MILLI_SECONDS = 8 * 1000 * 60 * 60;
        // Adding eight hours before the integer division moves day edges to midnight UTC+8. Time 0
        // gives 0, while 57,600,000 (16:00 UTC) gives 86,400,000 / 86,400,000 = 1.
        return (int) ((time + EIGHT_HOUR_MILLI_SECONDS) / 1000 / 60 / 60 / 24);
    }

    public static boolean isDailyReset(String timeTableKey, int day) {
        long currentTimeMillis = System.currentTimeMillis();//获取当前时间
        // The key is timeTableKey plus a fixed suffix. A missing entry reads as 0, which is day 0,
        // so the first call returns true.
        long lastTimeMillis = PreferenceHelper.getInstance().getLong(timeTableKey + StringDecoder.decode(""), 0);
        boolean needUpdate = false;
        // The comparison is strictly greater, so a second call on the same UTC+8 day returns
        // false. The stored time is rewritten only when true is returned.
        if (getTodayIndex() > getDayOfEpoch(lastTimeMillis)) {
            needUpdate = true;
            PreferenceHelper.getInstance().putLong(timeTableKey + StringDecoder.decode(""), currentTimeMillis);
        }
        return needUpdate;
    }

    /**
     * ThreadLocal gives each thread its own SimpleDateFormat, since that class keeps mutable state
     * and must not be shared between threads.
     */
    private static final ThreadLocal<SimpleDateFormat> threadFormatter = new ThreadLocal<SimpleDateFormat>() {
        @SuppressLint("SimpleDateFormat")
        protected SimpleDateFormat initialValue()
        {
            return createFormatter();
        }

        @SuppressLint("SimpleDateFormat")
        protected SimpleDateFormat createFormatter(){
            return new SimpleDateFormat(StringDecoder.decode(""));
        }
    };


    /**
     * 取两个时间戳相差天数
     */
    @SuppressLint("WrongConstant")
    public static int getDaysBetween(long today, long lastDay) {
        // Both Calendars use the default zone, so day edges here are local, not UTC+8 as in
        // getDayOfEpoch.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(today);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(lastDay);
        int y1 = c1.get(Calendar.YEAR);
        int y2 = c2.get(Calendar.YEAR);
        int d1 = c1.get(Calendar.DAY_OF_YEAR);
        int d2 = c2.get(Calendar.DAY_OF_YEAR);

        int maxDays = 0;
        int day = 0;
        // On a year change, the length of the earlier year is added. Today on day 2 and lastDay on
        // day 365 of a 366-day year gives 2 - 365 + 366 = 3.
        if (y1 - y2 > 0) {
            maxDays = c2.getActualMaximum(Calendar.DAY_OF_YEAR);
            day = d1 - d2 + maxDays;
        } else if (y1 - y2 < 0) {
            maxDays = c1.getActualMaximum(Calendar.DAY_OF_YEAR);
            day = d1 - d2 - maxDays;
        } else {
            day = d1 - d2;
        }
        return day;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTime(long time, String format) {
        String result = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Formats in the default zone and locale. A null or invalid pattern throws, is caught,
            // and the method returns null.
            result = sdf.format(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @SuppressLint("WrongConstant")
    public static boolean isNewDay(String key) {
        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        String time = PrefsHelper.getInstance().getString(key, "");
        // The first call for a key stores the current time as a decimal string and counts as a new
        // day.
        if (TextUtils.isEmpty(time)) {
            PrefsHelper.getInstance().putString(key, "" + currentTime);
            return true;
        } else {
            calendar.setTimeInMillis(currentTime);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Long.parseLong throws NumberFormatException if the stored text is not a number, and
            // nothing here catches it.
            calendar.setTimeInMillis(Long.parseLong(time));
            int lastDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Only the day of the month is compared. Stored on day 5 and now on day 6 gives |6 -
            // 5| = 1, so the time is saved again and true is returned.
            if (Math.abs(day - lastDay) >= 1) {
                PrefsHelper.getInstance().putString(key, "" + currentTime);
                return true;
            }
        }
        return false;
    }

    @SuppressLint("SimpleDateFormat")
    private static final ThreadLocal<SimpleDateFormat> timeFormatter = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return createFormatter();
        }

        protected SimpleDateFormat createFormatter() {
            return new SimpleDateFormat(StringDecoder.decode(""));
        }
    };

}
