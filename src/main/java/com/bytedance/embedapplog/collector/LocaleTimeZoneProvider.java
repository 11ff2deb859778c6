/*
 * Writes locale and time zone details under decoded keys: the language from the resource
 * configuration, the default zone's raw offset in whole hours, the default locale's country, the
 * calendar's zone id and that zone's current offset in seconds.
 */
package com.bytedance.embedapplog.collector;

import android.content.Context;

import com.longbo.wsclean.StringDecoder;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get time information such as time zone, locale and local country.
 */
class LocaleTimeZoneProvider extends HeaderBase {
    private final Context context;

    LocaleTimeZoneProvider(Context context) {
        super(true, true);
        this.context = context;
    }

    @Override
    protected boolean fillHeader(JSONObject header) throws JSONException {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), language);

        TimeZone tz = TimeZone.getDefault();
        // Integer division truncates toward zero, so +5:30 (19800000 ms) becomes 5 and -3:30
        // becomes -3; the result is then clamped to the range -12 to 12.
        int tzOffset = tz.getRawOffset() / 3600000;
        if (tzOffset < -12) {
            tzOffset = -12;
        }
        if (tzOffset > 12) {
            tzOffset = 12;
        }
        header.put(StringDecoder.decode(""), tzOffset);

        Locale locale = Locale.getDefault();
        DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), locale.getCountry());

        tz = Calendar.getInstance().getTimeZone();
        DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), tz.getID());

        long millis = System.currentTimeMillis();
        // Unlike the raw offset, getOffset includes daylight saving at this moment and is kept in
        // seconds, e.g. 3600 for a zone currently at +1:00.
        int offset = tz.getOffset(millis) / 1000;
        header.put(StringDecoder.decode(""), offset);

        return true;
    }
}
