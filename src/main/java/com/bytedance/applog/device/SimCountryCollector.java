/*
 * Writes the SIM country ISO code from the telephony service under one decoded key, skips it when
 * empty, and always reports success.
 */
package com.bytedance.applog.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class SimCountryCollector extends BaseCollector {
    private final Context context;

    SimCountryCollector(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    protected boolean collect(final JSONObject json) throws JSONException {
        // getSystemService is called with a decoded service name, and its result is cast to
        // TelephonyManager.
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
        final String simCountryIso = tm.getSimCountryIso();
        DeviceIdManager.putNonEmpty(json, StringDecoder.decode(""), simCountryIso);
        return true;
    }
}
