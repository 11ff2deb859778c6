package com.baidu.mobads.vo;

import android.view.View;

import com.baidu.mobads.interfaces.IXAdProdInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Baidu SDK slot description sent with a request: its kind, its placement id, free JSON
 * attributes (whether the ad plays muted among them) and the view last clicked in it.
 */
public class AdAttributeInfo implements IXAdProdInfo {

    private final String prodType;
    private String adPlacementId;
    private JSONObject attribute;
    private View clickView;

    public AdAttributeInfo(String prodType) {
        this.prodType = prodType;
    }

    @Override
    public String getAdPlacementId() {
        return adPlacementId;
    }

    public void setAdPlacementId(String adPlacementId) {
        this.adPlacementId = adPlacementId;
    }

    @Override
    public String getProdType() {
        return prodType;
    }

    @Override
    public void setClickView(View view) {
        this.clickView = view;
    }

    public JSONObject getAttribute() {
        return attribute;
    }

    public void setAttribute(JSONObject attribute) {
        this.attribute = attribute;
    }

    public void setAdMuted(boolean muted) {
        if (attribute == null) {
            attribute = new JSONObject();
        }
        try {
            attribute.put("muted", muted);
        } catch (JSONException e) {
            // a boolean always fits
        }
    }
}
