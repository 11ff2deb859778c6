/*
 * Sends analytics for a named event type. Each of the four public methods writes one log entry
 * through LogWriter and reports one event through AdEventTracker on every call. It then compares
 * the caller's type against a fixed chain of decoded strings and writes and reports one more pair,
 * for the first match only. trackEvent and trackEventSecondary share one branch shape:
 * single-string cases, a case that adds nothing, and cases that accept either of two strings. The
 * two brief methods have a shorter chain of four cases, and no method keeps state between calls,
 * so they can be called in any order.
 */
package com.welnetec.clearpro.analytics;

import android.content.Context;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.util.LogWriter;

public class EventTypeReporter {

    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;

    /**
     * Sends the common pair first and then at most one type-specific pair, so one call yields one
     * or two reports. Because the chain is if/else-if, a type that equals strings of several
     * branches is counted only under the earliest one, and reordering the branches changes which
     * pair is sent.
     */
    public static void trackEvent(
            Context context,
            String type
            ) {

        // 每次调用都先记录并上报一次
        LogWriter.writeLog(
                LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );
        // This report goes out before the type is examined, so an unknown or null type is still
        // counted once here.
        AdEventTracker.reportEvent(
                context,
                StringDecoder.decode("")
        );

        // type is only ever the argument of equals, never its receiver, so this method never
        // dereferences it. A null type matches no String constant and leaves the call with just
        // the common pair.
        if (StringDecoder.decode("").equals(type)) {
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            // Inside every branch the log line is written before the report, the same order as the
            // common pair.
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

        else if (StringDecoder.decode("").equals(type)) {
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

        else if (StringDecoder.decode("").equals(type)) {
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

        else if (StringDecoder.decode("").equals(type)) {
            // 该类型只做上面的通用上报
        }

        else if (StringDecoder.decode("").equals(type)
                || StringDecoder.decode("").equals(type)) {
            // Reached when type equals either of the two strings in the condition; both spellings
            // lead to the same log entry and report.
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

        else if (StringDecoder.decode("").equals(type)
                || StringDecoder.decode("").equals(type)) {
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

        else if (StringDecoder.decode("").equals(type)
                || StringDecoder.decode("").equals(type)) {
            // This is the last case; if no branch matched, nothing past the common pair is logged
            // or reported.
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

    }

    /**
     * Same structure as trackEvent but with its own set of decoded strings: one common pair on
     * every call, then the pair of the first matching branch. The branch left empty and an
     * unmatched type add nothing more.
     */
    public static void trackEventSecondary(
            Context context,
            String type
    ) {

        // 每次调用都先记录并上报一次
        LogWriter.writeLog(
                LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );
        // As in trackEvent, this goes out before the type check, so even an unmatched type is
        // counted.
        AdEventTracker.reportEvent(
                context,
                StringDecoder.decode("")
        );

        if (StringDecoder.decode("").equals(type)) {
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

        else if (StringDecoder.decode("").equals(type)) {
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

        else if (StringDecoder.decode("").equals(type)) {
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

        else if (StringDecoder.decode("").equals(type)) {
            // 该类型只做上面的通用上报
        }

        else if (StringDecoder.decode("").equals(type)
                || StringDecoder.decode("").equals(type)) {
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

        else if (StringDecoder.decode("").equals(type)
                || StringDecoder.decode("").equals(type)) {
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

        else if (StringDecoder.decode("").equals(type)
                || StringDecoder.decode("").equals(type)) {
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

    }

    /**
     * Shorter variant: after the common pair, four cases are checked in order, each adding one
     * pair. There is no empty case and no two-string case, so a type outside the four gets only
     * the common pair.
     */
    public static void trackBriefEvent(
            Context context,
            String type
    ) {

        // 每次调用都先记录并上报一次
        LogWriter.writeLog(
                LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );
        // Sent unconditionally, before any comparison with type.
        AdEventTracker.reportEvent(
                context,
                StringDecoder.decode("")
        );

        if (StringDecoder.decode("").equals(type)) {
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

        else if (StringDecoder.decode("").equals(type)) {
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

        else if (StringDecoder.decode("").equals(type)) {
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

        else if (!StringDecoder.decode("").equals(type)
                && StringDecoder.decode("").equals(type)) {
            // Holds only when type equals the second string of the condition and not the first.
            // The chain reaches this line only after the three earlier cases failed, so a type is
            // reported here at most once per call.
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

    }

    /**
     * Brief variant with its own strings, with the same four-case order and the same
     * one-or-two-pairs result as trackBriefEvent.
     */
    public static void trackBriefEventSecondary(
            Context context,
            String type
    ) {

        // 每次调用都先记录并上报一次
        LogWriter.writeLog(
                LogWriter.logTag,
                StringDecoder.decode(""),
                StringDecoder.decode("")
        );
        AdEventTracker.reportEvent(
                context,
                StringDecoder.decode("")
        );

        if (StringDecoder.decode("").equals(type)) {
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

        else if (StringDecoder.decode("").equals(type)) {
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

        else if (StringDecoder.decode("").equals(type)) {
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

        else if (!StringDecoder.decode("").equals(type)
                && StringDecoder.decode("").equals(type)) {
            LogWriter.writeLog(
                    LogWriter.logTag,
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
            );
            AdEventTracker.reportEvent(
                    context,
                    StringDecoder.decode("")
            );
        }

    }

}
