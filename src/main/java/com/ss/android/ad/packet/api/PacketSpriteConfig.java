/*
 * Sprite settings: an enable flag, an interval, a count and a loop flag.
 */
package com.ss.android.ad.packet.api;

public interface PacketSpriteConfig {

    boolean isEnabled();

    int getInterval();

    int getCount();

    boolean isLoop();
}
