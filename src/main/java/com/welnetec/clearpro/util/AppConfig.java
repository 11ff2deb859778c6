/*
 * Keeps no state, so the shared CONFIG instance can be submitted repeatedly; each run checks the
 * connection again before asking AdApiClient for the ad show places.
 */
package com.welnetec.clearpro.util;

import com.welnetec.clearpro.http.AdApiClient;

/**
 * Loads the app's ad-place configuration from the server (on a worker thread: the splash submits one at
 * start, the main screen registers {@link #CONFIG}); without a network nothing is asked.
 */
public class AppConfig implements Runnable {

    public static final AppConfig CONFIG = new AppConfig();

    @Override
    public void run() {
        if (NetworkUtils.isNetworkConnected()) {
            AdApiClient.loadAdShowPlaces();
        }
    }
}
