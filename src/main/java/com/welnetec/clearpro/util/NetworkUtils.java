/*
 * Answers connectivity questions from the active network reported by ConnectivityManager, with
 * no-context variants that use the application instance; a missing service or no active network
 * always counts as disconnected. openWirelessSettings sends the user to the system's wireless
 * settings screen.
 */
package com.welnetec.clearpro.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.welnetec.clearpro.activity.CleanAppApplication;

/**
 * State of the device's network connection.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable(CleanAppApplication.getAppInstance());
    }

    /** Connected, and the connection is not merely being set up. */
    public static boolean isNetworkConnectedStrict() {
        NetworkInfo info = activeNetwork(CleanAppApplication.getAppInstance());
        return info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED;
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network's type is tested, so Wi-Fi that is up but not the active network
        // returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected() {
        return isWifi(CleanAppApplication.getAppInstance());
    }

    public static void openWirelessSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // Needed because the context may not be an Activity, and starting an activity from any
        // other context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
