/*
 * Reports total device memory when the platform can supply it. A provider chosen once, by SDK
 * level, in the static initialiser decides how the value is read.
 */
package com.ss.android.crash.log;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;

public class MemoryUtils {
    static MemoryProvider provider;

    static {
        // API 16 and later read MemoryInfo.totalMem; older versions fall back to a provider that
        // always returns 0.
        if (Build.VERSION.SDK_INT >= 16) {
            provider = new JellyBeanMemoryProvider();
        } else {
            provider = new MemoryProvider();
        }
    }

    @TargetApi(16)
    private static class JellyBeanMemoryProvider extends MemoryProvider {
        private JellyBeanMemoryProvider() {
            super();
        }

        @Override
        public long getTotalMemory(ActivityManager.MemoryInfo memInfo) {
            return memInfo.totalMem;
        }
    }

    private static class MemoryProvider {
        private MemoryProvider() {
        }

        public long getTotalMemory(ActivityManager.MemoryInfo memInfo) {
            return 0;
        }
    }

    /**
     * Callers on pre-16 devices get 0, not an error, so 0 must be treated as unknown.
     */
    public static long getTotalMemory(ActivityManager.MemoryInfo memInfo) {
        return provider.getTotalMemory(memInfo);
    }
}
