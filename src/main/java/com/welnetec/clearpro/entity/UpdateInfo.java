/*
 * Serializable holder, so it can be handed on in an Intent or Bundle. isForce and isRepeat are
 * ints, not booleans, and this class gives no meaning to their values.
 */
package com.welnetec.clearpro.entity;

import java.io.Serializable;

/**
 * A new version of the app offered by the server.
 */
public class UpdateInfo implements Serializable {

    private int verCode;
    private int isForce;
    private int isRepeat;
    /**
     * Kept as given; nothing here checks its scheme or form.
     */
    private String url;
    private String content;

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public int getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(int isRepeat) {
        this.isRepeat = isRepeat;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
