/*
 * Reads the current Configuration locale and renders it with Locale.toString, or returns an empty
 * string when none is set.
 */
package com.welvarix.sys.ces.device;

import android.content.Context;

import java.util.Locale;

public class PhoneInfo {

    /**
     * The phone's language and country, e.g. zh_CN.
     */
    public static String getLocaleString(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale == null ? "" : locale.toString();
    }
}
