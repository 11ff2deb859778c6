/*
 * Overlay operations: init, bind an ad with a sprite config, add or remove callbacks (optionally
 * at an index), and release with a callback.
 */
package com.ss.android.ad.packet.api;

import com.ss.android.ad.packet.model.Callback;

public interface RedPacketOverlay {

    void init();

    void bind(FloatAdApi floatAdApi, PacketSpriteConfig config);

    void addCallback(Callback callback);

    void addCallback(Callback callback, int index);

    void removeCallback(Callback callback);

    void removeCallback(Callback callback, int index);

    void release(Callback callback);

}
