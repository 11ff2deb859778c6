package com.baidu.mobads.vo;

import android.view.View;

import com.baidu.mobads.interfaces.IXAdProdInfo;

/** Stand-in for the Baidu SDK slot description: its kind, its placement id and the view last clicked in it. */
public class XAdProdInfo implements IXAdProdInfo {

    private final String prodType;
    private String adPlacementId;
    private View clickView;

    public XAdProdInfo(String prodType) {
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
}
