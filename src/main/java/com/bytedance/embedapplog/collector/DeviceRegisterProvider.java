/*
 * Nests the parameter map that DeviceRegister.collectParams builds from the context and the config
 * preferences as a JSON object inside the header, under a decoded key.
 */
package com.bytedance.embedapplog.collector;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.embed_device_register.DeviceRegister;
import com.longbo.wsclean.StringDecoder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Put device register parameters into the header.
 */
final class DeviceRegisterProvider extends HeaderBase {
    private final Context context;
    private final SettingsStore config;

    DeviceRegisterProvider(Context context, SettingsStore config) {
        super(true, false);
        this.context = context;
        this.config = config;
    }

    @Override
    protected boolean fillHeader(JSONObject header) throws JSONException {
        SharedPreferences prefs = config.getConfigPrefs();
        Map<String, String> params = DeviceRegister.collectParams(context, prefs);
        // A null map means no parameters were collected; returning false reports failure without
        // adding anything to the header.
        if (params == null) {
            return false;
        }
        header.put(StringDecoder.decode("HBQNBQ=="), new JSONObject(params));
        return true;
    }
}
