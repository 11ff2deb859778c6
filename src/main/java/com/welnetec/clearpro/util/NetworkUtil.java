package com.welnetec.clearpro.util;

/**
 * NetworkUtils under its other name: its callers reach NetworkUtils' statics.
 */
public class NetworkUtil extends NetworkUtils {
}
