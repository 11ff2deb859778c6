/*
 * Gives the report's base address and the start of its info line, each returned by
 * StringDecoder.decode.
 */
package com.welvarix.common.core;

import com.longbo.wsclean.StringDecoder;

/**
 * Where the device report goes and how its info line starts; both are hidden strings here.
 */
public class SdkConfig {

    public static String getBaseUrl() {
        return StringDecoder.decode("");
    }

    public static String getInfoPrefix() {
        return StringDecoder.decode("");
    }
}
