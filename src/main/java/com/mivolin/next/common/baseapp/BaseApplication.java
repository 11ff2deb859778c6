/*
 * Gives the ad code an application Context by passing the call straight through to
 * CleanAppApplication.getAppContext.
 */
package com.mivolin.next.common.baseapp;

import android.content.Context;

import com.welnetec.clearpro.activity.CleanAppApplication;

/**
 * The ad library's view of the running application.
 */
public class BaseApplication {

    public static Context getAppContext() {
        return CleanAppApplication.getAppContext();
    }
}
