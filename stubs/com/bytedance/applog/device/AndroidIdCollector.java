package com.bytedance.applog.device;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the event-log SDK (applog build) collector of the Android id. */
class AndroidIdCollector extends BaseCollector {

    private final Context context;

    AndroidIdCollector(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    protected boolean collect(JSONObject json) throws JSONException {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DeviceIdManager.putNonEmpty(json, "android_id", androidId);
        return true;
    }
}
