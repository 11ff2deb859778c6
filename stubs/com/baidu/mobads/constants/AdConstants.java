package com.baidu.mobads.constants;

/** Stand-in for the Baidu SDK constants: the SDK version reported with each request, and when the engine dex last loaded. */
public class AdConstants {
    public static final String SDK_VERSION = "8.8";
    public static long dexLoadStartTime;
    public static long dexLoadEndTime;
}
