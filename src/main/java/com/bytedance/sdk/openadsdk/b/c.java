/*
 * Trims a cache by file count. Trimming starts only when there are more than maxCount files, and
 * then deletes files until at most maxEntryCount remain.
 */
package com.bytedance.sdk.openadsdk.b;

import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.util.List;

public class c extends b {
    private int a = 15;
    private int b = 3;

    /**
     * Only maxCount is validated. Example: maxCount 15, maxEntryCount 3, 20 files; 20 > 15 starts
     * trimming, which stops after 17 successful deletions.
     */
    public c(int maxCount,int maxEntryCount) {
        if (maxCount <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.a = maxCount;
        this.b = maxEntryCount;
    }

    @Override
    protected boolean a(long totalSize, int count) {
        return count <= a;
    }
    @Override
    protected boolean a(File file, long totalSize, int count) {
        return count <= b;
    }

    // Deletes files in list order until the remaining count is within the entry limit
    @Override
    protected void a(List<File> files) {
        long totalSize = b(files);
        int count = files.size();
        if (!a(totalSize, count)) {
            for (File file : files) {
                long size = file.length();
                // A failed delete leaves count unchanged and the loop moves on. If enough
                // deletions fail, the loop can end with more files than the limit.
                if (file.delete()) {
                    count--;
                    totalSize -= size;
                    LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("")+ file+StringDecoder.decode(""));
                } else {
                    LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("")+ file+StringDecoder.decode(""));
                }
                // The stop test uses the entry limit b, not the trigger limit a, so one trim can
                // drop well below maxCount.
                if (a(file, totalSize, count)) {
                    break;
                }
            }
        }
    }
}
