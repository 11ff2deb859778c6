package com.baidu.mobads.vo;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdProdInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.utils.IXAdURIUitls;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.vo.request.DefaultRequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu SDK ad request of one slot: builds the request address from the slot's base
 * address, the common parameters and the parameters each kind of slot adds.
 */
public abstract class AdSlotParams extends DefaultRequestParams implements IXAdRequestInfo {

    protected final Context context;
    protected final Activity activity;
    protected final IXAdConstants4PDK.SlotType slotType;
    protected IXAdURIUitls uriUtils = XAdSDKFoundationFacade.getInstance().getURIUitls();
    protected String baseUrl = "";
    protected String requestParams;
    protected boolean bottomIcon;
    private String urlTemplate;
    private final HashMap<String, String> slotParams = new HashMap<String, String>();
    private final AdAttributeInfo prodInfo;
    private int apt;

    public AdSlotParams(Context context, Activity activity, IXAdConstants4PDK.SlotType slotType) {
        this.context = context;
        this.activity = activity;
        this.slotType = slotType;
        this.prodInfo = new AdAttributeInfo(slotType.getValue());
    }

    public void setApId(String apId) {
        slotParams.put("apId", apId);
        prodInfo.setAdPlacementId(apId);
    }

    public void setAdType(int adType) {
        apt = adType;
        slotParams.put("adType", String.valueOf(adType));
    }

    public int getApt() {
        return apt;
    }

    public void setProd(String prod) {
        slotParams.put("prod", prod);
    }

    public void setWidth(int width) {
        slotParams.put("width", String.valueOf(width));
    }

    public void setHeight(int height) {
        slotParams.put("height", String.valueOf(height));
    }

    public void setMode(int mode) {
        slotParams.put("mode", String.valueOf(mode));
    }

    public void setAdNum(int adNum) {
        slotParams.put("adNum", String.valueOf(adNum));
    }

    public void setSupportActionType(String actionTypes) {
        slotParams.put("actionTypes", actionTypes);
    }

    public void setCreativeType(String creativeType) {
        slotParams.put("creativeType", creativeType);
    }

    @Override
    public String getApid() {
        return prodInfo.getAdPlacementId();
    }

    public IXAdProdInfo getAdProdInfo() {
        return prodInfo;
    }

    public void setUrlTemplate(String urlTemplate) {
        this.urlTemplate = urlTemplate;
    }

    protected abstract HashMap<String, String> buildParams();

    /** The request address: the template when one is set, else the base address, with all parameters. */
    public String getSlotUrl() {
        String address = urlTemplate != null && urlTemplate.length() > 0 ? urlTemplate : baseUrl;
        Map<String, String> params = getAllParams();
        params.put("prod", slotType.getValue());
        if (requestParams != null) {
            params.put("requestParams", requestParams);
        }
        params.putAll(slotParams);
        if (prodInfo.getAttribute() != null) {
            params.put("attributes", prodInfo.getAttribute().toString());
        }
        params.putAll(buildParams());
        Uri.Builder builder = Uri.parse(address).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
