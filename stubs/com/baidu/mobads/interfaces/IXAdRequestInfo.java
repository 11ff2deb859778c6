package com.baidu.mobads.interfaces;

/** Stand-in for the Baidu SDK request description an ad slot hands to the ad engine. */
public interface IXAdRequestInfo {
    String getApid();
}
