/*
 * Drives a banner ad through the AdProductionBase lifecycle without fetching an ad from the
 * network. The constructor prepares a BannerRequestInfo. onSlotParamsReady then goes straight to
 * handleLoad, which builds an HTML response around the slot URL and passes it to processResponse.
 * Once the container is ready the slot starts, and when the ad completes it finishes and
 * dispatches an event. request also probes whether a WebView can be created.
 */
package com.baidu.mobads.production.banner;

import android.content.Context;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.event.AdEvent;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.openad.d.RequestConfig;
import com.baidu.mobads.production.AdLoadCallback;
import com.baidu.mobads.production.AdProductionBase;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.vo.AdAttributeInfo;
import com.baidu.mobads.vo.AdResponseInfo;
import com.baidu.mobads.vo.AdSlotParams;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 横幅banner广告
 *
 */
public class BannerSlot extends AdProductionBase implements IXNonLinearAdSlot {

    private BannerRequestInfo requestInfo;

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return getRequestInfo();
    }

    public BannerSlot(Context context, RelativeLayout banner, String apid, boolean muted) {
        super(context);
        setId(apid);
        setActivity(context);
        setAdSlotBase(banner);
        // slotType must be set before BannerRequestInfo is built, because its constructor receives
        // it.
        slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_BANNER;
        XAdSDKFoundationFacade.getInstance().getAdConstants();
        requestInfo = new BannerRequestInfo(getApplicationContext(), getActivity(), slotType);
        requestInfo.setAdType(AdSize.Banner.getValue());
        requestInfo.setApId(apid);
        // The cast assumes getAdProdInfo returns an AdAttributeInfo; anything else throws
        // ClassCastException here.
        AdAttributeInfo adAttr = (AdAttributeInfo) requestInfo.getAdProdInfo();
        adAttr.setAdMuted(muted);
        JSONObject attrCopy = adAttr.getAttribute();
        // Falls back to an empty object so the put below always has a target.
        if (attrCopy == null) {
            attrCopy = new JSONObject();
        }
        try {
            attrCopy.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even if the put failed, so the attribute is stored with whatever it already held.
        adAttr.setAttribute(attrCopy);
        // Called last, once requestInfo and its attributes are in place.
        initSlot(apid);
    }

    @Override
    public void onResponse(IXAdResponseInfo info) {
    }

    @Override
    public void loadAd() {
        this.load();
    }

    @Override
    protected void configureTimeout() {
        // Ten seconds, expressed in milliseconds.
        this.timeout = 10000;
    }

    @Override
    public void request() {
        this.sendRequest(requestInfo);

        //直接探测WebView，通知APP不支持WebView
        try {
            // The instance is thrown away; only whether the constructor throws matters, and both
            // Exception and Error lead to the same event dispatch.
            new WebView(this.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> data = new HashMap();
            data.put(StringDecoder.decode(""), StringDecoder.decode(""));
            this.dispatchEvent(new AdEvent(StringDecoder.decode("")));
        } catch (Error e) {
            e.printStackTrace();
            Map<String, Object> data = new HashMap();
            data.put(StringDecoder.decode(""), StringDecoder.decode(""));
            this.dispatchEvent(new AdEvent(StringDecoder.decode("")));
        }
    }

    @Override
    protected void onSlotParamsReady(AdSlotParams slotParams) {
        this.slotParams = slotParams;
        this.prepareRequest();
        // Passes a null config and callback with a 5000 ms timeout; this class's handleLoad
        // ignores all three.
        this.handleLoad(null, null, 5000);
    }

    @Override
    protected void handleLoad(RequestConfig config, AdLoadCallback extraCallback, int timeout) {
        // 此处没有请求，只是创建一个广告响应
        String content = StringDecoder.decode("") 
                + requestInfo.getSlotUrl() 
                + StringDecoder.decode("") 
                + IXAdInstanceInfo.CreativeType.HTML.getValue() + StringDecoder.decode("");
        try {
            // If building the response from the content fails, the exception is only printed and
            // processResponse below still runs.
            this.setAdResponseInfo(new AdResponseInfo(content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        this.processResponse(StringDecoder.decode(""));
        
    }

    @Override
    protected void onContainerReady(IXAdContainer container, HashMap<String, Object> map) {
        this.start();
    }

    @Override
    protected void onContainerLoaded(IXAdContainer container, HashMap<String, Object> map) {

    }

    public AdSlotParams getRequestInfo() {
        return requestInfo;
    }
    
    @Override
    protected void startWorker() {
        BannerSlotWorker worker = new BannerSlotWorker(this);
        // Every call starts a fresh thread for a new BannerSlotWorker.
        new Thread(worker).start();
    }
    
    @Override
    protected void onAdComplete(IXAdContainer container, HashMap<String, Object> map) {
        // finish runs before the completion event is dispatched.
        super.finish();
        this.dispatchEvent(new AdEvent(StringDecoder.decode("")));
    }
}
