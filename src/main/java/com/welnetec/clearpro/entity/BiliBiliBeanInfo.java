/*
 * Has getters only, so field names must match the JSON keys exactly, underscores included. Keys
 * that are missing leave null or 0.
 */
package com.welnetec.clearpro.entity;

// Gson form of a cached video's entry.json in the Bilibili download folder.
public class BiliBiliBeanInfo {
    private String cover;
    private String title;
    private long total_time_milli;
    private String type_tag;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public long getTotal_time_milli() {
        return total_time_milli;
    }

    public String getType_tag() {
        return type_tag;
    }
}
