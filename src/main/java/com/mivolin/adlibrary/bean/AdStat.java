/*
 * Plain mutable record of per-ad statistics: a row id, the ads id, type, source and source name, a
 * display count and three request counters. Fields hold whatever the setters receive, with no
 * validation and no derived values.
 */
package com.mivolin.adlibrary.bean;

public class AdStat {

    private int rowId;

    // 广告id
    private String adsId;

    private int type;

    /**
     * Plain int; nothing in this class restricts it to the AdSource constants.
     */
    private int source;

    private String sourceName;

    //显示次数
    private int showNum;

    /**
     * requestTimes, requestNum and requestFailNum are independent ints, and nothing here keeps one
     * consistent with another.
     */
    private int requestTimes;

    private int requestNum;

    private int requestFailNum;

    public String getAdsId() {
        return adsId;
    }

    public int getRequestFailNum() {
        return requestFailNum;
    }

    public int getRequestNum() {
        return requestNum;
    }

    public int getRequestTimes() {
        return requestTimes;
    }

    public int getRowId() {
        return rowId;
    }

    public int getShowNum() {
        return showNum;
    }

    public int getSource() {
        return source;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getType() {
        return type;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public void setRequestFailNum(int requestFailNum) {
        this.requestFailNum = requestFailNum;
    }

    public void setRequestNum(int requestNum) {
        this.requestNum = requestNum;
    }

    public void setRequestTimes(int requestTimes) {
        this.requestTimes = requestTimes;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
