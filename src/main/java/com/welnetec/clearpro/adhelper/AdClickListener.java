/*
 * Callback for an ad click, given the clicked item; ignored unless overridden.
 */
package com.welnetec.clearpro.adhelper;

public interface AdClickListener<T> {

    default void onAdClicked(T data) {
    }
}
