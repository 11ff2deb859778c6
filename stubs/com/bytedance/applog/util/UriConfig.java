package com.bytedance.applog.util;

/**
 * Stand-in for the event-log SDK server address set (applog build). The vendor's server
 * addresses are not part of this build; a set only records which region it was made for.
 */
public class UriConfig {

    private final int type;

    private UriConfig(int type) {
        this.type = type;
    }

    public static UriConfig creatUriConfig(int type) {
        return new UriConfig(type);
    }
}
