/*
 * A mutable holder filled through setters; type has a setter but no getter, so only size can be
 * read back.
 */
package com.welnetec.clearpro.model;

// Progress report of a scan: the kind of item and its size in bytes.
public class ScanItem {
    private long size;
    private int type;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }
}
