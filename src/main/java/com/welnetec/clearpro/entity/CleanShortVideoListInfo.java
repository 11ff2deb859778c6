/*
 * Holds the figures for one list row as plain fields. Counts and sizes start at 0 and change only
 * through setters, so the row shows whatever its builder last wrote.
 */
package com.welnetec.clearpro.entity;

// One source app's row in the short-video list: name, cover, count and sizes.
public class CleanShortVideoListInfo {
    private String shortVideoTypeName;
    private String imgUrl;
    /**
     * shortVideoNum is stored on its own, not counted from any list.
     */
    private int shortVideoNum;
    private long shortVideoTotalSize;
    /**
     * shortVideoSelectSize is not bounded by shortVideoTotalSize here, so callers must keep the
     * selected size within the total.
     */
    private long shortVideoSelectSize;
    /**
     * Independent of the selected size; setting one does not change the other.
     */
    private boolean checked;

    public String getShortVideoTypeName() {
        return shortVideoTypeName;
    }

    public void setShortVideoTypeName(String shortVideoTypeName) {
        this.shortVideoTypeName = shortVideoTypeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getShortVideoNum() {
        return shortVideoNum;
    }

    public void setShortVideoNum(int shortVideoNum) {
        this.shortVideoNum = shortVideoNum;
    }

    public long getShortVideoTotalSize() {
        return shortVideoTotalSize;
    }

    public void setShortVideoTotalSize(long shortVideoTotalSize) {
        this.shortVideoTotalSize = shortVideoTotalSize;
    }

    public long getShortVideoSelectSize() {
        return shortVideoSelectSize;
    }

    public void setShortVideoSelectSize(long shortVideoSelectSize) {
        this.shortVideoSelectSize = shortVideoSelectSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
