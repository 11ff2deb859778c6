/*
 * Holds twenty-two string constants, each produced by StringDecoder.decode when the class first
 * loads, plus an enabled flag that the static initializer sets to true.
 */
package com.welnetec.clearpro.util;

import com.longbo.wsclean.StringDecoder;

public class StringKeys {

    /**
     * Because decode is a method call and not a constant expression, each value is computed once
     * when the class initializes, not inlined into callers at compile time.
     */
    public static final String key01 = StringDecoder.decode("");
    public static final String key02 = StringDecoder.decode("");
    public static final String key03 = StringDecoder.decode("");
    public static final String key04 = StringDecoder.decode("");
    public static final String key05 = StringDecoder.decode("");
    public static final String key06 = StringDecoder.decode("");
    public static final String key07 = StringDecoder.decode("");
    public static final String key08 = StringDecoder.decode("");
    public static final String key09 = StringDecoder.decode("");
    public static final String key10 = StringDecoder.decode("");
    public static final String key11 = StringDecoder.decode("");
    public static final String key12 = StringDecoder.decode("");
    public static final String key13 = StringDecoder.decode("");
    public static final String key14 = StringDecoder.decode("");
    public static final String key15 = StringDecoder.decode("");
    public static final String key16 = StringDecoder.decode("");
    public static final String key17 = StringDecoder.decode("");
    public static final String key18 = StringDecoder.decode("");
    public static final String key19 = StringDecoder.decode("");
    public static final String key20 = StringDecoder.decode("");
    public static final String key21 = StringDecoder.decode("");
    public static final String key22 = StringDecoder.decode("");

    /**
     * The field initializer runs before the static block, in textual order, so enabled reads true
     * once the class has initialized. The field is not final, so other code can reassign it.
     */
    public static boolean enabled = false;

    static {
        enabled = true;
    }
}
