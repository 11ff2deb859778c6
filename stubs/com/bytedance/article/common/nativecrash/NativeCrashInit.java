// Stand-in for the native-crash capture library com.bytedance.article.common.nativecrash.NativeCrashInit: its .so is
// not in the sources, so no native handler is registered.
package com.bytedance.article.common.nativecrash;

import android.content.Context;

public final class NativeCrashInit {
    private NativeCrashInit() {
    }

    public static boolean registerForNativeCrash(Context context, String logDir, String fileName, String description) {
        return false;
    }
}
