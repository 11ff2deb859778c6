/*
 * Callback contract that LoadedAdRegistry.flushAds uses to hand each flushed ad to its slot's
 * listener.
 */
package com.mivolin.adlibrary.ads;

import com.mivolin.adlibrary.bean.AggAd;

/**
 * Takes back an ad that was handed out from a slot but released before it was shown.
 */
public interface AdTransitListener {

    void onAdTransit(AggAd ad);
}
