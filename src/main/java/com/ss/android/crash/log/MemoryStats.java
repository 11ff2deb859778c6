package com.ss.android.crash.log;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Debug;

/**
 * Version shim for API-specific methods on Debug.MemoryInfo.
 */
public class MemoryStats {
    static MemoryStatsBase impl;

    static {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            impl = new MemoryStatsApi19();
        } else {
            impl = new MemoryStatsBase();
        }
    }

    private static class MemoryStatsBase {
        /**
         * Returns the total private clean memory.
         *
         * @return total private clean memory, or -1 if unavailable
         */
        public int getTotalPrivateClean(Debug.MemoryInfo my_mi) {
            return -1;
        }

        /**
         * Returns the total shared clean memory.
         *
         * @return total shared clean memory, or -1 if unavailable
         */
        public int getTotalSharedClean(Debug.MemoryInfo my_mi) {
            return -1;
        }

        /**
         * Returns the PSS that is marked swappable.
         *
         * @return total swappable PSS, or -1 if unavailable
         */
        public int getTotalSwappablePss(Debug.MemoryInfo my_mi) {
            return -1;
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.KITKAT)
    private static class MemoryStatsApi19 extends MemoryStatsBase {
        @Override
        public int getTotalPrivateClean(Debug.MemoryInfo my_mi) {
            return my_mi.getTotalPrivateClean();
        }

        @Override
        public int getTotalSharedClean(Debug.MemoryInfo my_mi) {
            return my_mi.getTotalSharedClean();
        }

        @Override
        public int getTotalSwappablePss(Debug.MemoryInfo my_mi) {
            return my_mi.getTotalSwappablePss();
        }
    }

    public static int getTotalPrivateClean(Debug.MemoryInfo my_mi) {
        return impl.getTotalPrivateClean(my_mi);
    }

    public static int getTotalSharedClean(Debug.MemoryInfo my_mi) {
        return impl.getTotalSharedClean(my_mi);
    }

    public static int getTotalSwappablePss(Debug.MemoryInfo my_mi) {
        return impl.getTotalSwappablePss(my_mi);
    }
}
