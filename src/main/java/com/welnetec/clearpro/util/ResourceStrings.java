/*
 * Groups string constants that are all produced by StringDecoder.decode when the class is
 * initialised, so each value is fixed for the process's life and callers must refer to the fields
 * rather than repeat the text. Names mix constant style, camel case and numbered names; use them
 * as they stand.
 */
package com.welnetec.clearpro.util;

import com.longbo.wsclean.StringDecoder;

/**
 * Event names and messages of the statistics.
 */
public class ResourceStrings {

    public static final String CLEAN_STAT_MESSAGE = StringDecoder.decode("");
    public static final String NO_GARBAGE_SHOW = StringDecoder.decode("");
    public static final String PIC_CACHE_CLICK = StringDecoder.decode("");
    public static final String PIC_CACHE_ENTRY = StringDecoder.decode("");
    public static final String SHORT_VIDEO_CLICK = StringDecoder.decode("");
    public static final String fastCleanEvent = StringDecoder.decode("");
    public static final String picCacheCleanEvent = StringDecoder.decode("");
    /**
     * The numbered constants give no hint of their use in their names; find their users before
     * changing any of them.
     */
    public static final String stringConstant04 = StringDecoder.decode("");
    public static final String stringConstant05 = StringDecoder.decode("");
    public static final String stringConstant06 = StringDecoder.decode("");
    public static final String stringConstant07 = StringDecoder.decode("");
    public static final String stringConstant14 = StringDecoder.decode("");
    public static final String stringConstant15 = StringDecoder.decode("");
    public static final String stringConstant16 = StringDecoder.decode("");
    public static final String stringConstant17 = StringDecoder.decode("");
    public static final String stringConstant18 = StringDecoder.decode("");
    public static final String stringConstant19 = StringDecoder.decode("");
    public static final String stringConstant20 = StringDecoder.decode("");
    public static final String stringConstant21 = StringDecoder.decode("");
}
