/*
 * Stores an AdClickListener passed to setOnAdLoadCallback, replacing any earlier one, beside a
 * BaiduNative reference that starts as null.
 */
package com.welnetec.clearpro.adhelper;

import com.baidu.mobad.feeds.BaiduNative;

/**
 * 百度的SDK使用的封装类
 */
public class BaiduModelImpl {

    private BaiduNative baiduNative = null;
    private AdClickListener adLoadCallback = null;

    public void setOnAdLoadCallback(AdClickListener callback) {
        this.adLoadCallback = callback;
    }
}
