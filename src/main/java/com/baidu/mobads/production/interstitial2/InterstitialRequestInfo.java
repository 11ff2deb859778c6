package com.baidu.mobads.production.interstitial2;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;

public class InterstitialRequestInfo extends com.baidu.mobads.vo.d {
    private Boolean protocolReplaceEnabled;

    public InterstitialRequestInfo(Context context, Activity activity, IXAdConstants4PDK.SlotType slotType, Boolean protocolReplaceEnabled) {
        super(context, activity, slotType);
        this.protocolReplaceEnabled = protocolReplaceEnabled;
        
        if(this.getProtocolReplaceEnabled()) {
            this.b_3 = this.i.replaceURLWithSupportProtocol(StringDecoder.decode(""));
        }

    }

    public Boolean getProtocolReplaceEnabled() {
        return this.protocolReplaceEnabled;
    }

    @Override
    protected HashMap<String, String> a() {
        HashMap<String, String> result = new HashMap<>();
        result.put(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    @Override
    public String b() {
        return this.getProtocolReplaceEnabled().booleanValue()?super.b():StringDecoder.decode("");
    }
}
