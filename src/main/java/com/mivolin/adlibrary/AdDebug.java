/*
 * Holds a single static debug flag, off by default, that any code may set.
 */
package com.mivolin.adlibrary;

public class AdDebug {

    public static boolean enabled = false;
}
