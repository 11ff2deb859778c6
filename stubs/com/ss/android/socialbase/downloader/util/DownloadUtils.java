// Stand-in for the download engine's helper com.ss.android.socialbase.downloader.util.DownloadUtils (not in the
// sources): only the members the compiled sources call.
package com.ss.android.socialbase.downloader.util;

import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.chunk.DownloadSegment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DownloadUtils {
    private DownloadUtils() {
    }

    // Database work leaves the main thread.
    public static boolean shouldRunAsync() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // The chunks still to fetch: those not completed.
    public static List<DownloadSegment> filterChunks(List<DownloadSegment> chunks) {
        List<DownloadSegment> result = new ArrayList<>();
        if (chunks != null) {
            for (DownloadSegment chunk : chunks) {
                if (chunk != null && !chunk.isCompleted()) {
                    result.add(chunk);
                }
            }
        }
        return result;
    }

    // The named file is in the folder already.
    public static boolean isSameVersionInstalled(String savePath, String fileName) {
        return !TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(fileName) && new File(savePath, fileName).exists();
    }

    // The prefix, then the throwable's class and message.
    public static String getErrorMessage(Throwable throwable, String prefix) {
        return (prefix == null ? "" : prefix + ": ") + throwable;
    }
}
