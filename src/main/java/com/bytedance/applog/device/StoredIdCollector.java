/*
 * Copies three stored identifiers and a registration local time from the settings
 * SharedPreferences into the device JSON object, and skips identifiers that are absent or empty.
 */
package com.bytedance.applog.device;

import android.content.SharedPreferences;

import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class StoredIdCollector extends BaseCollector {
    private final SettingsStore config;

    StoredIdCollector(SettingsStore config) {
        super(true, false, false);
        this.config = config;
    }

    @Override
    protected boolean collect(JSONObject json) throws JSONException {
        SharedPreferences prefs = config.getSettingsPrefs();
        String installId = prefs.getString(StringDecoder.decode(""), null);
        String deviceId = prefs.getString(StringDecoder.decode(""), null);
        String ssId = prefs.getString(StringDecoder.decode(""), null);
        DeviceIdManager.putNonEmpty(json, StringDecoder.decode(""), installId);
        DeviceIdManager.putNonEmpty(json, StringDecoder.decode(""), deviceId);
        DeviceIdManager.putNonEmpty(json, StringDecoder.decode(""), ssId);
        long regLocalTime = prefs.getLong(StringDecoder.decode(""), 0);
        // If either of the first two identifiers fails DeviceIdManager.isValidNonZeroId while a
        // nonzero time is stored, the time is reset to 0 both in the prefs and in the output, so a
        // nonzero time is reported only alongside valid ids.
        if ((!DeviceIdManager.isValidNonZeroId(installId) || !DeviceIdManager.isValidNonZeroId(deviceId))
                && regLocalTime != 0) {
            prefs.edit().putLong(StringDecoder.decode(""), 0L).apply();
            regLocalTime = 0;
        }
        json.put(StringDecoder.decode(""), regLocalTime);
        return true;
    }
}
