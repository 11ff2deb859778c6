package com.qq.e.comm.managers.status;

/** Stand-in for the GDT SDK version holder. */
public class SDKStatus {

    public static String getSDKVersion() {
        return "4." + getSDKVersionCode();
    }

    public static int getSDKVersionCode() {
        return 12;
    }
}
