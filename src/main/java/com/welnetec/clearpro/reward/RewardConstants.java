/*
 * Shared reward constants: thirteen strings produced by StringDecoder.decode once, when the class
 * is first loaded, a static FLAG that starts true and that any code can change, and a thresholds
 * array declared with no entries. The array reference is final, but its elements are not.
 */
package com.welnetec.clearpro.reward;

import com.longbo.wsclean.StringDecoder;

public final class RewardConstants {
    public static final String STRING_1 = StringDecoder.decode("");
    public static final String STRING_2 = StringDecoder.decode("");
    public static final String STRING_3 = StringDecoder.decode("");
    public static final String STRING_4 = StringDecoder.decode("");
    public static final String STRING_5 = StringDecoder.decode("");
    public static final String STRING_6 = StringDecoder.decode("");
    public static final String STRING_7 = StringDecoder.decode("");
    public static final String STRING_8 = StringDecoder.decode("");
    public static final String STRING_9 = StringDecoder.decode("");
    public static final String STRING_10 = StringDecoder.decode("");
    public static final String STRING_11 = StringDecoder.decode("");
    public static final String STRING_12 = StringDecoder.decode("");
    public static final String STRING_13 = StringDecoder.decode("");

    public static boolean FLAG = true;
    public static final int[] thresholds = {};
}
