// Stand-in for xUtils3 (org.xutils) LogUtil: writes to the Android log under the xUtils tag.
package org.xutils.common.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "x_log";

    private LogUtil() {
    }

    public static void d(String content) {
        // Logs even outside debug mode, unlike xUtils3.
        Log.d(TAG, String.valueOf(content));
    }

    public static void e(String content) {
        Log.e(TAG, String.valueOf(content));
    }

    public static void e(String content, Throwable tr) {
        Log.e(TAG, String.valueOf(content), tr);
    }

    public static void w(Throwable tr) {
        Log.w(TAG, tr);
    }
}
