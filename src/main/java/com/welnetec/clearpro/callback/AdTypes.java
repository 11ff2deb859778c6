/*
 * Holds ad-kind keys as constants, decoded once when the class is initialised.
 */
package com.welnetec.clearpro.callback;

import com.longbo.wsclean.StringDecoder;

// Kinds of the home tab's floating ad slots.
public class AdTypes {
    public static final String TYPE_BANNER = StringDecoder.decode("");
}
