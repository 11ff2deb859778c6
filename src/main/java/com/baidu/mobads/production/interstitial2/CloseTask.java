/*
 * Runnable that dismisses a shown interstitial on the UI thread. It clears the showing flag,
 * empties the ad slot, and detaches the wrapper layout from the activity's decor view; any
 * exception is logged rather than thrown.
 */
package com.baidu.mobads.production.interstitial2;

import android.view.ViewGroup;

import com.longbo.wsclean.StringDecoder;

class CloseTask implements Runnable {
    final InterstitialAd2 owner;
    CloseTask(InterstitialAd2 owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.logger.d(StringDecoder.decode(""));
        // Cleared before the teardown, so a later show call is not refused as already showing,
        // even if the removal below throws.
        owner.isShowing = false;
        try {
            owner.adSlotBase.removeAllViews();
            ViewGroup decorView = InterstitialAd2.decorViewOf(owner, owner.adSlotBase.getContext());
            owner.adContainerLayout.removeAllViews();
            decorView.removeView(owner.adContainerLayout);
        } catch (Exception ex) {
            owner.logger.d(StringDecoder.decode(""), ex);
        }
    }
}
