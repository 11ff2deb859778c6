package com.taobao.accs.client;

import android.content.Context;

/** Stand-in for the ACCS global client state: the running application's context. */
public class GlobalClientInfo {

    public static Context getContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
