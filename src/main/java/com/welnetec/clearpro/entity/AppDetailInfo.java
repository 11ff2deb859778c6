/*
 * Holds one app store entry's details as plain fields, each with a getter and a setter, covering
 * identity and version through size, text, source and download address. Every field is a primitive
 * or a String, so Java serialization of the whole object needs no other serializable types. With
 * no serialVersionUID declared, changing the set of fields changes the computed one, and objects
 * serialized before the change fail to read back.
 */
package com.welnetec.clearpro.entity;

import java.io.Serializable;

/**
 * Details of an app of the app store, as the server answers them.
 */
public class AppDetailInfo implements Serializable {

    private long id;
    private String packName;
    private String appName;
    private String icon;
    /**
     * grade is stored as given; no range is enforced.
     */
    private float grade;
    private String verName;
    /**
     * verCode is an int here, while the download detail of an ad keeps its verCode as a String.
     */
    private int verCode;
    /**
     * size is a double whose unit this class does not fix, so code that formats it must know the
     * unit.
     */
    private double size;
    private String content;
    private String sourceName;
    private String author;
    /**
     * updateTime is a raw long; this class attaches no unit or time zone to it.
     */
    private long updateTime;
    /**
     * detailUrls is a single String despite the plural name; nothing here splits it.
     */
    private String detailUrls;
    private String downUrl;
    private String classCode;
    private String source;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getDetailUrls() {
        return detailUrls;
    }

    public void setDetailUrls(String detailUrls) {
        this.detailUrls = detailUrls;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
