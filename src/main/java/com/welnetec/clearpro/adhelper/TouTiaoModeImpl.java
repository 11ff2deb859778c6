/*
 * Stores an AdClickListener passed to setOnAdLoadCallback, replacing any earlier one.
 */
package com.welnetec.clearpro.adhelper;

/**
 * 头条的SDK使用的封装类
 */
public class TouTiaoModeImpl {

    private AdClickListener adLoadCallback = null;

    public void setOnAdLoadCallback(AdClickListener callback) {
        this.adLoadCallback = callback;
    }
}
