/*
 * Startup task that resets CleanAppApplication's static state only when PermissionChecker reports
 * that the permission check can be skipped; otherwise execute does nothing.
 */
package com.welnetec.clearpro.activity.startup;

import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.activity.CleanAppApplication;
import com.welnetec.clearpro.sdk23permission.PermissionChecker;
import com.welnetec.clearpro.util.starter.task.StartupTask;

public class PermissionGatedInit extends StartupTask{
    @Override
    public String getTaskName() {
        return StringDecoder.decode("");
    }
    @Override
    public void execute() {
        // 如果可以跳过权限检查，则进行相关初始化
        if(PermissionChecker.isPermissionCheckSkippable()){
            CleanAppApplication.resetStaticState();
        }
    }
    @Override
    public boolean isRequired() {
        // Marked required with a constant true even though execute may do nothing.
        return true;
    }
}
