/*
 * Null counts as empty for both texts and collections, so callers need no separate null check.
 */
package com.welnetec.clearpro.util;

/**
 * Emptiness checks of texts and lists.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(java.util.Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
