/*
 * Detaches the interstitial's slot view from its parent and removes its children. b.u() runs it on
 * the UI thread, and errors are logged, not thrown.
 */
package com.baidu.mobads.production.e;

import android.view.ViewGroup;

import com.longbo.wsclean.StringDecoder;

class d implements Runnable {
    d(b slot) {
        this.a = slot;
    }

    final b a;

    @Override
    public void run() {
        a.y.d(StringDecoder.decode(""));
        try {
            if (a.adSlotBase.getParent() != null)
                ((ViewGroup) a.adSlotBase.getParent()).removeView(a.adSlotBase);
            a.adSlotBase.removeAllViews();
        } catch (Exception e) {
            a.y.d(StringDecoder.decode(""), e);
        }
    }
}
