/*
 * Declares one operation that shows a character sequence for a given duration.
 */
package com.welnetec.clearpro.util;

public interface ToastDisplayer {
    void show(CharSequence cz, int duration);
}
