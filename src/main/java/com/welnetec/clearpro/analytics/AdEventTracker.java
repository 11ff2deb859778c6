/*
 * Turns every statistics call into one log line through record. The line has the event name, two
 * spaces, then the values in a form that depends on the method. Thrown errors go to the error log
 * with the throwable attached. Separately, recordTiming and isExpired share a preference key
 * prefix to remember when a step was last taken and whether a day has passed since. A caller
 * records after doing the step and asks isExpired before doing it again.
 */
package com.welnetec.clearpro.analytics;

import android.content.Context;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.util.LogWriter;
import com.welnetec.clearpro.util.PreferenceHelper;

import java.util.Map;

/**
 * The app's event statistics: every event, page and error it counts goes to the log under its name,
 * with its values.
 */
public class AdEventTracker {

    /** Time after which a recorded step counts as expired. */
    public static final long EXPIRE_MS = 24L * 60 * 60 * 1000;
    /**
     * Keeps timing keys apart from other preference keys. recordTiming and isExpired must use the
     * same prefix to see each other's values.
     */
    private static final String PREF_TIMING_PREFIX = "event_timing_";

    /**
     * These names are static finals computed by StringDecoder when the class loads, not
     * compile-time constants. They can't be case labels in a switch, and the first use of the
     * class decodes all of them.
     */
    public static final String ACTION_BEFORE_WEEK = StringDecoder.decode("");
    public static final String ACTION_CLICK = StringDecoder.decode("");
    public static final String ACTION_DEEP_CLEAN = StringDecoder.decode("");
    public static final String ACTION_FACE_CACHE = StringDecoder.decode("");
    public static final String ACTION_FRIEND_CACHE = StringDecoder.decode("");
    public static final String ACTION_ONE_WEEK = StringDecoder.decode("");
    public static final String AD_EVENT_ENTRY = StringDecoder.decode("");
    public static final String AD_EVENT_GROUP_A = StringDecoder.decode("");
    public static final String AD_EVENT_GROUP_B = StringDecoder.decode("");
    public static final String AD_EVENT_GROUP_C = StringDecoder.decode("");
    public static final String AD_EVENT_GROUP_D = StringDecoder.decode("");
    public static final String AGREEMENT_EVENT = StringDecoder.decode("");
    public static final String ALT_CATEGORY = StringDecoder.decode("");
    public static final String ALT_LABEL = StringDecoder.decode("");
    public static final String BASIC_PERMISSION = StringDecoder.decode("");
    public static final String BASIC_PERMISSION_DENIED = StringDecoder.decode("");
    public static final String BASIC_PERMISSION_EVENT = StringDecoder.decode("");
    public static final String CATEGORY_CLEAN = StringDecoder.decode("");
    public static final String CLEAN_ACTION = StringDecoder.decode("");
    public static final String CLEAN_CATEGORY = StringDecoder.decode("");
    public static final String CLEAN_LABEL = StringDecoder.decode("");
    public static final String EVENT_AD_CATEGORY_EXTRA = StringDecoder.decode("");
    public static final String EVENT_AD_CATEGORY_PRIMARY = StringDecoder.decode("");
    public static final String EVENT_AD_CATEGORY_SECONDARY = StringDecoder.decode("");
    public static final String EVENT_AD_CATEGORY_SPECIAL = StringDecoder.decode("");
    public static final String EVENT_AD_CLICK = StringDecoder.decode("");
    public static final String EVENT_AD_CLOSE = StringDecoder.decode("");
    public static final String EVENT_AD_COMMON = StringDecoder.decode("");
    public static final String EVENT_AD_END = StringDecoder.decode("");
    public static final String EVENT_AD_FAIL = StringDecoder.decode("");
    public static final String EVENT_AD_LOAD = StringDecoder.decode("");
    public static final String EVENT_AD_OTHER = StringDecoder.decode("");
    public static final String EVENT_AD_POINT = StringDecoder.decode("");
    public static final String EVENT_AD_REQUEST = StringDecoder.decode("");
    public static final String EVENT_AD_REQUEST_TOTAL = StringDecoder.decode("");
    public static final String EVENT_AD_SHOW = StringDecoder.decode("");
    public static final String EVENT_AD_SOURCE_FIRST = StringDecoder.decode("");
    public static final String EVENT_AD_SOURCE_FIRST_GROUP = StringDecoder.decode("");
    public static final String EVENT_AD_SOURCE_FOURTH = StringDecoder.decode("");
    public static final String EVENT_AD_SOURCE_SECOND = StringDecoder.decode("");
    public static final String EVENT_AD_SOURCE_SECOND_GROUP = StringDecoder.decode("");
    public static final String EVENT_AD_SOURCE_THIRD = StringDecoder.decode("");
    public static final String EVENT_AD_START = StringDecoder.decode("");
    public static final String EVENT_BANNER = StringDecoder.decode("");
    public static final String EVENT_BANNER_POSITION = StringDecoder.decode("");
    public static final String EVENT_BASIC_PERMISSION_MISSING = StringDecoder.decode("");
    public static final String EVENT_CACHE_SCAN = StringDecoder.decode("");
    public static final String EVENT_CLEAN_DONE = StringDecoder.decode("");
    public static final String EVENT_DETAIL = StringDecoder.decode("");
    public static final String EVENT_DETAIL_POSITION = StringDecoder.decode("");
    public static final String EVENT_DIALOG_CLICK = StringDecoder.decode("");
    public static final String EVENT_DIALOG_SHOW = StringDecoder.decode("");
    public static final String EVENT_FIRST_CODE_GROUP = StringDecoder.decode("");
    public static final String EVENT_FOLLOW_UP_CLEARED = StringDecoder.decode("");
    public static final String EVENT_FOLLOW_UP_SET = StringDecoder.decode("");
    public static final String EVENT_FOURTH_CODE = StringDecoder.decode("");
    public static final String EVENT_FULL = StringDecoder.decode("");
    public static final String EVENT_FULL_POSITION = StringDecoder.decode("");
    public static final String EVENT_GROUP_1 = StringDecoder.decode("");
    public static final String EVENT_GROUP_2 = StringDecoder.decode("");
    public static final String EVENT_GROUP_3 = StringDecoder.decode("");
    public static final String EVENT_GROUP_4 = StringDecoder.decode("");
    public static final String EVENT_ID_ALT = StringDecoder.decode("");
    public static final String EVENT_ID_LAST = StringDecoder.decode("");
    public static final String EVENT_ID_LOW = StringDecoder.decode("");
    public static final String EVENT_ID_MAIN = StringDecoder.decode("");
    public static final String EVENT_ID_MID = StringDecoder.decode("");
    public static final String EVENT_KEY = StringDecoder.decode("");
    public static final String EVENT_LIST = StringDecoder.decode("");
    public static final String EVENT_LIST_POSITION = StringDecoder.decode("");
    public static final String EVENT_LOAD_A = StringDecoder.decode("");
    public static final String EVENT_LOAD_B = StringDecoder.decode("");
    public static final String EVENT_LOAD_C = StringDecoder.decode("");
    public static final String EVENT_LOAD_D = StringDecoder.decode("");
    public static final String EVENT_MINI_VIDEO_CLICK = StringDecoder.decode("");
    public static final String EVENT_NAME = StringDecoder.decode("");
    public static final String EVENT_NAME_ALT = StringDecoder.decode("");
    public static final String EVENT_NAME_CLICK = StringDecoder.decode("");
    public static final String EVENT_NAME_SHOW = StringDecoder.decode("");
    public static final String EVENT_NEVER_FOLLOW_UP = StringDecoder.decode("");
    public static final String EVENT_PARAM = StringDecoder.decode("");
    public static final String EVENT_PERMISSION_REQUEST = StringDecoder.decode("");
    public static final String EVENT_PHONE_STATE_PERMISSION_MISSING = StringDecoder.decode("");
    public static final String EVENT_REQUEST = StringDecoder.decode("");
    public static final String EVENT_SECOND_CODE_GROUP = StringDecoder.decode("");
    public static final String EVENT_SINGLE = StringDecoder.decode("");
    public static final String EVENT_THIRD_CODE = StringDecoder.decode("");
    public static final String EVENT_TOP = StringDecoder.decode("");
    public static final String EVENT_TOP_POSITION = StringDecoder.decode("");
    public static final String EVENT_TYPE_FIRST = StringDecoder.decode("");
    public static final String EVENT_TYPE_FOURTH = StringDecoder.decode("");
    public static final String EVENT_TYPE_SECOND = StringDecoder.decode("");
    public static final String EVENT_TYPE_THIRD = StringDecoder.decode("");
    public static final String EVENT_VALUE = StringDecoder.decode("");
    public static final String EXTRA_APPLY = StringDecoder.decode("");
    public static final String EXTRA_GRANTED_IN_SETTINGS = StringDecoder.decode("");
    public static final String EXTRA_LABEL = StringDecoder.decode("");
    public static final String EXTRA_PAGE_SHOWN = StringDecoder.decode("");
    public static final String EXTRA_REQUEST = StringDecoder.decode("");
    public static final String EXTRA_RESULT = StringDecoder.decode("");
    public static final String FLOAT_LOAD_A = StringDecoder.decode("");
    public static final String FLOAT_LOAD_B = StringDecoder.decode("");
    public static final String FLOAT_LOAD_C = StringDecoder.decode("");
    public static final String FLOAT_LOAD_D = StringDecoder.decode("");
    public static final String FLOAT_REQUEST = StringDecoder.decode("");
    public static final String FROM_PIC_CACHE = StringDecoder.decode("");
    public static final String FROM_SHORT_VIDEO = StringDecoder.decode("");
    public static final String GRANTED_CATEGORY = StringDecoder.decode("");
    public static final String LABEL_BEFORE_WEEK = StringDecoder.decode("");
    public static final String LABEL_CLEAN = StringDecoder.decode("");
    public static final String LABEL_DEEP_CLEAN = StringDecoder.decode("");
    public static final String LABEL_FACE_CACHE = StringDecoder.decode("");
    public static final String LABEL_FRIEND_CACHE = StringDecoder.decode("");
    public static final String LABEL_ONE_WEEK = StringDecoder.decode("");
    public static final String NEVER_ASK_CATEGORY = StringDecoder.decode("");
    public static final String NEXT_EVENT = StringDecoder.decode("");
    public static final String PARAM_NAME = StringDecoder.decode("");
    public static final String PARAM_VALUE = StringDecoder.decode("");
    public static final String PERMISSION_ACTION = StringDecoder.decode("");
    public static final String PERMISSION_CATEGORY = StringDecoder.decode("");
    public static final String PERMISSION_DENIED = StringDecoder.decode("");
    public static final String PERMISSION_EVENT = StringDecoder.decode("");
    public static final String PERMISSION_EVENT_ACTION = StringDecoder.decode("");
    public static final String PERMISSION_EVENT_CATEGORY = StringDecoder.decode("");
    public static final String PHONE_APPLY = StringDecoder.decode("");
    public static final String PHONE_GRANTED_IN_SETTINGS = StringDecoder.decode("");
    public static final String PHONE_LABEL = StringDecoder.decode("");
    public static final String PHONE_PAGE_SHOWN = StringDecoder.decode("");
    public static final String PHONE_REQUEST = StringDecoder.decode("");
    public static final String PHONE_RESULT = StringDecoder.decode("");
    public static final String PHONE_STATE_DENIED = StringDecoder.decode("");
    public static final String PHONE_STATE_PERMISSION = StringDecoder.decode("");
    public static final String PHONE_STATE_PERMISSION_EVENT = StringDecoder.decode("");
    public static final String SPLASH_EVENT = StringDecoder.decode("");
    public static final String STEP_FIRST_CODE_GROUP = StringDecoder.decode("");
    public static final String STEP_FOURTH_CODE = StringDecoder.decode("");
    public static final String STEP_SECOND_CODE_GROUP = StringDecoder.decode("");
    public static final String STEP_THIRD_CODE = StringDecoder.decode("");
    public static final String STORAGE_APPLY = StringDecoder.decode("");
    public static final String STORAGE_DENIED = StringDecoder.decode("");
    public static final String STORAGE_GRANTED_IN_SETTINGS = StringDecoder.decode("");
    public static final String STORAGE_LABEL = StringDecoder.decode("");
    public static final String STORAGE_NEVER_ASK = StringDecoder.decode("");
    public static final String STORAGE_PAGE_SHOWN = StringDecoder.decode("");
    public static final String STORAGE_REQUEST = StringDecoder.decode("");
    public static final String STORAGE_RESULT = StringDecoder.decode("");
    public static final String cleanClickEvent = StringDecoder.decode("");
    public static final String deleteEvent = StringDecoder.decode("");
    public static final String eventA = StringDecoder.decode("");
    public static final String eventAccelerate = StringDecoder.decode("");
    public static final String eventAction = StringDecoder.decode("");
    public static final String eventB = StringDecoder.decode("");
    public static final String eventBig = StringDecoder.decode("");
    public static final String eventC = StringDecoder.decode("");
    public static final String eventCache = StringDecoder.decode("");
    public static final String eventClean = StringDecoder.decode("");
    public static final String eventD = StringDecoder.decode("");
    public static final String eventDefault = StringDecoder.decode("");
    public static final String eventE = StringDecoder.decode("");
    public static final String eventF = StringDecoder.decode("");
    public static final String eventG = StringDecoder.decode("");
    public static final String eventH = StringDecoder.decode("");
    public static final String eventI = StringDecoder.decode("");
    public static final String eventJ = StringDecoder.decode("");
    public static final String eventK = StringDecoder.decode("");
    public static final String eventKeyAlt = StringDecoder.decode("");
    public static final String eventKeyPrimary = StringDecoder.decode("");
    public static final String eventL = StringDecoder.decode("");
    public static final String eventLabel = StringDecoder.decode("");
    public static final String eventM = StringDecoder.decode("");
    public static final String eventN = StringDecoder.decode("");
    public static final String eventNameA = StringDecoder.decode("");
    public static final String eventNameB = StringDecoder.decode("");
    public static final String eventNameC = StringDecoder.decode("");
    public static final String eventNameD = StringDecoder.decode("");
    public static final String eventNotifyClean = StringDecoder.decode("");
    public static final String eventO = StringDecoder.decode("");
    public static final String eventP = StringDecoder.decode("");
    public static final String eventPlacementKey = StringDecoder.decode("");
    public static final String eventQq = StringDecoder.decode("");
    public static final String eventSelfAppMarket = StringDecoder.decode("");
    public static final String eventSlotKey = StringDecoder.decode("");
    public static final String eventSourceKey = StringDecoder.decode("");
    public static final String eventTypeKey = StringDecoder.decode("");
    public static final String eventWx = StringDecoder.decode("");
    public static final String fastCleanEvent = StringDecoder.decode("");
    public static final String pairKeyFirst = StringDecoder.decode("");
    public static final String pairKeySecond = StringDecoder.decode("");
    public static final String pairValue = StringDecoder.decode("");
    public static final String selectAllEvent = StringDecoder.decode("");

