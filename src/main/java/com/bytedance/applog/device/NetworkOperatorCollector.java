/*
 * Adds the carrier name, the carrier code and the access network type to a device JSON object,
 * each under its own decoded key, using the telephony service fetched from the context. Each value
 * goes through DeviceIdManager.putNonEmpty, so empty readings are left out.
 */
package com.bytedance.applog.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.bytedance.applog.util.TelephonyUtil;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class NetworkOperatorCollector extends BaseCollector {
    private final Context context;

    NetworkOperatorCollector(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    protected boolean collect(final JSONObject json) throws JSONException {
        // Stays false when no telephony manager is returned, so the caller learns that nothing was
        // added.
        boolean ok = false;
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
        if (tm != null) {
            String networkOperatorName = tm.getNetworkOperatorName();
            DeviceIdManager.putNonEmpty(json, StringDecoder.decode(""), networkOperatorName);

            String networkOperator = tm.getNetworkOperator();
            DeviceIdManager.putNonEmpty(json, StringDecoder.decode(""), networkOperator);

            String accessNetwork = TelephonyUtil.getNetworkType(tm);
            DeviceIdManager.putNonEmpty(json, StringDecoder.decode(""), accessNetwork);
            ok = true;
        }
        return ok;
    }
}
