/*
 * Holds one settings key for the app's own preferences, decoded once when the class is first
 * loaded.
 */
package com.welnetec.clearpro;

import com.longbo.wsclean.StringDecoder;

/**
 * Keys of the app's own settings (hidden strings, like the others).
 */
public class AppConstants {
    public static final String KEY_AD_TASK_FINISHED = StringDecoder.decode("");
}
