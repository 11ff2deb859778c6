/*
 * Holds the single response code of a withdrawal answer as a String, null until set.
 */
package com.welnetec.clearpro.bean;

/**
 * Server answer to a withdrawal.
 */
public class TakeMoneyResultBean {

    private String responseCode;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }
}
