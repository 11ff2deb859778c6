/*
 * A plain holder that Gson fills by field name; subclasses add their own data, and
 * AdApiClient.request accepts only result types that extend it.
 */
package com.welnetec.clearpro.http;

import java.io.Serializable;

/**
 * The fields every server answer carries: its status and, for lists, the paging.
 */
public class BaseResponseData implements Serializable {

    /**
     * Gson keeps the Java default for a field missing from the answer, so status reads 0 and
     * statusText null then.
     */
    protected int status;
    protected String statusText;
    /**
     * The paging fields stay 0 on answers that are not paged lists.
     */
    protected int currPage;
    protected int pageSize;
    protected int countPage;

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

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCountPage() {
        return countPage;
    }

    public void setCountPage(int countPage) {
        this.countPage = countPage;
    }
}
