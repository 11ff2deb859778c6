package com.tencent.smtt.sdk;

/** Stand-in for the Tencent X5 SDK facade: whether the chooser fell back to its default dialog. */
public class QbSdk {
    public static boolean isDefaultDialog = false;
}
