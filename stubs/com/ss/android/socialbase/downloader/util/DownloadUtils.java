// Stand-in for the download engine's helper com.ss.android.socialbase.downloader.util.DownloadUtils (not in the
// sources): only the members the compiled sources call.
package com.ss.android.socialbase.downloader.util;

import android.os.Looper;

import com.ss.android.socialbase.downloader.chunk.DownloadSegment;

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
}
