/*
 * Holds one file's row data for a multi-type list. Every field starts empty, zero or false and
 * changes only through setters. getItemType always answers 2, so an adapter draws every instance
 * with the layout registered for type 2.
 */
package com.welnetec.clearpro.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.Date;

// One file of the QQ clean lists and of the photo groups: path, name, size, kind, dates and selection.
public class CleanWxClearInfo implements MultiItemEntity {
    private String filePath;
    private String fileName;
    private String appName;
    private long size;
    /**
     * type is a raw int kind whose values are not defined here.
     */
    private int type;
    /**
     * time and date are stored separately and neither is derived from the other, so code that
     * sorts or groups by one must set both to keep them in step.
     */
    private long time;
    private Date date;
    /**
     * definition and optimal are only stored here; this class computes no score and picks no best
     * file.
     */
    private double definition;
    private boolean optimal;
    private boolean checked;
    /**
     * Starts false and changes only through setPicLoadFaile; nothing here resets it.
     */
    private boolean picLoadFaile;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public double getDefinition() {
        return definition;
    }

    public void setDefinition(double definition) {
        this.definition = definition;
    }

    public boolean isOptimal() {
        return optimal;
    }

    public void setOptimal(boolean optimal) {
        this.optimal = optimal;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isPicLoadFaile() {
        return picLoadFaile;
    }

    public void setPicLoadFaile(boolean picLoadFaile) {
        this.picLoadFaile = picLoadFaile;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
