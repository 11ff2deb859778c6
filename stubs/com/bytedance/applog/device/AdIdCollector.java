package com.bytedance.applog.device;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the event-log SDK (applog build) collector of the Google advertising id given in the settings. */
class AdIdCollector extends BaseCollector {

    private final SettingsStore settings;

    AdIdCollector(Context context, SettingsStore settings) {
        super(true, false);
        this.settings = settings;
    }

    @Override
    protected boolean collect(JSONObject json) throws JSONException {
        DeviceIdManager.putNonEmpty(json, "google_aid", settings.getGoogleAid());
        return true;
    }
}
