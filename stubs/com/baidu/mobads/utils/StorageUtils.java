package com.baidu.mobads.utils;

import android.content.Context;

import java.io.File;

/** Stand-in for the Baidu SDK storage helper: downloads go to the app's external download folder. */
public class StorageUtils {

    public static String getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir("bddownload");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "bddownload");
        }
        return dir.getPath() + File.separator;
    }
}
