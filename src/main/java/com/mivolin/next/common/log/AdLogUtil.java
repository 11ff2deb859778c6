/*
 * Sends ad-library messages to Android's log at debug, info, warn or error level, each gated by
 * AdDebug.enabled as read at call time. The remaining methods are aliases that forward to these
 * four levels.
 */
package com.mivolin.next.common.log;

import android.util.Log;

import com.mivolin.adlibrary.AdDebug;

/**
 * Log output of the ad library; written only while the debug flag is on.
 */
public class AdLogUtil {

    public static void log(String tag, String msg) {
        if (AdDebug.enabled) {
            // String.valueOf turns a null message into the text "null", so a null message is
            // logged as that text instead of being passed on as null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logDebug(String tag, Object... args) {
        // The parts are joined with no separator, so logDebug(tag, "count=", 3) logs count=3. The
        // string is built even when logging is off.
        StringBuilder msg = new StringBuilder();
        for (Object arg : args) {
            msg.append(arg);
        }
        log(tag, msg.toString());
    }

    public static void logInfo(String tag, String msg) {
        if (AdDebug.enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logWarn(String tag, String msg) {
        if (AdDebug.enabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void logWarning(String tag, String msg) {
        logWarn(tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (AdDebug.enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void logEvent(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void report(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void record(String msg) {
        logInfo(AdLogUtil.class.getSimpleName(), msg);
    }
}
