/*
 * Runs on the main thread after the interstitial's container loads. It dims the slot for the video
 * pre-play size (alpha 255 * 0.2 = 51), shows the ad view, and replaces any running countdown with
 * a fresh one.
 */
package com.baidu.mobads.production.e;

import android.graphics.Color;
import android.view.View;

import com.longbo.wsclean.StringDecoder;

class c implements Runnable {
    c(b slot) {
        this.a = slot;
    }

    final b a;

    @Override
    public void run() {
        if (a.s()) {
            a.adSlotBase.setBackgroundColor(Color.argb((int) (255 * 0.2), 0, 0, 0));
        }
        if (a.AppInfo.getAdView() != null) {
            a.AppInfo.getAdView().setVisibility(View.VISIBLE);
        }

        if (a.w()) {
            a.y.d(StringDecoder.decode(""));
            // 移除倒计时
            a.y();
            // 添加倒计时
            a.adSlotBase.addView(a.x(), a.z());
        }
    }
}
