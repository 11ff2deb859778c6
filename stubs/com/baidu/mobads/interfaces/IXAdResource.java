package com.baidu.mobads.interfaces;

/** Stand-in for the Baidu SDK resources an ad command may use (pictures, texts of the ad engine). */
public interface IXAdResource {
}
