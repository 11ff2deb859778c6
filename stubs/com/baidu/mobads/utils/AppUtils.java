package com.baidu.mobads.utils;

import android.app.Application;
import android.os.Build;

/** Stand-in for the Baidu SDK app helper. */
public class AppUtils {

    public static String getCurrentProcess() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return null;
    }
}
