/*
 * Handler that delivers messages on a given looper to a PacketSprite held only through a weak
 * reference, so pending messages do not keep the owner alive.
 */
package com.ss.android.downloadlib.rom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler2 extends Handler {

    WeakReference<PacketSprite> ownerRef;

    public WeakHandler2(Looper looper, PacketSprite owner) {
        super(looper);
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        PacketSprite owner = ownerRef.get();
        // Once the owner is collected, messages are silently dropped.
        if (owner != null && msg != null) {
            owner.onMessage(msg);
        }
    }

    public interface PacketSprite {
        public void onMessage(Message msg);
    }
}
