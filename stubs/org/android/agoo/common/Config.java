package org.android.agoo.common;

import android.content.Context;

/** Stand-in for the agoo settings store: the device token (a) and the bound alias (b). */
public class Config {

    private static final String PREFS = "agoo_config";

    public static void a(Context context, String deviceToken) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("device_token", deviceToken).apply();
    }

    public static void b(Context context, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }
}
