/*
 * Runs each configuration at most once per process. register remembers it in a shared list and
 * passes only first-time entries to the task pool.
 */
package com.welnetec.clearpro.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Configurations the app loads once per process: a registered one is run on the task pool the first time
 * it is registered.
 */
public class ConfigRegistry {

    private static final ConfigRegistry INSTANCE = new ConfigRegistry();

    private final List<Runnable> registered = new ArrayList<Runnable>();

    public static ConfigRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Runnable config) {
        synchronized (registered) {
            // Duplicates are found with equals, and the list is never cleared, so a repeat
            // registration returns without running anything.
            if (registered.contains(config)) {
                return;
            }
            registered.add(config);
        }
        // Submitted outside the lock, so other registrations never wait on the task pool.
        TaskExecutor.execute(ConfigRegistry.class.getSimpleName(), config);
    }
}
