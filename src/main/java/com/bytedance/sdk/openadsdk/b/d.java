/*
 * Trims a cache by total size. Once the files' combined length reaches a, files are deleted in
 * list order until the total falls below a / 2. Name lookup is turned off here and always returns
 * null.
 */
package com.bytedance.sdk.openadsdk.b;

import com.bytedance.sdk.openadsdk.utils.LogUtils;
import com.longbo.wsclean.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class d extends b {
    /**
     * 5*16*1024*1024 is 83,886,080 bytes (80 MiB). It is protected, so a subclass can change the
     * limit.
     */
    protected long a = 5 * 16 * 1024 * 1024;

    @Override
    protected boolean a(long totalSize, int count) {
        // Example: 100 MiB is not below 80 MiB, so trimming runs and stops once the total is under
        // 40 MiB.
        return totalSize < a;
    }

    @Override
    protected boolean a(File file, long totalSize, int count) {
        return totalSize < a / 2;
    }

    @Override
    public File a(String fileName, File dir) throws IOException {
        return null;
    }

    // Deletes files in list order until the total size drops below half the limit
    @Override
    public void a(List<File> files) {
        long totalSize = b(files);
        // The size is logged in whole MiB because of integer division.
        LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + totalSize / 1024 / 1024 + StringDecoder.decode(""));
        int count = files.size();
        // true means the files are already within the limit.
        boolean removed = a(totalSize, count);

        if (removed) {
            LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + removed);
        } else {
            LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + removed);
        }
        for (File file : files) {
            // When the set is within the limit, every iteration is skipped and nothing is deleted.
            if (removed) {
                continue;
            }
            LogUtils.info(StringDecoder.decode(""), StringDecoder.decode(""));
            long size = file.length();
            // A failed delete does not lower totalSize, so the loop goes on to the next file.
            if (file.delete()) {
                count--;
                totalSize -= size;
                LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + totalSize / 1024 / 1024 + StringDecoder.decode(""));
            } else {
                LogUtils.error(StringDecoder.decode(""), StringDecoder.decode("") + file + StringDecoder.decode(""));
            }
            removed = a(file, totalSize, count);
            if (removed) {
                LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + totalSize / 1024 / 1024 + StringDecoder.decode("") + a / 1024 / 1024 + StringDecoder.decode("") + removed);
                break;
            }
        }
    }

}
