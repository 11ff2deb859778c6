package com.bytedance.applog.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Stand-in for the event-log SDK carrier helper (applog build). */
public class TelephonyUtils {

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getNetworkOperatorName();
    }
}