    /**
     * Every public reporting method except reportThrowable ends up here. For example, event "scan"
     * with values "a  b" logs "scan  a  b".
     */
    private static void record(String event, String values) {
        LogWriter.writeLog(LogWriter.logTag, LogWriter.logSeparator, event + "  " + values);
    }

    public static void reportEvent(Context context, String event) {
        // With no values the line is the event name followed by two trailing spaces.
        record(event, "");
    }

    public static void reportEvent(Context context, String event, String category, String action) {
        // Category and action are joined by two spaces: "share", "wx" gives "share  wx".
        record(event, category + "  " + action);
    }

    public static void trackEvent(Context context, String event, Map<String, ?> values) {
        // String.valueOf prints the map in its own toString form, such as {from=home}, or "null"
        // for a null map.
        record(event, String.valueOf(values));
    }

    public static void reportEventWithValue(Context context, String event, String value) {
        record(event, value);
    }

    public static void reportEventWithPair(Context context, String event, String key, String value) {
        // Key and value are joined by "=", so "from", "home" logs "from=home".
        record(event, key + "=" + value);
    }

    public static void reportDetailEvent(Context context, String category, String action, String label) {
        // The category takes the event's place at the front of the line.
        record(category, action + "  " + label);
    }

    public static void reportResume(Context context) {
        // Logs under the runtime class's simple name: a context of class MainActivity gives
        // "MainActivity  resume".
        record(context.getClass().getSimpleName(), "resume");
    }

