package com.welnetec.clearpro.util;

/**
 * ClearTaskReceiver (whether the app was in the background) under its other name.
 */
public class ServiceStarterStub {

    public static ClearTaskReceiver getInstance() {
        return ClearTaskReceiver.getInstance();
    }
}
