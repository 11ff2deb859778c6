/*
 * Reads the serving cell's area code from CellInfoUtil and turns it into a number.
 */
package com.welnetec.clearpro.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Device queries of the main screen.
 */
public class DeviceUtils {

    /** Location area code of the serving cell, 0 when unknown. */
    public static long getCellLac(Context context) {
        String lac = CellInfoUtil.getLac2();
        // Null, empty and non-numeric codes all end up as 0, so callers only need to check for 0.
        if (TextUtils.isEmpty(lac)) {
            return 0;
        }
        try {
            return Long.parseLong(lac);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
