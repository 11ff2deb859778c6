package com.bytedance.applog;

import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the event-log SDK facade (applog build). This build starts no applog engine,
 * so reported events are written to the Android log; payloads are sent plain and no A/B
 * config, header overrides, extra parameters or observers are set by this app.
 */
public class AppLog {

    private static final String TAG = "AppLog";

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
        Log.d(TAG, event + " " + params);
    }

    public static boolean getEncryptAndCompress() {
        return false;
    }

    public static int getSuccRate() {
        return 0;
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
