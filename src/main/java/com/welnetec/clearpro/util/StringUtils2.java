package com.welnetec.clearpro.util;

/**
 * String checks.
 */
public class StringUtils2 {

    /** True for null, "" and the text "null". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0 || "null".contentEquals(text);
    }
}
