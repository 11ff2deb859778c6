package com.alibaba.sdk.android.httpdns.a;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the Alibaba HTTPDNS time helper used by the host cache:
 * {@link #c} turns a record's query time (seconds) into the stored date text,
 * {@link #d} turns stored date text back into seconds.
 */
class c {

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    static String c(String seconds) {
        try {
            return format().format(new Date(Long.parseLong(seconds) * 1000L));
        } catch (Exception e) {
            return seconds;
        }
    }

    static String d(String dateText) {
        try {
            return String.valueOf(format().parse(dateText).getTime() / 1000L);
        } catch (ParseException e) {
            return dateText;
        } catch (RuntimeException e) {
            return dateText;
        }
    }
}
