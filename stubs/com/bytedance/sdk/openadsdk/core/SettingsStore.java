// Stand-in for the Pangle SDK's settings store com.bytedance.sdk.openadsdk.core.SettingsStore: SharedPreferences.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.core.model.WebConfig;

import org.json.JSONObject;

public final class SettingsStore {
    private static final String PREFS_NAME = "tt_sdk_settings";
    private static volatile SettingsStore instance;

    private final SharedPreferences prefs;

    private SettingsStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SettingsStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsStore.class) {
                if (instance == null) {
                    instance = new SettingsStore(context);
                }
            }
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    // the web-resource config the ad server's settings hand over; none stored gives null
    public WebConfig getWebConfig() {
        try {
            String json = prefs.getString("web_config", null);
            return json == null ? null : WebConfig.fromJson(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }
}
