/*
 * Adds the registered device id to a header JSON object and reports through its return value
 * whether an id was available, so a false result means nothing was written.
 */
package com.bytedance.embedapplog.collector;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.embed_device_register.DeviceRegister;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceIdHeader extends HeaderBase {

    private final SettingsStore config;

    DeviceIdHeader(Context context, SettingsStore config) {
        super(true, false);
        this.config = config;
    }

    @Override
    protected boolean fillHeader(JSONObject headerJson) throws JSONException {
        // The id is looked up through the settings store's config preferences; a null or empty
        // result returns false and leaves the JSON untouched.
        String did = DeviceRegister.getDeviceId(config.getConfigPrefs());
        if (!TextUtils.isEmpty(did)) {
            headerJson.put(StringDecoder.decode(""), did);
            return true;
        }
        return false;
    }


}
