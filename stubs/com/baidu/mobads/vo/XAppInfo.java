package com.baidu.mobads.vo;

import com.baidu.mobads.interfaces.download.activate.IXAppInfo;

/** Stand-in for the Baidu SDK record of a downloaded app whose first start is watched: the ad and the app. */
public class XAppInfo implements IXAppInfo {

    private String adId;
    private String packageName;
    private String qk;
    private String prod;
    private long appSize;
    private long clickTime;
    private boolean tooLarge;

    @Override
    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setQk(String qk) {
        this.qk = qk;
    }

    public void setProd(String prod) {
        this.prod = prod;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public void setTooLarge(boolean tooLarge) {
        this.tooLarge = tooLarge;
    }
}
