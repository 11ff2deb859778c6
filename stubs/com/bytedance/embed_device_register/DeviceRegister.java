package com.bytedance.embed_device_register;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the event-log SDK's device registration part: the ids the register server
 * hands out are kept in the SDK's preferences; none are handed out in this build, so the
 * stored ids stay empty until written.
 */
public class DeviceRegister {

    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_INSTALL_ID = "install_id";

    private static Context appContext;

    public static void init(Context context, SharedPreferences prefs) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static String getDeviceId(SharedPreferences prefs) {
        return prefs == null ? null : prefs.getString(KEY_DEVICE_ID, null);
    }

    public static String getUdid(JSONObject oaid) {
        return oaid == null ? null : oaid.optString("id", null);
    }

    public static Map<String, String> collectParams(Context context, SharedPreferences prefs) {
        if (prefs == null) {
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        String deviceId = prefs.getString(KEY_DEVICE_ID, null);
        String installId = prefs.getString(KEY_INSTALL_ID, null);
        if (deviceId != null) {
            params.put(KEY_DEVICE_ID, deviceId);
        }
        if (installId != null) {
            params.put(KEY_INSTALL_ID, installId);
        }
        return params;
    }

    public static String encode(JSONObject info) {
        if (info == null) {
            return null;
        }
        return Base64.encodeToString(info.toString().getBytes(), Base64.NO_WRAP);
    }
}
