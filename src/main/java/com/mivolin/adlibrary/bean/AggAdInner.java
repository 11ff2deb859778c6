/*
 * Describes one ad slot's configuration: network source, ad type, ids, and how many ads to
 * request. An instance comes either from the no-argument constructor plus setters, or from
 * buildAdConfig. buildAdConfig routes through a private constructor that replaces a non-positive
 * count with a default.
 */
package com.mivolin.adlibrary.bean;

import com.longbo.wsclean.StringDecoder;

public class AggAdInner {
    private int source;

    private int type;

    private int id;

    private String appId;

    private String adsId;

    private String adsCode;

    private int adCount;

    public AggAdInner() {
    }

    private AggAdInner(int source, int type, int id, String appId, String adsId, String adsCode,
                       int adCount) {
        this.source = source;
        this.type = type;
        this.id = id;
        this.appId = appId;
        this.adsId = adsId;
        this.adsCode = adsCode;
        this.adCount = adCount;
        // A count of zero or less becomes 3, so buildAdConfig with adCount 0 gives getAdCount() of
        // 3, while 5 stays 5.
        if (adCount <= 0) {
            this.adCount = 3;
        }
    }

    public static AggAdInner buildAdConfig(int source, int type, int id, String appId,
                                           String adsId, String adsCode, int adCount) {
        return new AggAdInner(source, type, id, appId, adsId, adsCode, adCount);
    }

    public int getAdCount() {
        return adCount;
    }

    public String getAdsCode() {
        return adsCode;
    }

    public String getAdsId() {
        return adsId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Joins adsCode and adsId around a decoded separator, and a null part appears as the text
     * null.
     */
    public String getCodeAndId() {
        return adsCode + StringDecoder.decode("Xlg=") + adsId;
    }

    public int getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores the value as given; the default of 3 for non-positive counts applies only when the
     * instance is built through buildAdConfig.
     */
    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setAdsCode(String adsCode) {
        this.adsCode = adsCode;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setType(int type) {
        this.type = type;
    }

}
