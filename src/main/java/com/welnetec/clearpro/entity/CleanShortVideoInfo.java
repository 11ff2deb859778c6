/*
 * Holds one video file's display and selection data; every field changes only through its setter.
 * getItemType always answers 2, which is the child type under the header type 1 of
 * CleanVideoHeadInfo.
 */
package com.welnetec.clearpro.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

// One short video file (item type 2) under its source app's CleanVideoHeadInfo.
public class CleanShortVideoInfo implements MultiItemEntity {
    private String title;
    private String url;
    private String fromSoure;
    private long size;
    private long updateTime;
    /**
     * videoType is a raw int whose values are not defined here.
     */
    private int videoType;
    /**
     * Starts false. Nothing here updates the parent header's selection when this flag changes.
     */
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFromSoure() {
        return fromSoure;
    }

    public void setFromSoure(String fromSoure) {
        this.fromSoure = fromSoure;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
