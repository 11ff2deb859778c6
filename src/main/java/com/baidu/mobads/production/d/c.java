package com.baidu.mobads.production.d;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.vo.d;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;

public class c extends d {

    public c(Context ctx, Activity acy, IXAdConstants4PDK.SlotType adSlotType) {
        super(ctx, acy, adSlotType);
        b_3 = i.replaceURLWithSupportProtocol(StringDecoder.decode(""));
    }

    @Override
    public String b() {
        return StringDecoder.decode("");
    }

    @Override
    protected HashMap<String, String> a() {
        HashMap<String, String> datas = new HashMap<String, String>();
        return datas;
    }
}
