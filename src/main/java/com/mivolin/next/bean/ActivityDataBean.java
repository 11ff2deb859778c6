/*
 * Serializable holder for one activity entry's icon address, so the entry can travel inside an
 * Intent or Bundle.
 */
package com.mivolin.next.bean;

import java.io.Serializable;

/**
 * A home-screen activity entry: the icon shown in the floating button.
 */
public class ActivityDataBean implements Serializable {

    private String icoUrl;

    public String getIcoUrl() {
        return icoUrl;
    }

    public void setIcoUrl(String icoUrl) {
        this.icoUrl = icoUrl;
    }
}
