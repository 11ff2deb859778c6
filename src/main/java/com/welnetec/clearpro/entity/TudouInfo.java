/*
 * Getters only, so the fields are filled by reflection when the JSON is parsed. Any field missing
 * from the JSON stays 0 or null.
 */
package com.welnetec.clearpro.entity;

// Gson form of a Tudou cached video's info file.
public class TudouInfo {
    private long createtime;
    private String savepath;
    private int seconds;
    private long size;
    private String title;

    public long getCreatetime() {
        return createtime;
    }

    public String getSavepath() {
        return savepath;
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
