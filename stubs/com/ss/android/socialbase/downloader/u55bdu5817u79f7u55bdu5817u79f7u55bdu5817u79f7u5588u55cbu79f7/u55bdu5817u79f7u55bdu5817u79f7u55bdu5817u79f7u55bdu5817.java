// Stand-in for the download engine's process and thread helper
// com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 (not in the sources): whether this is
// the downloader's own (non-main) process, whether this is the main thread, and the start-up step run at init.
package com.ss.android.socialbase.downloader.u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u5588u55cbu79f7;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.ss.android.socialbase.downloader.downloader.DownloadServices;

import java.util.List;

public final class u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817 {
    private u55bdu5817u79f7u55bdu5817u79f7u55bdu5817u79f7u55bdu5817() {
    }

    public static boolean isDownloadProcess() {
        Context context = DownloadServices.getContext();
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return !context.getPackageName().equals(process.processName);
                }
            }
        }
        return false;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // The engine's start-up work is not in the sources: a plain engine has nothing to prepare.
    public static void prepare(Context context) {
    }
}
