package com.tencent.mm.opensdk.diffdev.a;

import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat QR-login main-thread notice: tells every listener of the
 * owning OAuth object that the QR code was scanned.
 */
final class c implements Runnable {

    private final b listener;

    c(b listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        List<OAuthListener> listeners = new ArrayList<OAuthListener>(listener.f.c);
        for (OAuthListener oAuthListener : listeners) {
            oAuthListener.onQrcodeScanned();
        }
    }
}
