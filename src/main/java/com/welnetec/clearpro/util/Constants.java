/*
 * Holds one preference key, decoded once when the class is first loaded.
 */
package com.welnetec.clearpro.util;

import com.longbo.wsclean.StringDecoder;

// Keys of the home tab's dated actions.
public class Constants {
    public static final String afterDaysKey = StringDecoder.decode("");
}
