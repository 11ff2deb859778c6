package com.baidu.mobads.production.d;

import android.webkit.WebView;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.IXHybridAdRenderer;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.production.b_2;
import com.baidu.mobads.production.u;
import com.baidu.mobads.vo.d;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;

import org.json.JSONException;

public class a extends b_2 implements IXNonLinearAdSlot {

    private c x;
    private WebView z;
    private IXHybridAdRenderer y;

    @Override
    public IXAdRequestInfo getAdRequestInfo(){
        return q();
    }
	
    public a(WebView wv) {
        super(wv.getContext());
        z = wv;
        setActivity(z.getContext());
        o_2 = IXAdConstants4PDK.SlotType.SLOT_TYPE_JSSDK;
        x = new c(getApplicationContext(), getActivity(), o_2);
    }

    @Override
    public void g() {
        load();
    }

    @Override
    protected void h() {
        m = 10000;
    }

    @Override
    public void request() {
        a(x);
    }

    @Override
    protected void b(d param) {
        k = param;
        k();
        a(null, null, 5000);
    }
    
    @Override
    protected void a(com.baidu.mobads.openad.d.b req, u cb, int timeout) {
        String instanceInfoStr = StringDecoder.decode("")
                + x.b()
                + StringDecoder.decode("")
                + IXAdInstanceInfo.CreativeType.HYBRID.getValue()
                + StringDecoder.decode("");
        try {
            setAdResponseInfo(new com.baidu.mobads.vo.c(instanceInfoStr));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        b(StringDecoder.decode(""));
    }

    @Override
    protected void c(IXAdContainer ctr, HashMap<String, Object> data) {
        try {
            y = (IXHybridAdRenderer) h;
            y.setCustomerWebView(z);
        } catch (Exception e) {
            y = null;
        }
        start();
    }

    @Override
    protected void d(IXAdContainer ctr, HashMap<String, Object> data) {
    }

    public d q() {
        return x;
    }

    @Override
    protected void c() {
        (new Thread(new b(this))).start();
    }

    @Override
    public void c(IXAdResponseInfo adInstanceInfo) {
    }

    @Override
    protected void e(IXAdContainer ctr, HashMap<String, Object> data) {
        super.p();
        dispatchEvent(new com.baidu.mobads.e.a(StringDecoder.decode("")));
    }

    public boolean a(WebView view, String url) {
        if (y == null) {
            return false;
        }
        return y.shouldOverrideUrlLoading(view, url);
    }
}
