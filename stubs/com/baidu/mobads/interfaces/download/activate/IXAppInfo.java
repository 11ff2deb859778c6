package com.baidu.mobads.interfaces.download.activate;

/** Stand-in for the Baidu SDK record of a downloaded app whose activation is watched. */
public interface IXAppInfo {
    String getAdId();

    String getPackageName();
}
