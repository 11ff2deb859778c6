package com.baidu.mobads.interfaces.utils;

/** Stand-in for the Baidu SDK constants interface. */
public interface IXAdConstants {
    int getActTypeDownload();

    String getAppSid();

    String getAppPackageNameOfPublisher();
}
