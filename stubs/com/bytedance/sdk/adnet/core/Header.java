// Stand-in for the ad SDK network stack's header pair com.bytedance.sdk.adnet.core.Header (not in the sources).
package com.bytedance.sdk.adnet.core;

public final class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
