/*
 * Startup task that registers an app identifier, read from PreferenceHelper, with the ad SDK
 * through AdView.setAppSid.
 */
package com.welnetec.clearpro.activity.startup;

import com.baidu.mobads.AdView;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.util.PreferenceHelper;
import com.welnetec.clearpro.util.starter.task.StartupTask;

public class AdSdkInit extends StartupTask{
    @Override
    public String getTaskName() {
        return StringDecoder.decode("");
    }

    @Override
    public void execute() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        // The identifier is read from preferences each time execute runs instead of being fixed in
        // code.
        AdView.setAppSid(context, 
                preferenceHelper.getString(StringDecoder.decode(""), StringDecoder.decode("")));
    }
}
