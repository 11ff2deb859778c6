package com.baidu.mobads;

import com.baidu.mobads.interfaces.IXAdResponseInfo;

/** Stand-in for the Baidu SDK placement of a native H5 ad: its placement id and the response it received. */
public class BaiduNativeAdPlacement {

    private String apId;
    private IXAdResponseInfo adResponse;

    public String getApId() {
        return apId;
    }

    public void setApId(String apId) {
        this.apId = apId;
    }

    public void setAdResponse(IXAdResponseInfo adResponse) {
        this.adResponse = adResponse;
    }
}
