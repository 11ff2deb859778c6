/*
 * Startup task that initializes Bugly crash reporting with the context, a string resource and
 * StringConstants.BUGLY_APP_ID, and supplies a shared thread pool as its executor.
 */
package com.welnetec.clearpro.activity.startup;

import android.content.res.Resources;

import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.util.StringConstants;
import com.welnetec.clearpro.util.starter.task.StartupTask;
import com.welnetec.clearpro.util.starter.utils.TaskExecutors;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.ExecutorService;

public class CrashReportInit extends StartupTask{
    @Override
    public String getTaskName() {
        return StringDecoder.decode("");
    }
    @Override
    public boolean isAutoInit() {
        return true;
    }
    @Override
    public boolean isEnabled() {
        return true;
    }
    @Override
    public void execute() {
        // Resources come from the static application instance while initCrashReport gets the
        // inherited context, so both must exist when this runs.
        Resources resources = CleanAppApplication.getAppInstance().getResources();
        String cleanBugly = resources.getString(R.string.clean_bugly);

        CrashReport.initCrashReport(context, cleanBugly, StringConstants.BUGLY_APP_ID);
    }
    @Override
    public ExecutorService getExecutor() {
        // Supplies TaskExecutors' thread pool as this task's executor, so execute may run on a
        // pool thread.
        return TaskExecutors.getThreadPool();
    }
}
