package com.baidu.mobads.interfaces;

/** Stand-in for the Baidu SDK description of an ad slot (product). */
public interface IXAdProdInfo {
    String getAdPlacementId();

    String getProdType();
}
