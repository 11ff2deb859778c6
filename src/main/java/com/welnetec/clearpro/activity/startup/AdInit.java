/*
 * Startup task that prepares ad support: it reads a string from PreferenceHelper, passes it to
 * TtAdHelper.init, and then initializes AdSdkManager with the inherited context.
 */
package com.welnetec.clearpro.activity.startup;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.adhelper.TtAdHelper;
import com.welnetec.clearpro.util.AdSdkManager;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.starter.task.StartupTask;

public class AdInit extends StartupTask {
    @Override
    public String getTaskName() {
        return StringDecoder.decode("");
    }
    @Override
    public void execute() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        TtAdHelper.init(preferenceHelper.getString(StringDecoder.decode(""), StringDecoder.decode("")));
        AdSdkManager.init(context);
    }
    @Override
    public boolean isRequired() {
        // Returns a constant true, so this flag is the same on every run.
        return true;
    }
}
