/*
 * Stores an AdClickListener passed to setOnAdLoadCallback, replacing any earlier one.
 */
package com.welnetec.clearpro.adhelper;

/**
 * 广点通流量主的SDK使用的封装类
 */
public class GdtMediaModelImpl {

    private AdClickListener adLoadCallback = null;

    public void setOnAdLoadCallback(AdClickListener callback) {
        this.adLoadCallback = callback;
    }
}
