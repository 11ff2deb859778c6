/*
 * Holds the request data for a CPU slot. The constructor builds the identifier string with
 * RequestCookieBuilder, which also writes device details into the WebView cookie store.
 * getRequestParams returns that string, and buildParams hands the parent an empty map.
 */
package com.baidu.mobads.production.cpu;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.AdSlotParams;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;

public class CpuAdRequestInfo extends AdSlotParams {

    public CpuAdRequestInfo(Context context, Activity activity, IXAdConstants4PDK.SlotType type, String userId, String key) {
        super(context, activity, type);
        // buildIdentifier runs only here, so the cookies are written once per CpuAdRequestInfo.
        this.requestParams = new RequestCookieBuilder(context.getApplicationContext(), userId, key).buildIdentifier();
    }

    public String getRequestParams() {
        return requestParams;
    }

    @Override
    public String getSlotUrl() {
        return StringDecoder.decode("");
    }

    @Override
    protected HashMap<String, String> buildParams() {
        HashMap<String, String> map = new HashMap<String, String>();
        return map;
    }
}
