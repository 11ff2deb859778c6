/*
 * Callback that receives a list of loaded ad items; ignored unless overridden.
 */
package com.welnetec.clearpro.adhelper;

import java.util.ArrayList;

public interface AdLoadListener<T> {

    default void onAdLoaded(ArrayList<T> data) {
    }
}
