package com.welnetec.clearpro.util;

/**
 * Emptiness checks of texts and lists.
 */
public class StringUtils2 {

    /** True for null, "" and the text "null". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0 || "null".contentEquals(text);
    }

    public static boolean isEmpty(java.util.Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
