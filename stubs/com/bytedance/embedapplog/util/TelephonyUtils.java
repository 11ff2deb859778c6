package com.bytedance.embedapplog.util;

import android.telephony.TelephonyManager;

/** Stand-in for the event-log SDK telephony helper: the device id when the system hands it out. */
public class TelephonyUtils {

    public static String getDeviceId(TelephonyManager tm) {
        try {
            return tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }
}
