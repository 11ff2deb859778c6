/*
 * Records display metrics under decoded keys: the raw density dpi, a bucket name chosen from it,
 * and the pixel height and width joined as text by a decoded separator, with height first.
 */
package com.bytedance.embedapplog.collector;

import android.content.Context;
import android.util.DisplayMetrics;

import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get information about screen.
 */
class ScreenInfoProvider extends HeaderBase {
    private final Context context;

    ScreenInfoProvider(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    protected boolean fillHeader(JSONObject header) throws JSONException {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        String dpiStr;
        // Only exact density constants are matched. For example, 280 and 320 (XHIGH) share one
        // bucket, 420 and 480 (XXHIGH) share another, and 560 and 640 (XXXHIGH) a third. Any dpi
        // not listed, such as 160 (MEDIUM) or 213 (TV), gets the default name.
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                dpiStr = StringDecoder.decode("");
                break;
            case DisplayMetrics.DENSITY_HIGH:
                dpiStr = StringDecoder.decode("");
                break;
            case DisplayMetrics.DENSITY_260:
            case DisplayMetrics.DENSITY_280:
            case DisplayMetrics.DENSITY_300:
            case DisplayMetrics.DENSITY_XHIGH:
                dpiStr = StringDecoder.decode("");
                break;
            case DisplayMetrics.DENSITY_340:
            case DisplayMetrics.DENSITY_360:
            case DisplayMetrics.DENSITY_400:
            case DisplayMetrics.DENSITY_420:
            case DisplayMetrics.DENSITY_440:
            case DisplayMetrics.DENSITY_XXHIGH:
                dpiStr = StringDecoder.decode("");
                break;
            case DisplayMetrics.DENSITY_560:
            case DisplayMetrics.DENSITY_XXXHIGH:
                dpiStr = StringDecoder.decode("");
                break;
            default:
                dpiStr = StringDecoder.decode("");
                break;
        }
        header.put(StringDecoder.decode(""), densityDpi);
        header.put(StringDecoder.decode(""), dpiStr);
        // The two integers are concatenated as strings around the separator, so a 1920 by 1080
        // display gives 1920, then the separator, then 1080.
        header.put(StringDecoder.decode(""), dm.heightPixels + StringDecoder.decode("") + dm.widthPixels);
        return true;
    }
}
