/*
 * Holds the request parameters for the banner slot. It points the inherited baseUrl at a fixed
 * address and adds no query parameters of its own. It also returns a fixed slot URL that
 * BannerSlot embeds into the ad response it builds locally.
 */
package com.baidu.mobads.production.banner;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.AdSlotParams;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;

public class BannerRequestInfo extends AdSlotParams {

    public BannerRequestInfo(Context context, Activity activity, IXAdConstants4PDK.SlotType slotType) {
        super(context, activity, slotType);
        baseUrl = uriUtils.replaceURLWithSupportProtocol(StringDecoder.decode(""));
    }

    @Override
    protected HashMap<String, String> buildParams() {
        return new HashMap();
    }

    @Override 
    public String getSlotUrl() {
        return StringDecoder.decode("");
    }
}
