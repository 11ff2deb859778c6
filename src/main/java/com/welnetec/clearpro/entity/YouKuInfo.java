/*
 * Getters only, so the fields come from JSON parsing and absent keys leave them 0 or null.
 * createtime and size are longs; seconds is an int.
 */
package com.welnetec.clearpro.entity;

// Gson form of a Youku cached video's info file.
public class YouKuInfo {
    private long createtime;
    private String imgUrl;
    private int seconds;
    private long size;
    private String title;

    public long getCreatetime() {
        return createtime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getSeconds() {
        return seconds;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }
}
