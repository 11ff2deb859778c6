/*
 * Returns the running Application from CleanAppApplication.getAppInstance, for code that has no
 * Context.
 */
package com.welvarix.sys.ces.device;

import android.app.Application;

import com.welnetec.clearpro.activity.CleanAppApplication;

public class AppEnvInfo {

    public static Application getApplication() {
        return CleanAppApplication.getAppInstance();
    }
}
