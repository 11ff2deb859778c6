package com.taobao.accs.utl;

import java.io.File;

/** Stand-in for the ACCS file-size guard: true while the file is within the given number of kilobytes. */
public class a {

    public static boolean a(String path, int maxKb) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.length() <= maxKb * 1024L;
    }
}
