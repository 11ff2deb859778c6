package com.baidu.mobads.interfaces;

/** Stand-in for the Baidu SDK ad container's context: the response the container shows. */
public interface IXAdContainerContext {
    IXAdResponseInfo getAdResponseInfo();
}
