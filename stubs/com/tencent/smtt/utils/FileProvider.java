package com.tencent.smtt.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Stand-in for the Tencent X5 file URI helper: a file URI for the path. */
public class FileProvider {

    public static Uri a(Context context, String filePath) {
        return Uri.fromFile(new File(filePath));
    }
}
