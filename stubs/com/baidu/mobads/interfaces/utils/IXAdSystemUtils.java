package com.baidu.mobads.interfaces.utils;

import android.content.Context;

/** Stand-in for the Baidu SDK system-helper interface: the device identifiers a request carries. */
public interface IXAdSystemUtils {
    String getCUID(Context context);

    String getIMEI(Context context);

    String getAndroidId(Context context);

    String getMacAddress(Context context);

    String getNetworkOperator(Context context);

    String getPhoneOSBrand();

    boolean is3GConnected(Context context);
}
