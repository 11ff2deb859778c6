/*
 * Stores one large-garbage category: tag, name, an icon resource id, the current and previous
 * total sizes, a red point flag, a notice value and whether its scan is done. Everything except
 * scanFinish is set through the constructor, and plain getters and setters change it later.
 */
package com.welnetec.clearpro.entity;

public class CleanBigGarbageItemInfo {
    /**
     * The three int state constants 0, 1 and 2 are public static values, so other code can refer
     * to them without an instance.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_MUCH = 1;
    public static final int STATE_GROW = 2;

    private String tag;
    private String name;
    private long totalSize;
    /**
     * Size from an earlier scan, kept beside totalSize so the two can be compared.
     */
    private long lastSize;
    private boolean red_point;
    private int notice;
    private int resoureId;
    /**
     * Starts false for every new item, since the constructor does not take it; setScanFinish marks
     * the scan as done.
     */
    private boolean scanFinish = false;

    /**
     * Note that lastSize is the final parameter, after resoure_id, not next to totalSize; swapping
     * the two long arguments would compile without error.
     */
    public CleanBigGarbageItemInfo(String tag, String name, long totalSize, boolean red_point, int notice, int resoure_id, long lastSize) {
        this.tag = tag;
        this.name = name;
        this.totalSize = totalSize;
        this.red_point = red_point;
        this.notice = notice;
        this.resoureId = resoure_id;
        this.lastSize = lastSize;
    }

    public long getLastSize() {
        return lastSize;
    }

    public void setLastSize(long lastSize) {
        this.lastSize = lastSize;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isRed_point() {
        return red_point;
    }

    public void setRed_point(boolean red_point) {
        this.red_point = red_point;
    }

    public int getResoureId() {
        return resoureId;
    }

    public void setResoureId(int resoure_id) {
        this.resoureId = resoure_id;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public boolean isScanFinish() {
        return scanFinish;
    }

    public void setScanFinish(boolean scanFinish) {
        this.scanFinish = scanFinish;
    }
}
