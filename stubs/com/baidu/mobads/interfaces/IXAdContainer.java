package com.baidu.mobads.interfaces;

/** Stand-in for the Baidu SDK ad container that the downloaded ad engine creates for a slot. */
public interface IXAdContainer {
    void load();

    void start();

    void stop();

    android.view.View getAdView();

    IXAdContainerContext getAdContainerContext();
}
