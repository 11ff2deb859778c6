/*
 * Startup task that initializes the xUtils library with the application instance and turns its
 * debug mode off.
 */
package com.welnetec.clearpro.activity.startup;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.util.starter.task.StartupTask;

import org.xutils.x;

public class XUtilsInit extends StartupTask{
    @Override
    public String getTaskName() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isEnabled() {
        // Returns a constant false, as ThirdPartyInit does; its priority of 19 matches
        // MainDelayedInit.
        return false;
    }

    @Override
    public int getPriority() {
        return 19;
    }

    @Override
    public void execute() {
        x.Ext.init(CleanAppApplication.getAppInstance());
        x.Ext.setDebug(false);

    }
}
