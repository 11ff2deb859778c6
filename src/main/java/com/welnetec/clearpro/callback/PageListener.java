/*
 * Single callback that reports the new position whenever the page changes.
 */
package com.welnetec.clearpro.callback;

public interface PageListener {
    void onPageChanged(int position);
}
