/*
 * Keeps one process-wide map from string keys to ad load listeners. getInstance creates the
 * registry lazily under a class lock, and getBinding reads from the map.
 */
package com.welnetec.clearpro.adhelper;

import java.util.concurrent.ConcurrentHashMap;

public class AdBindingRegistry {

    public static AdBindingRegistry instance = null;

    private ConcurrentHashMap<String, AdLoadListener> bindings = new ConcurrentHashMap<>();

    private AdBindingRegistry() {
        bindings.clear();
    }

    /**
     * Returns null when no listener is stored under the key.
     */
    public AdLoadListener getBinding(String key) {
        return bindings.get(key);
    }

    public static AdBindingRegistry getInstance() {
        if (instance == null) {
            synchronized (AdBindingRegistry.class) {
                if (instance == null) {
                    instance = new AdBindingRegistry();
                }
            }
        }
        return instance;
    }

}
