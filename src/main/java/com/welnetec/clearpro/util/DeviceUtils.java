package com.welnetec.clearpro.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Device queries under the names the main screen uses.
 */
public class DeviceUtils {

    public static boolean isServiceRunning(Context context, String className) {
        return ActionThrottle.isServiceRunning(context, className);
    }

    /** Location area code of the serving cell, 0 when unknown. */
    public static long getCellLac(Context context) {
        String lac = CellInfoUtil.getLac2();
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
