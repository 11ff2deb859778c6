/*
 * Seven static lookups that each return their argument exactly as passed in, with no
 * transformation.
 */
package com.longbo.wsclean;

/**
 * The app's string lookup. Its strings are hidden in this build, so every member
 * hands back its argument unchanged; nothing is decoded.
 */
public final class StringDecoder {

    /**
     * Private and empty because every member is static, so no instance is ever needed.
     */
    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String getText(String s) {
        return s;
    }

    public static String resolve(String s) {
        return s;
    }

    public static String lookup(String s) {
        return s;
    }

    public static String onScanStep(String s) {
        return s;
    }

    public static String descrypt(String s) {
        return s;
    }
}
