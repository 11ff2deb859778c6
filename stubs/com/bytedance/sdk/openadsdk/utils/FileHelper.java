// Stand-in for the Pangle SDK's file helper (obfuscated in the sources as utils.k): a cache directory's files,
// least recently used first, and marking a file as just used.
package com.bytedance.sdk.openadsdk.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class FileHelper {
    private FileHelper() {
    }

    public static List<File> listFilesByLastUse(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File left, File right) {
                long l = left.lastModified();
                long r = right.lastModified();
                return l < r ? -1 : (l == r ? 0 : 1);
            }
        });
        return list;
    }

    public static void markUsed(File file) {
        file.setLastModified(System.currentTimeMillis());
    }
}
