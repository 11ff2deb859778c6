/*
 * Plain mutable bean: setters fill it, getters read it back, and no value is checked. id can be
 * set but not read back here. dateTime is a boxed Long, so it stays null until set, while size
 * starts at 0.
 */
package com.welnetec.clearpro.adhelper;

// A file from the MediaStore Files table for the recent-files page: id, path (url), size, name (title) and date in milliseconds.
public class AdItemInfo {
    private String id;
    private String url;
    private long size;
    private String title;
    private Long dateTime;

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getDateTime() {
        return dateTime;
    }

    public void setDateTime(Long dateTime) {
        this.dateTime = dateTime;
    }
}
