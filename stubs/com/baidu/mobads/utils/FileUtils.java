package com.baidu.mobads.utils;

import java.io.File;

/** Stand-in for the Baidu SDK file checks: a file is valid when it exists and holds data. */
public class FileUtils {

    public static boolean isValidFile(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    public static boolean isValidPath(String path) {
        return path != null && path.length() > 0 && isValidFile(new File(path));
    }
}
