package com.baidu.mobads.interfaces;

/** Stand-in for the Baidu SDK mark of an ad slot shown beside the content (banner, content unit). */
public interface IXNonLinearAdSlot {
    IXAdProdInfo getProdInfo();

    IXAdRequestInfo getAdRequestInfo();
}
