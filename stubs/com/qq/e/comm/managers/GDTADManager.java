package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.DeviceStatus;

/** Stand-in for the GDT SDK manager: initialising with an app id sets up the status holders. */
public class GDTADManager {

    private static final GDTADManager instance = new GDTADManager();

    private volatile boolean initialized;
    private Context appContext;
    private SM sm;
    private PM pm;
    private DeviceStatus deviceStatus;
    private APPStatus appStatus;

    public static GDTADManager getInstance() {
        return instance;
    }

    public synchronized boolean initWith(Context context, String appId) {
        if (initialized) {
            return true;
        }
        if (context == null || appId == null || appId.length() == 0) {
            return false;
        }
        appContext = context.getApplicationContext();
        sm = new SM();
        pm = new PM(appContext);
        deviceStatus = new DeviceStatus(appContext);
        appStatus = new APPStatus(appId, appContext);
        initialized = true;
        return true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Context getAppContext() {
        return appContext;
    }

    public SM getSM() {
        return sm;
    }

    public PM getPM() {
        return pm;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public APPStatus getAppStatus() {
        return appStatus;
    }
}
