// Stand-in for the Pangle SDK's network helper com.bytedance.sdk.openadsdk.utils.NetworkUtils: the connection type
// as the sources compare it (0 none, 1 mobile, 4 Wi-Fi).
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    public static final int NONE = 0;
    public static final int MOBILE = 1;
    public static final int WIFI = 4;

    private NetworkUtils() {
    }

    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NONE;
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
        } catch (Throwable e) {
            return NONE;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != NONE;
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == WIFI;
    }
}
