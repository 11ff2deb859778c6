package com.welnetec.clearpro.util;

/**
 * FloatAdApi (the app's storage folders) under its other name: its callers reach the same instance.
 */
public class AppStorageDirs {

    public static FloatAdApi getInstance() {
        return FloatAdApi.getInstance();
    }
}
