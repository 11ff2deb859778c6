/*
 * Mutable holder filled through setters. No field is checked or derived, so whoever fills it must
 * keep days and stringDay in step.
 */
package com.welnetec.clearpro.entity;

import java.io.File;

// One WeChat file found by the scan: the file, its size, kind and day (days since the epoch).
public class CleanWxItemInfo {
    private File file;
    /**
     * Byte count as the caller set it. The class never reads it from the file, so it can differ
     * from file.length() once the file changes.
     */
    private long fileSize;
    private int fileType;
    private int days;
    private String stringDay;
    /**
     * Selection flag; it starts false for every new item.
     */
    private boolean checked;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getStringDay() {
        return stringDay;
    }

    public void setStringDay(String stringDay) {
        this.stringDay = stringDay;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
