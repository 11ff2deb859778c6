/*
 * Relays callbacks from the auth task to the owning a's listener list. Finish and QR-code events
 * are copied into a temporary list before looping, so a listener may add or remove listeners
 * during the call without a ConcurrentModificationException. Scan events are posted to the owner's
 * handler wrapped in c, and dropped if no handler exists yet.
 */
package com.tencent.mm.opensdk.diffdev.a;

import com.longbo.wsclean.StringDecoder;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

final class b implements OAuthListener {
    final a f;

    b(a owner) {
        this.f = owner;
    }

    public final void onAuthFinish(OAuthErrCode errCode, String authCode) {
        Log.d(StringDecoder.decode(""), String.format(StringDecoder.decode(""), new Object[]{errCode.toString(), authCode}));
        // Clearing d_3 before notifying lets a listener call auth again from inside onAuthFinish
        // and start a new task.
        this.f.d_3 = null;
        List<OAuthListener> tmpListeners = new ArrayList();
        tmpListeners.addAll(this.f.c);
        for (OAuthListener oAuthListener : tmpListeners) {
            oAuthListener.onAuthFinish(errCode, authCode);
        }
    }

    public final void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf) {
        Log.d(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(qrcodeImgPath).toString());
        List<OAuthListener> tmpListeners = new ArrayList();
        tmpListeners.addAll(this.f.c);
        for (OAuthListener oAuthListener : tmpListeners) {
            oAuthListener.onAuthGotQrcode(qrcodeImgPath, imgBuf);
        }
    }

    public final void onQrcodeScanned() {
        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
        if (this.f.handler != null) {
            this.f.handler.post(new c(this));
        }
    }
}
