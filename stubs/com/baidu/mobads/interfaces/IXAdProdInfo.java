package com.baidu.mobads.interfaces;

/** Stand-in for the Baidu SDK description of an ad slot (product) and the view last clicked in it. */
public interface IXAdProdInfo {
    String getAdPlacementId();

    String getProdType();

    void setClickView(android.view.View view);
}
