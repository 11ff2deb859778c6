package com.bytedance.applog.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the event-log SDK (applog build) collector of the phone's device id, when the system hands it out. */
class UdidCollector extends BaseCollector {

    private final Context context;
    private final SettingsStore settings;

    UdidCollector(Context context, SettingsStore settings) {
        super(true, false);
        this.context = context;
        this.settings = settings;
    }

    @Override
    protected boolean collect(JSONObject json) throws JSONException {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            DeviceIdManager.putNonEmpty(json, "udid", tm == null ? null : tm.getDeviceId());
        } catch (Exception e) {
            // no permission or no phone: left out
        }
        return true;
    }
}
