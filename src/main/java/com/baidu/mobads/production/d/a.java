/*
 * Turns a host WebView into a JSSDK ad slot whose slot parameters come from a c instance. After
 * the slot parameters are ready, handleLoad does not use a request config or callback. It builds
 * the response text locally from the slot URL and the hybrid creative type, then passes a fixed
 * string to processResponse. When the container is ready, the renderer is cast to a hybrid
 * renderer, attached to the host WebView, and started. a(WebView, String) hands URL-loading
 * decisions to that renderer.
 */
package com.baidu.mobads.production.d;

import android.webkit.WebView;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.IXHybridAdRenderer;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.event.AdEvent;
import com.baidu.mobads.openad.d.RequestConfig;
import com.baidu.mobads.production.AdLoadCallback;
import com.baidu.mobads.production.AdProductionBase;
import com.baidu.mobads.vo.AdResponseInfo;
import com.baidu.mobads.vo.AdSlotParams;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;

import org.json.JSONException;

public class a extends AdProductionBase implements IXNonLinearAdSlot {

    private c x;
    private WebView z;
    private IXHybridAdRenderer y;

    @Override
    public IXAdRequestInfo getAdRequestInfo(){
        // Request info is the same c object that q() returns.
        return q();
    }
	
    public a(WebView wv) {
        super(wv.getContext());
        z = wv;
        setActivity(z.getContext());
        // slotType must be set before c is built because c's constructor receives it.
        slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_JSSDK;
        x = new c(getApplicationContext(), getActivity(), slotType);
    }

    @Override
    public void loadAd() {
        load();
    }

    @Override
    protected void configureTimeout() {
        // 10000, compared with 8000 for the interstitial slot in package e.
        timeout = 10000;
    }

    @Override
    public void request() {
        sendRequest(x);
    }

    @Override
    protected void onSlotParamsReady(AdSlotParams param) {
        slotParams = param;
        prepareRequest();
        // Null request and callback are acceptable here because the handleLoad override below
        // reads neither them nor the 5000 timeout.
        handleLoad(null, null, 5000);
    }
    
    @Override
    protected void handleLoad(RequestConfig req, AdLoadCallback cb, int timeout) {
        // Decoded fragments wrap the slot URL and the HYBRID creative-type value, and
        // AdResponseInfo parses the result as JSON.
        String instanceInfoStr = StringDecoder.decode("")
                + x.getSlotUrl()
                + StringDecoder.decode("")
                + IXAdInstanceInfo.CreativeType.HYBRID.getValue()
                + StringDecoder.decode("");
        try {
            setAdResponseInfo(new AdResponseInfo(instanceInfoStr));
        } catch (JSONException e1) {
            // If parsing fails, no response info is set, but processResponse below still runs.
            e1.printStackTrace();
        }
        processResponse(StringDecoder.decode(""));
    }

    @Override
    protected void onContainerReady(IXAdContainer ctr, HashMap<String, Object> data) {
        try {
            // Any failure, such as a ClassCastException when the renderer is not hybrid, leaves y
            // null, so a(WebView, String) then returns false.
            y = (IXHybridAdRenderer) AppInfo;
            y.setCustomerWebView(z);
        } catch (Exception e) {
            y = null;
        }
        // start() runs whether or not the hybrid renderer was attached.
        start();
    }

    @Override
    protected void onContainerLoaded(IXAdContainer ctr, HashMap<String, Object> data) {
    }

    public AdSlotParams q() {
        return x;
    }

    @Override
    protected void startWorker() {
        (new Thread(new b(this))).start();
    }

    @Override
    public void onResponse(IXAdResponseInfo adInstanceInfo) {
    }

    @Override
    protected void onAdComplete(IXAdContainer ctr, HashMap<String, Object> data) {
        super.finish();
        dispatchEvent(new AdEvent(StringDecoder.decode("")));
    }

    /**
     * Returning false lets the WebView load the URL itself, and this is always the result before
     * onContainerReady has set y.
     */
    public boolean a(WebView view, String url) {
        if (y == null) {
            return false;
        }
        return y.shouldOverrideUrlLoading(view, url);
    }
}
