/*
 * Single callback that reports progress as an int percentage.
 */
package com.welnetec.clearpro.callback;

public interface ProgressListener {
    void onProgress(int percentage);
}
