/*
 * Request parameters for the interstitial slot. The protocol flag given at construction decides
 * both the base URL and the value getSlotUrl returns. buildParams supplies a single fixed entry.
 */
package com.baidu.mobads.production.interstitial2;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;

public class InterstitialRequestInfo extends com.baidu.mobads.vo.AdSlotParams {
    private Boolean protocolReplaceEnabled;

    public InterstitialRequestInfo(Context context, Activity activity, IXAdConstants4PDK.SlotType slotType, Boolean protocolReplaceEnabled) {
        super(context, activity, slotType);
        this.protocolReplaceEnabled = protocolReplaceEnabled;
        
        // Unboxes the Boolean, so a null flag throws NullPointerException here.
        if(this.getProtocolReplaceEnabled()) {
            this.baseUrl = this.uriUtils.replaceURLWithSupportProtocol(StringDecoder.decode(""));
        }

    }

    public Boolean getProtocolReplaceEnabled() {
        return this.protocolReplaceEnabled;
    }

    @Override
    protected HashMap<String, String> buildParams() {
        HashMap<String, String> result = new HashMap<>();
        result.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    @Override
    public String getSlotUrl() {
        // Example: InterstitialAd2 passes true, so this returns the inherited slot URL built on
        // the rewritten base URL; false returns a fixed decoded string.
        return this.getProtocolReplaceEnabled().booleanValue()?super.getSlotUrl():StringDecoder.decode("");
    }
}
