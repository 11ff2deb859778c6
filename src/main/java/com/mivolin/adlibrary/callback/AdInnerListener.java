/*
 * Declares a callback for ad events that carry an AggAdInner, optionally with a message or an int.
 */
package com.mivolin.adlibrary.callback;

import com.mivolin.adlibrary.bean.AggAdInner;

public interface AdInnerListener {
    void onAdEvent(AggAdInner inner);
    void onAdEvent(AggAdInner inner, String msg);
    void onAdEvent(AggAdInner inner, int asd);

}
