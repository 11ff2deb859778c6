/*
 * Startup task that initializes BhhHomeApplication with the application instance and starts its
 * async third-party service setup only if phone-state permission is allowed.
 */
package com.welnetec.clearpro.activity.startup;

import com.mivolin.next.BhhHomeApplication;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.starter.task.StartupTask;

/**
 * 三方的初始化
 */
public class ThirdPartyInit extends StartupTask {

    @Override
    public String getTaskName() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isEnabled() {
        // Returns a constant false, unlike MainDelayedInit and CrashReportInit, which return true.
        return false;
    }

    @Override
    public void execute() {
        BhhHomeApplication.initApplication(CleanAppApplication.getAppInstance());
        if(PermissionChecker.isPhoneStateAllowed()){
            BhhHomeApplication.initThirdServiceAsync();
        }
    }
}
