/*
 * Interstitial slot parameters controlled by videoEnabled. When the flag is true, baseUrl is
 * replaced with a fixed address and getSlotUrl defers to the superclass. When it is false,
 * getSlotUrl returns a fixed decoded string instead.
 */
package com.baidu.mobads.production.e;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;

public class f extends com.baidu.mobads.vo.AdSlotParams {
    private Boolean a;

    public Boolean c() {
        return a;
    }

    public f(Context context, Activity acy, IXAdConstants4PDK.SlotType adSlotType, Boolean videoEnabled) {
        super(context, acy, adSlotType);
        this.a = videoEnabled;
        // The Boolean is unboxed here, so a null videoEnabled throws a NullPointerException.
        if (c()) {
            baseUrl = uriUtils.replaceURLWithSupportProtocol(StringDecoder.decode(""));
        }
    }

    protected HashMap<String, String> buildParams() {
        HashMap<String, String> datas = new HashMap<String, String>();
        // Adds exactly one fixed key/value pair to the request parameters.
        datas.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return datas;
    }

    @Override
    public String getSlotUrl() {
        return c() ? super.getSlotUrl() : StringDecoder.decode("");
    }
}
