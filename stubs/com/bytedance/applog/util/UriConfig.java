package com.bytedance.applog.util;

/**
 * Stand-in for the event-log SDK server address set (applog build). The vendor's server
 * addresses are not part of this build, so every set is empty and uploads stay local.
 */
public class UriConfig {

    private final int type;

    private UriConfig(int type) {
        this.type = type;
    }

    public static UriConfig creatUriConfig(int type) {
        return new UriConfig(type);
    }

    public String[] getSendHeadersUris() {
        return new String[0];
    }

    public String getSuccRateUri() {
        return "";
    }
}
