/*
 * Converts between dp and pixels using the display density and reports the screen size. The
 * overloads without a context use the application instance.
 */
package com.welnetec.clearpro.util;

import android.content.Context;

import com.welnetec.clearpro.activity.CleanAppApplication;

/**
 * Conversions between dp and pixels, and the screen's size.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest integer. For example,
        // 3dp at density 1.5 is 4.5, and adding 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2pxWithAppContext(float dp) {
        return dip2px(CleanAppApplication.getAppInstance(), dp);
    }

    public static int pxToDp(float px) {
        // The same rounding in the other direction: 5px at density 1.5 is 3.33, which gives 3.
        return (int) (px / CleanAppApplication.getAppInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(CleanAppApplication.getAppInstance());
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
