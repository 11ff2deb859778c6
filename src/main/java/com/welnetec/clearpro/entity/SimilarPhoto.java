/*
 * Mutable record filled through setters while photos are read and compared. id has a setter but no
 * getter.
 */
package com.welnetec.clearpro.entity;

// One photo for similar-photo grouping: MediaStore id, path, size, shot time, gray hash, sharpness.
public class SimilarPhoto {
    private long id;
    private String path;
    private long size;
    private long time;
    /**
     * Gray-level values as the caller set them. The array is stored, not copied, so later changes
     * to it show here.
     */
    private int[] grayArray;
    /**
     * Score set by the caller; this class computes nothing.
     */
    private double definition;

    public void setId(long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int[] getGrayArray() {
        return grayArray;
    }

    public void setGrayArray(int[] grayArray) {
        this.grayArray = grayArray;
    }

    public double getDefinition() {
        return definition;
    }

    public void setDefinition(double definition) {
        this.definition = definition;
    }
}
