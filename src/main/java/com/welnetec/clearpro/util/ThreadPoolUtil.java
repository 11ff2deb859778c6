package com.welnetec.clearpro.util;

/**
 * The task pool under its other name: its callers reach TaskExecutor's statics.
 */
public class ThreadPoolUtil extends TaskExecutor {
}
