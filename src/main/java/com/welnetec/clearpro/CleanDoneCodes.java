/*
 * Groups the event name constants used when reporting the finish page's picture ad; each is
 * decoded once, when the class is first loaded, and is then shared as a static final string.
 */
package com.welnetec.clearpro;

import com.longbo.wsclean.StringDecoder;

/**
 * Event names reported for clicks on the finish page's picture ad, one per clean it follows.
 */
public class CleanDoneCodes {

    public static final String LOG_STATE = StringDecoder.decode("");
    public static final String LOG_ACTION = StringDecoder.decode("");
    public static final String LOG_COUNT = StringDecoder.decode("");
    public static final String LOG_SHOW = StringDecoder.decode("");
    public static final String LOG_CLICK = StringDecoder.decode("");
    public static final String LOG_OPEN = StringDecoder.decode("");
}
