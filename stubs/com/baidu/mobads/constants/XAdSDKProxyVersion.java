package com.baidu.mobads.constants;

/** Stand-in for the Baidu SDK proxy version: the version of this proxy, which the remote engine must match. */
public class XAdSDKProxyVersion {

    public static final boolean DEBUG = false;

    public static double getVersion() {
        return Double.parseDouble(AdConstants.SDK_VERSION);
    }

    public static int getMajorVersionNumber() {
        return (int) Math.floor(getVersion());
    }
}
