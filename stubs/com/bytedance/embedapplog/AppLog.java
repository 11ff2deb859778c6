package com.bytedance.embedapplog;

import android.os.Bundle;

import com.bytedance.embedapplog.config.AppLogManager;
import com.bytedance.embedapplog.data.CustomEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the event-log SDK facade: custom events go to the engine
 * ({@link AppLogManager#recordEvent}); payloads are sent plain (no native encryptor here);
 * no A/B config, header overrides, extra parameters or observers are set by this app.
 */
public class AppLog {

    public static final Map<String, String> sCustomNetParams = new HashMap<String, String>();

    private static final IDataObserver NO_OBSERVER = new IDataObserver() {
        @Override
        public void onIdLoaded(String deviceId, String userUniqueId, String clientUdid) {
        }

        @Override
        public void onRemoteIdGet(boolean changed, String oldDeviceId, String newDeviceId, String oldOdid,
                                  String newOdid, String oldInstallId, String newInstallId) {
        }

        @Override
        public void onRemoteAbConfigGet(boolean changed, JSONObject abConfig) {
        }
    };

    public static void onEventV3(String event, JSONObject params) {
        AppLogManager.recordEvent(new CustomEvent(event, params == null ? new JSONObject() : params));
    }

    public static void onEventV3(String event, Bundle params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    json.put(key, params.get(key));
                } catch (JSONException e) {
                    // a value JSON cannot hold is left out
                }
            }
        }
        onEventV3(event, json);
    }

    public static boolean getEncryptAndCompress() {
        return false;
    }

    public static int getSuccRate() {
        return 0;
    }

    public static JSONObject getAbConfig() {
        return new JSONObject();
    }

    public static String getAbConfigVersion() {
        return null;
    }

    public static String getAbSDKVersion() {
        return null;
    }

    public static <T> T getHeaderValue(String key, T defaultValue) {
        return defaultValue;
    }

    public static IAppParam getIAppParam() {
        return null;
    }

    public static IExtraParams getExtraParams() {
        return null;
    }

    public static IDataObserver getDataObserver() {
        return NO_OBSERVER;
    }
}
