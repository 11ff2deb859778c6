package com.tencent.smtt.sdk.launch;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for the Tencent X5 launcher helper: whether the QQ browser is installed. */
public class AppLauncher {

    private static final String QQ_BROWSER = "com.tencent.mtt";

    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_BROWSER, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
