/*
 * Carries what a clean-done page shows: a status code, its display text and a list of
 * CleanDoneConfigBean entries. The accessors are plain field reads and writes, and toString joins
 * the three values between label strings taken from StringDecoder.decode.
 */
package com.welnetec.clearpro.cleandone.bean;

import com.longbo.wsclean.StringDecoder;

import java.util.List;

public class CleanDonePageShowBean {
    private String statusText;
    private int status;
    private List<CleanDoneConfigBean> detail;

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CleanDoneConfigBean> getDetail() {
        return detail;
    }

    public void setDetail(List<CleanDoneConfigBean> detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        // Each field value follows its own label. detail goes through the List's own toString, so
        // a null list appears as the text null.
        return StringDecoder.decode("")
                + statusText + '\''
                + StringDecoder.decode("")
                + status
                + StringDecoder.decode("")
                + detail + '}';
    }
}
