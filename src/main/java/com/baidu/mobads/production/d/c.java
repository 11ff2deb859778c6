/*
 * Slot parameters for the JSSDK slot in a. The constructor points baseUrl at a fixed address after
 * uriUtils adjusts its protocol, getSlotUrl returns a fixed decoded string, and buildParams adds
 * no extra request parameters.
 */
package com.baidu.mobads.production.d;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.AdSlotParams;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;

public class c extends AdSlotParams {

    public c(Context ctx, Activity acy, IXAdConstants4PDK.SlotType adSlotType) {
        super(ctx, acy, adSlotType);
        baseUrl = uriUtils.replaceURLWithSupportProtocol(StringDecoder.decode(""));
    }

    @Override
    public String getSlotUrl() {
        return StringDecoder.decode("");
    }

    @Override
    protected HashMap<String, String> buildParams() {
        HashMap<String, String> datas = new HashMap<String, String>();
        return datas;
    }
}
