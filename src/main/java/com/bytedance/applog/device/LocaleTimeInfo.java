/*
 * Records language, region, a whole-hour raw time-zone offset, the time-zone id and the current
 * offset in seconds into dst, always returning true.
 */
package com.bytedance.applog.device;

import android.content.Context;

import com.longbo.wsclean.StringDecoder;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

class LocaleTimeInfo extends BaseCollector {
    private final Context context;

    LocaleTimeInfo(Context context) {
        super(true, true);
        this.context = context;
    }

    @Override
    protected boolean collect(JSONObject dst) throws JSONException {
        String ll = context.getResources().getConfiguration().locale.getLanguage();
        CollectorUtils.putNonEmpty(dst, StringDecoder.decode(""), ll);
        // getRawOffset excludes daylight saving, and integer division truncates toward zero: +5:30
        // gives 5 and -3:30 gives -3; the result is then clamped to [-12, 12].
        int tz = TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
        if (tz < -12) {
            tz = -12;
        }
        if (tz > 12) {
            tz = 12;
        }
        dst.put(StringDecoder.decode(""), tz);
        String region = Locale.getDefault().getCountry();
        CollectorUtils.putNonEmpty(dst, StringDecoder.decode(""), region);

        TimeZone timezone = Calendar.getInstance().getTimeZone();
        CollectorUtils.putNonEmpty(dst, StringDecoder.decode(""), timezone.getID());
        // Unlike tz, getOffset includes daylight saving at the current instant, and the result is
        // in seconds: +5:30 gives 19800.
        int timezoneOffset = timezone.getOffset(System.currentTimeMillis()) / 1000;
        dst.put(StringDecoder.decode(""), timezoneOffset);
        return true;
    }
}
