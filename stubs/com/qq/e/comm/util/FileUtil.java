package com.qq.e.comm.util;

import java.io.Closeable;
import java.io.File;

/** Stand-in for the GDT SDK file helpers. */
public class FileUtil {

    public static void tryClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // already closed or broken: nothing left to release
            }
        }
    }

    public static boolean renameTo(File from, File to) {
        if (from == null || to == null || !from.exists()) {
            return false;
        }
        if (to.exists() && !to.delete()) {
            return false;
        }
        return from.renameTo(to);
    }
}
