package com.welnetec.clearpro.http;

import java.io.Serializable;

/**
 * The fields every server answer carries.
 */
public class BaseResponseData implements Serializable {

    protected int status;
    protected String statusText;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
