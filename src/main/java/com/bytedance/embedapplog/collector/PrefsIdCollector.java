/*
 * Copies three cached ids from the config SharedPreferences of SettingsStore into the header,
 * skipping empty ones. It then writes a stored long. That long is reset to 0, in both the header
 * and the preferences, unless both the first and second ids pass DeviceIdManager.isNonZeroId.
 */
package com.bytedance.embedapplog.collector;

import android.content.SharedPreferences;

import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从 SharedPreferences 读取缓存的标识并写入 header.
 */
class PrefsIdCollector extends HeaderBase {

    private final SettingsStore store;

    PrefsIdCollector(SettingsStore store) {
        super(true, false, false);
        this.store = store;
    }

    @Override
    protected boolean fillHeader(JSONObject header) throws JSONException {
        SharedPreferences prefs = store.getConfigPrefs();
        // The null default means an absent key counts as missing and is left out of the header.
        String deviceId = prefs.getString(StringDecoder.decode(""), null);
        String serialNumber = prefs.getString(StringDecoder.decode(""), null);
        String installId = prefs.getString(StringDecoder.decode(""), null);
        DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), deviceId);
        DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), serialNumber);
        DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), installId);
        // An absent long reads as 0, which is also the reset value.
        long bdDid = prefs.getLong(StringDecoder.decode(""), 0);
        if (!DeviceIdManager.isNonZeroId(deviceId) || !DeviceIdManager.isNonZeroId(serialNumber)) {
            // 只要有 id 缺失，立即清掉已缓存的值
            if (bdDid != 0) {
                // The stored value is zeroed with apply() and the local copy is zeroed too, so
                // this same call already writes 0. For example, a stored 123 with a missing
                // serialNumber ends as 0 in both places.
                prefs.edit().putLong(StringDecoder.decode(""), 0).apply();
                bdDid = 0;
            }
        }
        // Put on every call, even when 0, so this key is always present.
        header.put(StringDecoder.decode(""), bdDid);
        return true;
    }
}
