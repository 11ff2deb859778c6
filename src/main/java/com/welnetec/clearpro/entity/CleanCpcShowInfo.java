/*
 * Pairs a URL with an int count of how many times it was shown; both start as null and zero.
 */
package com.welnetec.clearpro.entity;

public class CleanCpcShowInfo {
    private String url;
    private int showTimes;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }
}
