/*
 * Stores an AdClickListener passed to setOnAdLoadCallback, replacing any earlier one.
 */
package com.welnetec.clearpro.adhelper;

/**
 * 广点通的SDK使用的封装类
 */
public class GdtModelImpl {

    private AdClickListener adLoadCallback = null;

    public void setOnAdLoadCallback(AdClickListener callback) {
        this.adLoadCallback = callback;
    }
}
