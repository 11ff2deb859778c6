package com.baidu.mobads.vo.request;

import android.content.Context;
import android.net.Uri;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdProdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu SDK parameters of an ad event report. The report server's address
 * is not part of this build, so the payload is the query alone.
 */
public class CustomRequestParams extends DefaultRequestParams {

    private final String eventType;
    private final IXAdInstanceInfo adInstance;
    private final IXAdProdInfo prodInfo;
    private final HashMap<String, String> extra;

    public CustomRequestParams(String eventType, IXAdInstanceInfo adInstance, IXAdProdInfo prodInfo,
                               HashMap<String, String> extra) {
        this.eventType = eventType;
        this.adInstance = adInstance;
        this.prodInfo = prodInfo;
        this.extra = extra;
    }

    public String buildPayload(Context context) {
        Map<String, String> params = getAllParams();
        params.put("type", String.valueOf(eventType));
        if (adInstance != null) {
            params.put("adid", String.valueOf(adInstance.getAdId()));
        }
        if (prodInfo != null) {
            params.put("apid", String.valueOf(prodInfo.getAdPlacementId()));
            params.put("prod", String.valueOf(prodInfo.getProdType()));
        }
        if (extra != null) {
            params.putAll(extra);
        }
        Uri.Builder builder = new Uri.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
