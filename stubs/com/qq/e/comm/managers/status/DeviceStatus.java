package com.qq.e.comm.managers.status;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Stand-in for the GDT device status, read from the system services. Location is not collected. */
public class DeviceStatus {

    public final String model = Build.MODEL;

    private final Context context;

    public DeviceStatus(Context context) {
        this.context = context;
    }

    public String getPlainDid() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public int getDeviceWidth() {
        return metrics().widthPixels;
    }

    public int getDeviceHeight() {
        return metrics().heightPixels;
    }

    public int getDeviceDensity() {
        return metrics().densityDpi;
    }

    public int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getOperator() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getNetworkOperator();
    }

    public String getDataNet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public String getScreenOrientation() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "l" : "p";
    }

    public Double getLat() {
        return null;
    }

    public Double getLng() {
        return null;
    }

    public Map<String, String> getLacAndCeilId() {
        return new HashMap<String, String>();
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }
}
