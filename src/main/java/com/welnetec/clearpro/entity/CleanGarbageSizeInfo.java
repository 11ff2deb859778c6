/*
 * Holds a single garbage size as a long, so totals beyond the int range still fit.
 */
package com.welnetec.clearpro.entity;

public class CleanGarbageSizeInfo {

    public long getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(long garbageSize) {
        this.garbageSize = garbageSize;
    }

    private long garbageSize;
}
