package com.bytedance.embedapplog;

import org.json.JSONObject;

/** Stand-in for the event-log SDK observer of id and A/B-config changes. */
public interface IDataObserver {
    void onIdLoaded(String deviceId, String userUniqueId, String clientUdid);

    void onRemoteIdGet(boolean changed, String oldDeviceId, String newDeviceId, String oldOdid, String newOdid,
                       String oldInstallId, String newInstallId);

    void onRemoteAbConfigGet(boolean changed, JSONObject abConfig);
}
