package com.bytedance.applog.device;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the event-log SDK (applog build) collector of the build facts: OS, version, brand, model. */
class BuildInfoCollector extends BaseCollector {

    BuildInfoCollector() {
        super(false, false);
    }

    @Override
    protected boolean collect(JSONObject json) throws JSONException {
        json.put("os", "Android");
        json.put("os_version", Build.VERSION.RELEASE);
        json.put("os_api", Build.VERSION.SDK_INT);
        json.put("device_model", Build.MODEL);
        json.put("device_brand", Build.BRAND);
        json.put("device_manufacturer", Build.MANUFACTURER);
        return true;
    }
}
