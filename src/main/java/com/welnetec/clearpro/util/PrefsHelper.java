package com.welnetec.clearpro.util;

/**
 * helper.PrefsHelper under its other name: its callers reach the same store.
 */
public class PrefsHelper {

    public static com.welnetec.clearpro.helper.PrefsHelper getInstance() {
        return com.welnetec.clearpro.helper.PrefsHelper.getInstance();
    }
}
