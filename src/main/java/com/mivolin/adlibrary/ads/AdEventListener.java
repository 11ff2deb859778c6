/*
 * Callback contract notified when an ad is shown or clicked.
 */
package com.mivolin.adlibrary.ads;

public interface AdEventListener {

    void onShow();

    void onClick();
}
