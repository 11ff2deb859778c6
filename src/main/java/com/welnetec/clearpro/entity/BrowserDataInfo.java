/*
 * Holds a page's info id, class code and share texts as plain fields with getters and setters.
 * Every field is a primitive or a String, so the object serializes without other types, and values
 * never set stay null or 0.
 */
package com.welnetec.clearpro.entity;

import java.io.Serializable;

/**
 * What the in-app browser shows and shares for a page.
 */
public class BrowserDataInfo implements Serializable {

    private int infoId;
    private String classCode;
    private String shareTitle;
    private String shareDesc;
    private String shareImageUrl;
    private String shareTip;
    /**
     * showShareIcon is an int flag; its values are not defined here.
     */
    private int showShareIcon;

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareTip() {
        return shareTip;
    }

    public void setShareTip(String shareTip) {
        this.shareTip = shareTip;
    }

    /**
     * Despite the is prefix, this getter returns the stored int rather than a boolean, so callers
     * compare it with a number.
     */
    public int isShowShareIcon() {
        return showShareIcon;
    }

    public void setShowShareIcon(int showShareIcon) {
        this.showShareIcon = showShareIcon;
    }
}
