/*
 * Action names for the home tab's scan and clean statistics, decoded once when the class loads.
 */
package com.welnetec.clearpro.util;

import com.longbo.wsclean.StringDecoder;

// The home tab's scan and clean actions as reported to the statistics.
public class CleanActions {
    public static final String ACTION_CLEAN = StringDecoder.decode("");
    public static final String ACTION_SCAN = StringDecoder.decode("");
}
