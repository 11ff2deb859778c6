/*
 * Server answer for a single ad place: the base response fields plus one DetailBean, which adds
 * nothing to AdControllerInfoList.DetailBean.
 */
package com.welnetec.clearpro.entity;

import com.welnetec.clearpro.http.BaseResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * Ad switch of one ad place, as the server answers it and the preferences keep it.
 */
public class AdControllerInfo extends BaseResponseData {

    /**
     * Null until set, so callers must handle an answer with no detail.
     */
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /** The place's switch: which network serves it, how often it shows. */
    public static class DetailBean extends AdControllerInfoList.DetailBean {
    }
}
