package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for the Tencent X5 SDK core sharing: whether this app borrows the core of another app. This build
 * loads no X5 core, so it borrows none and the core it would use is its own.
 */
public class TbsShareManager {

    public static boolean isThirdPartyApp(Context context) {
        return false;
    }

    public static String getHostCoreVersions(Context context) {
        return "";
    }

    public static boolean getCoreFormOwn() {
        return true;
    }
}
