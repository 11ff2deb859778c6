package com.taobao.orange;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Orange remote-config client. No config server is reachable in this build,
 * so no group ever receives values and every lookup answers its default.
 */
public class OrangeConfig {

    private static final OrangeConfig instance = new OrangeConfig();

    private final Map<String, OrangeConfigListenerV1> listeners = new HashMap<String, OrangeConfigListenerV1>();

    public static OrangeConfig getInstance() {
        return instance;
    }

    /**
     * Listeners are kept but never called, unlike Orange, which notifies them on updates.
     */
    public synchronized void registerListener(String[] groupNames, OrangeConfigListenerV1 listener) {
        for (String group : groupNames) {
            listeners.put(group, listener);
        }
    }

    public String getConfig(String groupName, String key, String defaultValue) {
        return defaultValue;
    }
}
