/*
 * Startup task that starts the ComponentFactory singleton with the application instance.
 */
package com.welnetec.clearpro.activity.startup;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.startup.ComponentFactory;
import com.welnetec.clearpro.util.starter.task.StartupTask;

public class AppContextInit extends StartupTask{
    @Override
    public String getTaskName() {
        return StringDecoder.decode("");
    }

    @Override
    public void execute() {
        // Passes the static application instance rather than the inherited context field.
        ComponentFactory.getInstance().start(CleanAppApplication.getAppInstance());

    }
}
