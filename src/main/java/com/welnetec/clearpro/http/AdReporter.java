package com.welnetec.clearpro.http;

/**
 * AdApiClient's ad event report under its other name.
 */
public class AdReporter {

    public static void reportAdClick(Object... values) {
        AdApiClient.reportAdEvent(values);
    }
}
