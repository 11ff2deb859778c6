/*
 * Startup task that schedules AppUtils.cacheVersionCode on the main thread six seconds after
 * execute is called.
 */
package com.welnetec.clearpro.activity.startup;

import android.os.Handler;
import android.os.Looper;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.starter.task.StartupTask;

public class MainDelayedInit extends StartupTask{
    @Override
    public String getTaskName() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int getPriority() {
        // Same priority value, 19, as XUtilsInit.
        return 19;
    }

    @Override
    public void execute() {
        // Binding to the main Looper queues the runnable on the main thread whichever thread calls
        // execute.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AppUtils.cacheVersionCode();
            }

        };

        handler.postDelayed(runnable, 6000L);
    }
}
