/*
 * Callers keep the logging call shape while nothing is written; the only cost left is evaluating
 * each call's arguments, such as string concatenation, before the empty method runs.
 */
package com.welnetec.clearpro.util;

import com.longbo.wsclean.StringDecoder;

// All logging methods are no-ops.
public class NoOpLog {
    /**
     * The tags are decoded once, when the class is first initialised.
     */
    private static final String DEFAULT_TAG = StringDecoder.decode("");
    public static final String DEBUG_TAG = StringDecoder.decode("");
    public static final String ERROR_TAG = StringDecoder.decode("");

    public static void logDebugFormat(String format, String logMsg, Object... args) {
    }

    public static void logInfoFormat(String format, String logMsg, Object... args) {
    }

    public static void logFormat(String logMsg, Object... args) {
    }

    public static void logDebug(String tag, String obj) {
    }

    public static void logInfo(String logTag, String obj) {
    }

    public static void logError(String logTag, String obj) {
    }


}
