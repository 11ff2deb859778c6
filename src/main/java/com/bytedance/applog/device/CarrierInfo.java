/*
 * Reads the carrier name through TelephonyUtils and passes it to putNonEmpty for dst under a
 * decoded key.
 */
package com.bytedance.applog.device;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bytedance.applog.util.TelephonyUtils;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class CarrierInfo extends BaseCollector {
    private final Context context;

    CarrierInfo(Context context) {
        super(true, true);
        this.context = context;
    }

    @Override
    @SuppressLint("MissingPermission")
    protected boolean collect(JSONObject dst) throws JSONException {
        String carrier = TelephonyUtils.getCarrier(context);
        CollectorUtils.putNonEmpty(dst, StringDecoder.decode(""), carrier);
        // Success is reported whether or not a carrier value was found.
        return true;
    }
}