    public static void reportPause(Context context) {
        record(context.getClass().getSimpleName(), "pause");
    }

    public static void reportPageStart(String page) {
        record(page, "start");
    }

    public static void reportPageEnd(String page) {
        record(page, "end");
    }

    public static void reportThrowable(Context context, Throwable error) {
        // String.valueOf gives "null" for a null error instead of throwing, and the throwable is
        // passed on so its stack can be logged.
        LogWriter.logError(LogWriter.logTag, LogWriter.logSeparator, String.valueOf(error), error);
    }

    public static void reportErrorMessage(Context context, String message) {
        // Every message is logged under the fixed event name "error".
        record("error", message);
    }

    /** Remembers when the step was last taken. */
    public static void recordTiming(String key) {
        // Stores the current wall-clock time in milliseconds under the prefixed key, so key "scan"
        // writes "event_timing_scan". Each call overwrites the previous value.
        PreferenceHelper.getInstance().putLong(PREF_TIMING_PREFIX + key, System.currentTimeMillis());
    }

    /** True when the step was never taken or was last taken more than {@link #EXPIRE_MS} ago. */
    public static boolean isExpired(String key) {
        // A step never recorded reads as 0, and the current clock far exceeds one day, so it
        // counts as expired.
        long last = PreferenceHelper.getInstance().getLong(PREF_TIMING_PREFIX + key, 0L);
        // The comparison is strict: a step recorded 90,000,000 ms ago is expired, while one
        // exactly 86,400,000 ms ago is not. If the clock was set back, the difference is negative
        // and the step is not expired.
        return System.currentTimeMillis() - last > EXPIRE_MS;
    }
}
