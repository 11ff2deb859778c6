/*
 * Six-second countdown for the video pre-play interstitial. Each tick shows the remaining whole
 * seconds capped at 5, for example 5980 ms shows 5, and finishing removes the slot views and stops
 * the renderer.
 */
package com.baidu.mobads.production.e;

import android.os.CountDownTimer;

import com.longbo.wsclean.StringDecoder;

class e extends CountDownTimer {
    e(b slot, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.a = slot;
    }

    final b a;

    @Override
    public void onTick(long ms) {
        int d = 5;
        int s = (int) (ms / 1000);
        if (s <= d) {
            d = s;
        }
        a.A.setText(String.valueOf(d));
    }

    @Override
    public void onFinish() {
        a.y.d(StringDecoder.decode(""));
        a.u();
        a.AppInfo.stop();
    }
}
