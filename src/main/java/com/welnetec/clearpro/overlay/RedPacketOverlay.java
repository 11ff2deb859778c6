package com.welnetec.clearpro.overlay;

/**
 * Whether the return-to-foreground page has been shown since the app last went to the background.
 */
public class RedPacketOverlay {

    public static boolean shown = false;
}
