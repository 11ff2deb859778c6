package com.bytedance.embedapplog.config;

/** Stand-in for the event-log SDK retry schedules (milliseconds between attempts). */
final class RetryIntervals {

    static final long[] activeIntervals = {60000L, 60000L, 120000L, 300000L};
    static final long[] abConfigIntervals = {60000L, 120000L, 300000L, 600000L};
}
