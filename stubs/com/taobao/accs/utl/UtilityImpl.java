package com.taobao.accs.utl;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the ACCS utility class: day keys, the device id, the service switch and
 * the device id remembered per purpose (to tell when it changed).
 */
public class UtilityImpl {

    private static final String PREFS = "accs_utility";

    public static String formatDay(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean getServiceEnabled(Context context) {
        return prefs(context).getBoolean("service_enabled", true);
    }

    public static void saveUtdid(String key, Context context) {
        prefs(context).edit().putString("utdid_" + key, getDeviceId(context)).apply();
    }

    public static boolean utdidChanged(String key, Context context) {
        String saved = prefs(context).getString("utdid_" + key, null);
        return saved != null && !saved.equals(getDeviceId(context));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
