/*
 * Adds the network type from NetworkUtils.getNetworkType3 to the header under a decoded key,
 * through putIfNotEmpty so an empty value adds no entry, and always reports success.
 */
package com.bytedance.embedapplog.collector;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bytedance.embedapplog.util.NetworkUtils;
import com.longbo.wsclean.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceIdProvider extends HeaderBase {
    private final Context context;

    DeviceIdProvider(Context context) {
        super(true, true);
        this.context = context;
    }

    @Override
    @SuppressLint("MissingPermission")
    protected boolean fillHeader(JSONObject header) throws JSONException {
        String network = NetworkUtils.getNetworkType3(context);
        DeviceIdManager.putIfNotEmpty(header, StringDecoder.decode(""), network);
        return true;
    }
}
