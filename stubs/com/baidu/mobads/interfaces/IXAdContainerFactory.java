package com.baidu.mobads.interfaces;

/** Stand-in for the Baidu SDK container factory that the downloaded ad engine provides. */
public interface IXAdContainerFactory {

    double getRemoteVersion();

    void setDebugMode(Boolean debugMode);

    void handleShakeVersion(double localVersion, String tag);
}
