/*
 * Puts the SIM country ISO code from the telephony service into the header under a decoded key,
 * skipping an empty value.
 */
package com.bytedance.embedapplog.collector;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取 {@link TelephonyManager#getSimCountryIso()} 并写入 header.
 */
class SimCountryCollector extends HeaderBase {

    private final Context context;

    SimCountryCollector(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    protected boolean fillHeader(JSONObject header) throws JSONException {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
        String iso = tm.getSimCountryIso();
        DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), iso);
        // True is returned whether or not a value was written.
        return true;
    }
}
