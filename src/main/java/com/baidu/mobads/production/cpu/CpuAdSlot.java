/*
 * Runs a CPU ad slot whose response is built in place, not fetched. onSlotParamsReady stores the
 * params, calls prepareRequest, then handleLoad. handleLoad joins the identifier from the
 * CpuAdRequestInfo made in the constructor with the HTML creative type value, sets that as the
 * response and processes it. A ready container triggers start; completion calls finish and then
 * dispatches an event.
 */
package com.baidu.mobads.production.cpu;

import android.content.Context;
import android.widget.RelativeLayout;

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
import com.baidu.mobads.vo.AdResponseInfo;
import com.baidu.mobads.vo.AdSlotParams;
import com.longbo.wsclean.StringDecoder;

import java.util.HashMap;

public class CpuAdSlot extends AdProductionBase implements IXNonLinearAdSlot {

    /**
     * Despite its name this is the whole CpuAdRequestInfo; getAdRequestInfo, getCpuRequestInfo,
     * request and handleLoad all read it.
     */
    private CpuAdRequestInfo savedUrl;

    public CpuAdSlot(Context contex, RelativeLayout containerView, String userId, String key) {
        super(contex);
        this.setActivity(contex);
        this.setAdSlotBase(containerView);
        this.slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_CPU;

        // Created after slotType is assigned because slotType is passed to AdSlotParams; moving
        // this earlier would hand it the unset slot type.
        savedUrl = new CpuAdRequestInfo(
                this.getApplicationContext(),
                this.getActivity(),
                this.slotType,
                userId,
                key
        );
    }

    @Override
    public void loadAd() {
        load();
    }

    @Override
    protected void configureTimeout() {
        this.timeout = 10000;
    }

    @Override
    public void request() {
        sendRequest(savedUrl);
    }

    @Override
    protected void onSlotParamsReady(AdSlotParams paramAdSlotParams) {
        this.slotParams = paramAdSlotParams;
        prepareRequest();
        // handleLoad ignores all three arguments, so the null config, null callback and 5000 tag
        // have no effect.
        handleLoad(null, null, 5000);
    }

    // The response is assembled locally from the request parameters.
    @Override
    protected void handleLoad(RequestConfig paramRequestConfig, final AdLoadCallback paramAdLoadCallback, int tag) {
        // The response text is decoded fragments wrapped around the stored identifier and the HTML
        // creative type value; AdResponseInfo parses it.
        String source = StringDecoder.decode("")
                + savedUrl.getRequestParams()
                + StringDecoder.decode("")
                + IXAdInstanceInfo.CreativeType.HTML.getValue()
                + StringDecoder.decode("");
        // If parsing throws, the trace is printed and no new response info is set, yet
        // processResponse below still runs.
        try {
            setAdResponseInfo(new AdResponseInfo(source));
        } catch (Exception e) {
            e.printStackTrace();
        }
        processResponse(StringDecoder.decode(""));
    }

    @Override
    protected void onContainerReady(IXAdContainer arg0, HashMap<String, Object> arg1) {
        // start runs on readiness; onContainerLoaded below does nothing, so loading adds no step.
        start();
    }

    @Override
    protected void onContainerLoaded(IXAdContainer arg0, HashMap<String, Object> arg1) {
    }

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return getCpuRequestInfo();
    }

    /**
     * Empty because the response never comes from a network reply; handleLoad supplies it
     * directly.
     */
    @Override
    public void onResponse(IXAdResponseInfo arg0) {
    }

    public CpuAdRequestInfo getCpuRequestInfo() {
        return savedUrl;
    }

    @Override
    protected void onAdComplete(IXAdContainer arg0, HashMap<String, Object> arg1) {
        // The slot is finished first, then listeners receive the completion event.
        super.finish();
        dispatchEvent(new AdEvent(StringDecoder.decode("")));
    }

}
