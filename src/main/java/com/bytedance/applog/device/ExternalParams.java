/*
 * Adds a nested JSON object of externally supplied string parameters under a decoded key. The
 * parameters come from ExternalParamsProvider, which is given the settings preferences held by
 * SettingsStore. collect returns true only when the provider gives a non-null map.
 */
package com.bytedance.applog.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.params.ExternalParamsProvider;
import com.longbo.wsclean.StringDecoder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ExternalParams extends BaseCollector {
    private final Context context;
    private final SettingsStore storage;

    ExternalParams(Context context, SettingsStore storage) {
        super(true, false);
        this.context = context;
        this.storage = storage;
    }

    @Override
    protected boolean collect(JSONObject dst) throws JSONException {
        boolean ret = false;
        SharedPreferences prefs = storage.getSettingsPrefs();
        Map<String, String> params = ExternalParamsProvider.getExternalParams(context, prefs);
        // A null map leaves dst untouched and makes collect return false; an empty map still adds
        // an empty object and returns true.
        if (params != null) {
            dst.put(StringDecoder.decode("HBQNBQ=="), new JSONObject(params));
            ret = true;
        }
        return ret;
    }
}
