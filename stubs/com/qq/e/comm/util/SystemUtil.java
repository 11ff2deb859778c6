package com.qq.e.comm.util;

import android.app.Application;
import android.os.Build;

/**
 * Stand-in for the GDT SDK system helper: gives per-process private directory names,
 * so processes other than the main one keep their own files.
 */
public class SystemUtil {

    public static String buildNewPathByProcessName(String name) {
        String process = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        if (process == null || !process.contains(":")) {
            return name;
        }
        return name + "_" + process.substring(process.indexOf(':') + 1);
    }
}
