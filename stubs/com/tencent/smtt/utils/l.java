package com.tencent.smtt.utils;

import android.content.Context;
import android.os.Build;

/** Stand-in for the Tencent X5 SDK QUA2 string: the device, system and app version that describe the client. */
public class l {

    public static String a(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // unknown version stays empty
        }
        return "MO=" + Build.MODEL + "&RL=" + Build.VERSION.RELEASE + "&PP=" + context.getPackageName() + "&PPVN=" + version;
    }
}
