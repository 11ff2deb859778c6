/*
 * Callback interface for scan start, onPause2, scan stop and ticks carrying a Long time.
 */
package com.welnetec.clearpro.callback;

public interface CountdownListener {
    void onScanStart();

    void onPause2();

    void onScanStop();

    void onTick(Long time);
}
