package com.bytedance.applog.device;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the event-log SDK (applog build) collector of the app's own facts from its settings. */
class HeaderFiller extends BaseCollector {

    private final Context context;
    private final SettingsStore settings;

    HeaderFiller(Context context, SettingsStore settings) {
        super(false, false);
        this.context = context;
        this.settings = settings;
    }

    @Override
    protected boolean collect(JSONObject json) throws JSONException {
        DeviceIdManager.putNonEmpty(json, "aid", settings.getAppId());
        DeviceIdManager.putNonEmpty(json, "channel", settings.getChannel());
        DeviceIdManager.putNonEmpty(json, "app_name", settings.getAppName());
        DeviceIdManager.putNonEmpty(json, "package", context.getPackageName());
        return true;
    }
}
