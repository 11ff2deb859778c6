/*
 * A single instance is created with the class, and exitApp delegates to
 * ActivityNavigator.finishAll.
 */
package com.welnetec.clearpro.manager;

import com.welnetec.clearpro.activitystack.ActivityNavigator;

/**
 * 退出应用：结束应用内所有打开的页面
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    public static AppManager getInstance() {
        return instance;
    }

    public void exitApp() {
        ActivityNavigator.getInstance().finishAll();
    }
}
