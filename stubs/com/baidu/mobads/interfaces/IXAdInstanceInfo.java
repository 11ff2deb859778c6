package com.baidu.mobads.interfaces;

/** Stand-in for the Baidu SDK description of one delivered ad. */
public interface IXAdInstanceInfo {
    String getAdId();
}
