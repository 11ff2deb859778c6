/*
 * Adds screen density details and the physical screen size to the collector output. collect maps
 * densityDpi to one of several decoded bucket labels and stores both the raw dpi and the label. It
 * then asks getScreenSize for pixel dimensions and writes them as height, separator, width.
 * getScreenSize uses getRealMetrics on API 17 and above and reflective Display getters below that.
 * When a lookup or invocation fails, it leaves the dimensions still unset at 0.
 */
package com.bytedance.applog.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.applog.util.Logger;
import com.longbo.wsclean.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

class DisplayInfo extends BaseCollector {
    private final Context context;

    DisplayInfo(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    protected boolean collect(JSONObject dst) throws JSONException {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        String density;
        // Only exact dpi values match a case: 300 and 320 share one label, while an unlisted value
        // such as 160 or 213 falls to default.
        switch (dpi) {
            case 120:
                density = StringDecoder.decode("");
                break;
            case 240:
                density = StringDecoder.decode("");
                break;
            case 260:
            case 280:
            case 300:
            case 320:
                density = StringDecoder.decode("");
                break;
            case 340:
            case 360:
            case 400:
            case 420:
            case 440:
            case 480:
                density = StringDecoder.decode("");
                break;
            case 560:
            case 640:
                density = StringDecoder.decode("");
                break;
            default:
                density = StringDecoder.decode("");
                break;
        }
        dst.put(StringDecoder.decode(""), dpi);
        dst.put(StringDecoder.decode(""), density);
        int[] metrics = getScreenSize();
        // getScreenSize returns {width, height}, so index 1 comes first: a 1080 by 2340 panel is
        // written as 2340, separator, 1080.
        dst.put(StringDecoder.decode(""), metrics[1] + StringDecoder.decode("") + metrics[0]);
        if (Logger.debugEnabled) {
            Logger.debug(StringDecoder.decode("") + metrics[1] + StringDecoder.decode("") + metrics[0], null);
        }
        return true;
    }

    // Returns the real screen size as {width, height}; older APIs are read through reflection.
    public int[] getScreenSize() {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        DisplayMetrics dm = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = 0;
        int screenHeight = 0;
        try {
            if (Build.VERSION.SDK_INT >= 17) {
                // getRealMetrics reports the full display, including areas used by system bars.
                display.getRealMetrics(dm);
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
            } else {
                // Both getters are looked up before either is invoked, so a missing method leaves
                // width and height both at 0.
                Method mGetRawH = Display.class.getMethod(StringDecoder.decode(""));
                Method mGetRawW = Display.class.getMethod(StringDecoder.decode(""));
                screenWidth = (Integer) mGetRawW.invoke(display);
                screenHeight = (Integer) mGetRawH.invoke(display);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        int[] metrics = new int[2];
        metrics[0] = screenWidth;
        metrics[1] = screenHeight;
        return metrics;
    }
}
