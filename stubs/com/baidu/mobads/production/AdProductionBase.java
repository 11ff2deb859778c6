package com.baidu.mobads.production;

import android.content.Context;

import com.baidu.mobads.interfaces.download.activate.IXAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu SDK ad production base; here only its shared activation monitor,
 * which keeps the downloaded apps whose first start is to be reported.
 */
public class AdProductionBase {

    private static final AdProductionBase instance = new AdProductionBase();

    private final ActivationMonitor monitor = new ActivationMonitor();

    public static AdProductionBase getInstance() {
        return instance;
    }

    public ActivationMonitor getXMonitorActivation(Context context, String processName) {
        return monitor;
    }

    public static class ActivationMonitor {
        private final List<IXAppInfo> apps = new ArrayList<IXAppInfo>();

        public synchronized void addAppInfoForMonitor(IXAppInfo info) {
            apps.add(info);
        }
    }
}
